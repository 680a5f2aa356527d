/*
 * Shows three margin rates with their descriptions plus a progress bar, and forwards action-button
 * taps to a callback. The injected presenter is attached in onViewCreated, asked to load on every
 * onResume, and detached in onDestroyView; each of these steps throws if the presenter was never
 * injected. showRates, showProgress, hideProgress and showMessage are the MarginLevelView methods
 * this fragment implements for that presenter. Views are found through an id-to-view cache that is
 * emptied when the view is destroyed.
 */
package callevex.margin.levels;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import callevex.abcap.mobile.R;
import callevex.extensions.ViewKt;
import callevex.app.view.BaseFragment;
import callevex.order.margin.MarginOrderPresenter;

public final class MarginLevelFragment extends BaseFragment implements MarginLevelView {
    /**
     * Set by MarginLevelFragmentInjector and must be non-null before onViewCreated runs.
     */
    public MarginLevelPresenter presenter;
    private HashMap viewCache;
    /**
     * Null until setCallback is called, and while it is null a tap does nothing.
     */
    private MarginOrderPresenter.Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.margin_levels_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        MarginLevelPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarginLevelPresenter");
            throw null;
        }
        // Detached before super.onDestroyView; the cache is cleared afterwards so findView cannot
        // return views from the destroyed layout.
        presenter.detachView();
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void bindListener(BaseFragment.ActionListener listener) {
        // Unlike the guide screen, this one stores the listener it is given.
        setActionListener(listener);
    }

    @Override
    public String getScreenName() {
        return "MarginLevelFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is bound before loading starts, and both steps repeat on every resume; each
        // bind replaces the previous click listener.
        bindButton();
        MarginLevelPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarginLevelPresenter");
            throw null;
        }
        presenter.loadMarginLevel();
    }

    /**
     * A result is cached only when a view was found. So an absent id, or a call made while there
     * is no view, returns null and is searched again next time. The final get reads the map again
     * and returns either the view that was already cached or the one just stored.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        if (((View) (this.viewCache.get(id))) == null) {
            View v = getView();
            View findViewById;
            if (v != null) {
                findViewById = v.findViewById(id);
            } else {
                findViewById = null;
            }
            if (findViewById == null) {
                return null;
            }
            this.viewCache.put(id, findViewById);
        }
        return (View) this.viewCache.get(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MarginLevelPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarginLevelPresenter");
            throw null;
        }
        presenter.attachView(this);
    }

    @Override
    public void showRates(String rate1Val, String rate2Val, String rate3Val, String desc1Val, String desc2Val, String desc3Val) {
        // All six strings must be non-null, and the first null one throws before any text is set.
        Intrinsics.checkNotNullParameter(rate1Val, "rate1Val");
        Intrinsics.checkNotNullParameter(rate2Val, "rate2Val");
        Intrinsics.checkNotNullParameter(rate3Val, "rate3Val");
        Intrinsics.checkNotNullParameter(desc1Val, "desc1Val");
        Intrinsics.checkNotNullParameter(desc2Val, "desc2Val");
        Intrinsics.checkNotNullParameter(desc3Val, "desc3Val");
        TextView marginRate1 = (TextView) findView(R.id.marginRate1);
        // The layout must contain all six ids; a missing view throws here, possibly after earlier
        // fields were already updated.
        Intrinsics.checkNotNullExpressionValue(marginRate1, "marginRate1");
        // Rates go through toSpanned, so HTML markup in them is rendered, while the descriptions
        // below are set as plain text.
        marginRate1.setText(toSpanned(rate1Val));
        TextView marginRate2 = (TextView) findView(R.id.marginRate2);
        Intrinsics.checkNotNullExpressionValue(marginRate2, "marginRate2");
        marginRate2.setText(toSpanned(rate2Val));
        TextView marginRate3 = (TextView) findView(R.id.marginRate3);
        Intrinsics.checkNotNullExpressionValue(marginRate3, "marginRate3");
        marginRate3.setText(toSpanned(rate3Val));
        TextView marginDescription1 = (TextView) findView(R.id.marginDescription1);
        Intrinsics.checkNotNullExpressionValue(marginDescription1, "marginDescription1");
        marginDescription1.setText(desc1Val);
        TextView marginDescription2 = (TextView) findView(R.id.marginDescription2);
        Intrinsics.checkNotNullExpressionValue(marginDescription2, "marginDescription2");
        marginDescription2.setText(desc2Val);
        TextView marginDescription3 = (TextView) findView(R.id.marginDescription3);
        Intrinsics.checkNotNullExpressionValue(marginDescription3, "marginDescription3");
        marginDescription3.setText(desc3Val);
    }

    @Override
    public void showProgress() {
        // Does nothing when the fragment has no view or the layout has no progress bar, so a late
        // call after the view is destroyed does not throw.
        if (((ProgressBar) findView(R.id.progress)) != null) {
            ProgressBar progress = (ProgressBar) findView(R.id.progress);
            Intrinsics.checkNotNullExpressionValue(progress, "progress");
            ViewKt.show(progress);
        }
    }

    @Override
    public void hideProgress() {
        if (((ProgressBar) findView(R.id.progress)) != null) {
            ProgressBar progress = (ProgressBar) findView(R.id.progress);
            Intrinsics.checkNotNullExpressionValue(progress, "progress");
            ViewKt.gone(progress);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Unlike the guide screen, a null title or message throws here.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        showAlert(title, message);
    }

    /**
     * Turns a string holding HTML markup into styled text; fromHtml's result is checked, so this
     * method never returns null.
     */
    private Spanned toSpanned(String value) {
        Spanned spanned;

        // API 24 added the flags overload. The legacy mode gives the same output as
        // the older single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
            Intrinsics.checkNotNullExpressionValue(spanned, "Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)");
        } else {
            spanned = Html.fromHtml(value);
            Intrinsics.checkNotNullExpressionValue(spanned, "Html.fromHtml(value)");
        }
        return spanned;
    }

    private void bindButton() {
        ((Button)this.findView(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Read at tap time, so a callback set after onResume still takes effect.
                MarginOrderPresenter.Callback callback = MarginLevelFragment.this.callback;
                if ((callback != null)) {
                         callback.onCallback();
                }
            }
        });
    }

    public final void setCallback(MarginOrderPresenter.Callback callback) {
        // Null throws, so this setter can replace the callback but cannot clear it.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }
}
