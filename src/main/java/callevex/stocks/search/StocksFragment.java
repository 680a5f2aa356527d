/*
 * Drives a screen with two search tabs, one for a stock code and one for a broker code, each with
 * its own input field. Clicking a tab shows that tab's input, empties both inputs, tells the
 * presenter to drop any open search fragment and navigate, then animates a guideline. Focusing an
 * input opens the matching search in the presenter, and each keystroke is forwarded as a query.
 * The IME search key hands the typed text to the action listener. Views are looked up through a
 * per-id cache that is emptied on resume and when the view is destroyed. Listeners are bound in
 * onResume, the presenter is attached in onViewCreated and detached in onDestroyView.
 */
package callevex.stocks.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import callevex.abcap.mobile.R;
import callevex.extensions.ViewKt;
import callevex.util.GuidelineTransition;
import callevex.app.view.BaseFragment;
import callevex.mobile.views.custom.ClearableFocusEditText;

public final class StocksFragment extends BaseFragment implements StocksView {

    /**
     * Public so StocksFragmentInjector can assign it. onViewCreated and every listener use it
     * without a null check, so it must be set before the view is created.
     */
    public SearchPresenter mStocksPresenter;
    public GuidelineTransition mConstraintSetHelper;
    /**
     * Both stay null until their setters run. onViewCreated passes them to the presenter, and
     * selectStock/selectBroker send them on as the chosen code.
     */
    private String selectedCode;
    private String selectedBroker;


    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stocks_layout, container, false);
    }

    /**
     * Clearing focus first runs a focused field's focus-lost branch (label shown, search fragment
     * removed). Each setText("") then fires that field's text watcher with an empty query.
     */
    private void clearInputs() {
        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).clearFocus();
        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).clearFocus();

        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).setText("");
        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).setText("");
    }

    private void bindListeners() {
        ((FrameLayout) findCachedView(R.id.stockSearchContainer)).setOnClickListener(v -> {
            // Stock tab: only the code input is shown, and navigate receives this tab's own view
            // id.
            final ClearableFocusEditText secCodeInput = (ClearableFocusEditText) findCachedView(R.id.secCodeInput);
            ViewKt.show(secCodeInput);
            final ClearableFocusEditText brokerCodeInput = (ClearableFocusEditText) findCachedView(R.id.brokerCodeInput);
            ViewKt.gone(brokerCodeInput);
            clearInputs();
            mStocksPresenter.removeSearchFragment();
            mStocksPresenter.navigate(v.getId());
            // The stock tab passes 0.7f here, the broker tab 0.3f.
            mConstraintSetHelper.animateGuideline(
                    (Guideline) findCachedView(R.id.searchConstraintGuideLine),
                    (ConstraintLayout) findCachedView(R.id.stocksRootLayout),
                    0.7f);
        });

        ((FrameLayout) findCachedView(R.id.brokerSearchTab)).setOnClickListener(v -> {
            final ClearableFocusEditText secCodeInput = (ClearableFocusEditText) findCachedView(R.id.secCodeInput);
            ViewKt.gone(secCodeInput);
            final ClearableFocusEditText brokerCodeInput = (ClearableFocusEditText) findCachedView(R.id.brokerCodeInput);
            ViewKt.show(brokerCodeInput);
            clearInputs();
            mStocksPresenter.removeSearchFragment();
            mStocksPresenter.navigate(v.getId());

            mConstraintSetHelper.animateGuideline(
                    (Guideline) findCachedView(R.id.searchConstraintGuideLine),
                    (ConstraintLayout) findCachedView(R.id.stocksRootLayout),
                    0.3f);
        });

        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).setOnFocusChangeListener((v, focused) -> {
            // Gaining focus hides the label and opens stock search. Losing focus restores the
            // label, removes the search fragment, then empties the field, which sends an empty
            // search.
            if (focused) {
                final TextView label = (TextView) findCachedView(R.id.stockSearchLabel);
                ViewKt.gone(label);
                mStocksPresenter.openStockSearch();
            } else {
                final TextView label = (TextView) findCachedView(R.id.stockSearchLabel);
                ViewKt.show(label);
                mStocksPresenter.removeSearchFragment();
                ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).setText("");
            }
        });

        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).setOnFocusChangeListener((v, focused) -> {
            if (focused) {
                final TextView label = (TextView) findCachedView(R.id.brokerSearchLabel);
                ViewKt.gone(label);
                mStocksPresenter.openBrokerSearch();
            } else {
                final TextView label = (TextView) findCachedView(R.id.brokerSearchLabel);
                ViewKt.show(label);
                mStocksPresenter.removeSearchFragment();
                ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).setText("");
            }
        });

        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") calls in this class, so an empty
                // string reaches searchStocks too.
                mStocksPresenter.searchStocks(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStocksPresenter.searchBrokers(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).setOnEditorActionListener((v, actionId, event) -> {
            // The search key is consumed even when no listener is set. Any other action returns
            // false, so default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final ActionListener listener = getActionListener();
                if (listener != null) {
                    final ClearableFocusEditText input = (ClearableFocusEditText) findCachedView(R.id.secCodeInput);
                    listener.onStockSelected(String.valueOf(input.getText()));
                }
                return true;
            }
            return false;
        });

        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final ActionListener listener = getActionListener();
                if (listener != null) {
                    final ClearableFocusEditText input = (ClearableFocusEditText) findCachedView(R.id.brokerCodeInput);
                    listener.onBrokerSelected(String.valueOf(input.getText()));
                }
                return true;
            }
            return false;
        });
    }

    @Override public void onDestroyView() {
        // The presenter is detached before super.onDestroyView(). The view cache is emptied last so no stale
        // views are kept.
        mStocksPresenter.detachView();
        super.onDestroyView();
        clearCache();
    }

    /**
     * Skips the clear when nothing has been cached yet. The next findCachedView then looks every
     * id up again from the current root.
     */
    @Override public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Stores the listener only. The presenter receives it in onViewCreated through
     * getActionListener().
     */
    @Override public void bindListener(BaseFragment.ActionListener listener) {
        setActionListener(listener);
    }

    /**
     * Emptying the inputs fires the text watchers and sends empty searches. The open search
     * fragment is removed only after super.onPause().
     */
    @Override public void onPause() {
        ((ClearableFocusEditText) findCachedView(R.id.secCodeInput)).setText("");
        ((ClearableFocusEditText) findCachedView(R.id.brokerCodeInput)).setText("");
        super.onPause();
        mStocksPresenter.removeSearchFragment();
    }

    @Override public String getScreenName() {
        return "StocksFragment";
    }

    @Override public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    /**
     * The cache is emptied before the listeners are bound, so they attach to views found under the
     * current root.
     */
    @Override public void onResume() {
        super.onResume();
        clearCache();
        bindListeners();
        // Passes the stock tab's view id, the same value a stock tab click sends through
        // v.getId().
        mStocksPresenter.navigate(R.id.stockSearchContainer);
    }

    /**
     * Raw map keyed by autoboxed view ids. It stays null until the first findCachedView call.
     */
    private HashMap viewCache;

    /**
     * Returns null, and caches nothing, when getView() gives no root. Callers here dereference the
     * result directly. An id that is not found is looked up again on every call, because a cached
     * null reads as a miss.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The action listener is handed to the presenter before attachView. The stored code and
     * broker, possibly null, are sent to it after attaching.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStocksPresenter.setActionListener(getActionListener());
        mStocksPresenter.attachView(this);
        mStocksPresenter.updateSeccode(selectedCode);
        mStocksPresenter.normalizeBrokerCode(selectedBroker);
    }

    public final GuidelineTransition getMConstraintSetHelper() {
        return mConstraintSetHelper;
    }

    /**
     * callOnClick runs the broker tab's click listener, if bound, before the inputs are cleared
     * again and the stored broker code is set.
     */
    public void selectBroker() {
        ((FrameLayout) findCachedView(R.id.brokerSearchTab)).callOnClick();
        clearInputs();
        mStocksPresenter.removeSearchFragment();
        mStocksPresenter.setBrokerCode(selectedBroker);
    }

    public void selectStock() {
        ((FrameLayout) findCachedView(R.id.stockSearchContainer)).callOnClick();
        clearInputs();
        mStocksPresenter.removeSearchFragment();
        mStocksPresenter.setStockCode(selectedCode);
    }

    /**
     * Intrinsics.checkNotNullParameter throws on null, so a stored code is never reset to null
     * through this setter.
     */
    public final void setSelectedCode(String selectedCode) {
        Intrinsics.checkNotNullParameter(selectedCode, "selectedCode");
        this.selectedCode = selectedCode;
    }

    public final void setSelectedBroker(String selectedBroker) {
        Intrinsics.checkNotNullParameter(selectedBroker, "selectedBroker");
        this.selectedBroker = selectedBroker;
    }

    /**
     * Throws if getChildFragmentManager() returns null, rather than returning null.
     */
    public FragmentManager getNestedFragmentManager() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        return childFragmentManager;
    }

    public final SearchPresenter getMStocksPresenter() {
        return mStocksPresenter;
    }
}
