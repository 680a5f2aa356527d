/*
 * Sets the presenter field that the fragment factory fills after constructing a fragment.
 */
package callevex.margin.levels;

public final class MarginLevelFragmentInjector {
    public static final void injectPresenter(MarginLevelFragment instance, MarginLevelPresenter presenter) {
        instance.presenter = presenter;
    }
}
