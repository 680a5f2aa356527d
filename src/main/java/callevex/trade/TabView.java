package callevex.trade;

import androidx.fragment.app.FragmentManager;

import callevex.app.view.FragmentView;

/**
 * A tab screen on top of FragmentView<Object>; reset and trackSegment are its additions.
 */
public interface TabView extends FragmentView<Object> {
    void reset();

    void trackSegment(String contentName);

    FragmentManager provideFragmentManager();
}
