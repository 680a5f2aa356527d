/*
 * Sets the presenter field that the fragment factory fills after constructing a fragment.
 */
package callevex.margin.guide;

public final class MarginGuideFragmentInjector {
    public static final void injectPresenter(MarginGuideFragment instance, MarginGuidePresenter presenter) {
        instance.presenter = presenter;
    }


}
