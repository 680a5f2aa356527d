/*
 * Returns a new MarginGuidePresenter on every get, while the factory itself is one shared instance
 * reached through getInstance.
 */
package callevex.margin.guide;

public final class MarginGuidePresenterFactory implements dagger.internal.Factory<MarginGuidePresenter> {

    public static MarginGuidePresenterFactory getInstance() {
        return MarginGuidePresenterFactory.SingletonHolder.instance;
    }

    public static MarginGuidePresenter newPresenter() {
        return new MarginGuidePresenter();
    }
    @Override
    public MarginGuidePresenter get() {
        return newPresenter();
    }

    /**
     * The JVM creates the single factory when this holder class is first initialised, which
     * happens the first time getInstance reads it.
     */
    private static final class SingletonHolder {
        private static final MarginGuidePresenterFactory instance;
        static{
            instance = new MarginGuidePresenterFactory();
        }
    }
}
