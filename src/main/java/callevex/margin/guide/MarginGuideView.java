/*
 * The margin guide fragment's view type; it adds nothing to FragmentView.
 */
package callevex.margin.guide;

import callevex.app.view.FragmentView;

public interface MarginGuideView extends FragmentView<Object> {
}
