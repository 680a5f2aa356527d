/*
 * Shows a margin cash summary from a CashResponse handed in through setModel, and forwards taps on
 * the action button to a callback. The injector fills the presenter field before the fragment is
 * used. onViewCreated attaches this fragment to the presenter and onDestroyView releases it; both
 * throw if the presenter was never set. Text fields are refilled from the model on every onResume.
 * Views come from findView, whose cache is emptied when the view is destroyed so that a recreated
 * view is looked up afresh.
 */
package callevex.margin.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import callevex.abcap.mobile.R;
import callevex.api.xmlmodel.CashResponse;
import callevex.extensions.StringKt;
import callevex.app.view.BaseFragment;
import callevex.order.margin.MarginOrderPresenter;

public final class MarginGuideFragment extends BaseFragment implements MarginGuideView {

    /**
     * Read only in bindValues; when it is null, every field gets null text and so shows empty.
     */
    private CashResponse model;
    /**
     * Maps view ids to found views; it is created by the first findView call and emptied by
     * clearCache.
     */
    private HashMap viewCache;
    /**
     * Stays null until setCallback is called, and while it is null a tap on the action button does
     * nothing.
     */
    private MarginOrderPresenter.Callback callback;
    /**
     * Public so the injector can set it; if it is still null, onViewCreated and onDestroyView
     * throw.
     */
    public MarginGuidePresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.margin_guide_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        MarginGuidePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarginGuidePresenter");
            throw null;
        }
        // Release runs before super.onDestroyView, and the cache is cleared last so findView
        // cannot return views from the destroyed layout.
        presenter.release();
        super.onDestroyView();
        clearCache();
    }


    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void bindListener(BaseFragment.ActionListener listener) {
        // The listener passed in is ignored, and the action listener is reset to null every time.
        setDefaultActionListener();
    }

    @Override
    public String getScreenName() {
        return "MarginGuideFragment";
    }

    /**
     * Puts the action listener back to its default, none.
     */
    private void setDefaultActionListener() {
        setActionListener(null);
    }

    @Override
    public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume picks up a model that was replaced while the fragment was
        // paused.
        bindValues();
    }

    private void bindValues() {

        TextView cumulativeValue = (TextView) findView(R.id.cumulativeValue);
        // findView returns null when the fragment has no view, and this check then throws, so
        // bindValues needs a created view.
        Intrinsics.checkNotNullExpressionValue(
                cumulativeValue,
                "cumulativeValue"
        );
        String cumulativeText = (model != null) ? model.getCumulativeValue() : null;
        // With Kotlin's default mask 2, the 2 is passed through and the false is replaced by the
        // second parameter's default.
        cumulativeValue.setText((cumulativeText != null) ? StringKt.toFixed$default(cumulativeText, 2, false, 2, null) : null);


        TextView equity = (TextView) findView(R.id.equity);
        Intrinsics.checkNotNullExpressionValue(
                equity,
                "equity"
        );
        String equityText = (model != null) ? model.getEquity() : null;
        // Mask 3 replaces both the null and the false with their defaults, so equity, minEquity
        // and addtlCash use the formatter's defaults, while cumulativeValue and cmvDropAllowance
        // pass 2.
        equity.setText((equityText != null) ? StringKt.toFixed$default(equityText, null, false, 3, null) : null);


        TextView minEquity = (TextView) findView(R.id.minEquity);
        Intrinsics.checkNotNullExpressionValue(
                minEquity,
                "minEquity"
        );
        String minEquityText = (model != null) ? model.getMinEquity() : null;
        minEquity.setText((minEquityText != null) ? StringKt.toFixed$default(minEquityText, null, false, 3, null) : null);


        TextView currentEquity = (TextView) findView(R.id.currentEquity);
        Intrinsics.checkNotNullExpressionValue(
                currentEquity,
                "currentEquity"
        );
        // Shown exactly as received, without the toFixed formatting that the other fields get.
        currentEquity.setText((model != null) ? (model.getCurrentEquity()) : null);


        TextView cmvDropAllowance = (TextView) findView(R.id.cmvDropAllowance);
        Intrinsics.checkNotNullExpressionValue(
                cmvDropAllowance,
                "cmvDropAllowance"
        );
        String cmvDropAllowanceText = (model != null) ? model.getCmvDropAllowance() : null;
        cmvDropAllowance.setText((cmvDropAllowanceText != null) ? StringKt.toFixed$default(cmvDropAllowanceText, 2, false, 2, null) : null);


        TextView addtlCash = (TextView) findView(R.id.addtlCash);
        Intrinsics.checkNotNullExpressionValue(
                addtlCash,
                "addtlCash"
        );
        String addtlCashText = (model != null) ? model.getAddtlCash() : null;
        addtlCash.setText((addtlCashText != null) ? StringKt.toFixed$default(addtlCashText, null, false, 3, null) : null);


        ((Button) findView(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The callback is read at tap time, so one set after binding still applies; each
                // resume replaces the previous click listener.
                MarginOrderPresenter.Callback callback = MarginGuideFragment.this.callback;
                if ((callback != null)) {
                    callback.onCallback();
                }
            }
        });
    }

    /**
     * Checks the cache first and then the fragment's view. A miss stores whatever findViewById
     * returned, including null, and a cached null is searched again on the next call. When getView
     * is null, for example before onCreateView or after onDestroyView, it returns null and caches
     * nothing.
     */
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(id);

        if (findViewById == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            findViewById = v.findViewById(id);
            viewCache.put(id, findViewById);
        }
        return findViewById;
    }

    /**
     * Accepts null; the new model is shown at the next onResume.
     */
    public final void setModel(CashResponse cashResponse) {
        model = cashResponse;
    }

    /**
     * Null throws, so this setter can replace the callback but cannot clear it.
     */
    public final void setCallback(MarginOrderPresenter.Callback callback) {
        Intrinsics.checkNotNullParameter(
                callback,
                "callback"
        );
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(
                view,
                "view"
        );
        super.onViewCreated(
                view,
                savedInstanceState
        );
        MarginGuidePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarginGuidePresenter");
            throw null;
        }
        // Attaching here, once the view exists, pairs with the release in onDestroyView.
        presenter.attachView(this);
    }
}
