/*
 * Keeps the view passed to attachView, which throws on null; the fragment attaches itself in
 * onViewCreated and calls release in onDestroyView.
 */
package callevex.margin.guide;

import kotlin.jvm.internal.Intrinsics;

public final class MarginGuidePresenter {

    public MarginGuidePresenter() {

    }

    public void release() {
    }

    public void attachView(MarginGuideView view) {
        Intrinsics.checkNotNullParameter(
                view,
                "view"
        );
        this.view = view;
    }

    private MarginGuideView view;

}
