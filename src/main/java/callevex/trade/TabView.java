package callevex.trade;

import androidx.fragment.app.FragmentManager;

import callevex.app.view.FragmentView;

/**
 * A tab screen on top of FragmentView<Object>; reset and setCode are its additions.
 */
public interface TabView extends FragmentView<Object> {
    void reset();

    void setCode(String instrument);

    FragmentManager provideFragmentManager();
}
