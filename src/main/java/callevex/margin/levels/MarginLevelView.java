/*
 * Lists what the margin level screen must show, three rates with descriptions and a progress
 * indicator, on top of FragmentView.
 */
package callevex.margin.levels;

import callevex.app.view.FragmentView;

public interface MarginLevelView extends FragmentView<Object> {

  public void showRates(String rate1Val, String rate2Val, String rate3Val, String desc1Val, String desc2Val, String desc3Val);

  public void showProgress();

  public void hideProgress();
}
