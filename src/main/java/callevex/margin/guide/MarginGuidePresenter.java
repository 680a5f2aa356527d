package callevex.margin.guide;

import j.z.d.k_2;

/**
 * Holds only the attached view; release has nothing to free.
 */
public final class MarginGuidePresenter {

    public MarginGuidePresenter() {

    }

    public void release() {
    }

    public void attachView(MarginGuideView view) {
        k_2.e(
                view,
                "view"
        );
        this.view = view;
    }

    private MarginGuideView view;

}
