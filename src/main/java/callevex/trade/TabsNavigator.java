/*
 * Switches one container between four tab fragments: new order, orders, portfolio and trades. Each
 * fragment comes from a dagger.Lazy, so it is built on first use and reused after that.
 * setContainer() must run before a tab can appear; until then fragmentManager is null and
 * showTab() shows nothing. Each show method first binds the listener stored by setNavigator() into
 * its fragment, so a listener set later never reaches fragments that were already shown.
 */
package callevex.trade;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callevex.abcap.mobile.R;
import callevex.app.view.BaseFragment.ActionListener;
import callevex.order.margin.NewOrderFragment;
import callevex.orders.ui.OrdersFragment;
import callevex.portfolio.PortfolioFragment;
import callevex.trades.TradesFragment;

public final class TabsNavigator {

    /**
     * A Lazy creates its fragment on the first get() and returns that same instance afterwards,
     * which lets the show methods call get() several times on one fragment.
     */
    private final dagger.Lazy<NewOrderFragment> newOrderProvider;
    private final dagger.Lazy<OrdersFragment> ordersProvider;
    private final dagger.Lazy<PortfolioFragment> portfolioProvider;
    private final dagger.Lazy<TradesFragment> tradesProvider;
    /**
     * Bound into each fragment as it is shown, and null until setNavigator() is called.
     */
    private ActionListener navigator;

    private FragmentManager fragmentManager;
    private int containerId;
    public TradeRedirect tradeRedirect;

    public TabsNavigator(dagger.Lazy<NewOrderFragment> mNewOrderProvider, dagger.Lazy<OrdersFragment> mOrdersProvider, dagger.Lazy<PortfolioFragment> mPortfolioProvider, dagger.Lazy<TradesFragment> mTradesProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mNewOrderProvider, "mNewOrderProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mOrdersProvider, "mOrdersProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mPortfolioProvider, "mPortfolioProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mTradesProvider, "mTradesProvider");
        this.newOrderProvider = mNewOrderProvider;
        this.ordersProvider = mOrdersProvider;
        this.portfolioProvider = mPortfolioProvider;
        this.tradesProvider = mTradesProvider;
        // -1 stands for no container. While no FragmentManager is set, showTab() never reaches the
        // point where this id is used.
        this.containerId = -1;
    }

    public void setNavigator(ActionListener listener) {
        this.navigator = listener;
    }

    /**
     * The listener and the redirect are bound before showing, so the fragment holds both even when
     * no container is set and nothing is displayed.
     */
    public void showNewOrder(TradeRedirect redirect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirect, "tradeRedirect");
        newOrderProvider.get().bindListener(this.navigator);
        newOrderProvider.get().setTradeRedirect(redirect);
        NewOrderFragment fragment = newOrderProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "mNewOrderProvider.get()");
        showTab(fragment);
    }

    public void showOrders() {
        ordersProvider.get().bindListener(this.navigator);
        OrdersFragment fragment = ordersProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "mOrdersProvider.get()");
        showTab(fragment);
    }

    public void showPortfolio() {
        portfolioProvider.get().bindListener(this.navigator);
        PortfolioFragment fragment = portfolioProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "mPortfolioProvider.get()");
        showTab(fragment);
    }

    public void showTrades() {
        tradesProvider.get().bindListener(this.navigator);
        TradesFragment fragment = tradesProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "mTradesProvider.get()");
        showTab(fragment);
    }

    /**
     * The tab is shown before prefilling. Because showTab() ends with
     * executePendingTransactions(), the replace has already run when prefillOrder() reaches the
     * same cached fragment.
     */
    public void showNewOrderFor(String code, boolean sellSide, TradeRedirect redirect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirect, "tradeRedirect");
        showNewOrder(redirect);
        this.newOrderProvider.get().prefillOrder(code, sellSide);
    }

    /**
     * Only stores the public field. showNewOrder() passes its own argument to the fragment and
     * does not read this field.
     */
    public final void setTradeRedirect(TradeRedirect redirect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirect, "tradeRedirect");
        tradeRedirect = redirect;
    }

    /**
     * Must be called before any tab appears. The same manager is used to find the fragment
     * currently in containerId and to build and run the transaction.
     */
    public final void setContainer(FragmentManager fragmentManager, int containerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    // Hides the fragment currently in the container and puts the given one there with a fade.
    private final void showTab(Fragment fragment) {
        Fragment current;
        FragmentTransaction fragmentTransaction;

        // With no FragmentManager, current and fragmentTransaction both stay null, so each later
        // step is skipped and no fragment is shown.
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null) {
            current = fragmentManager.findFragmentById(this.containerId);
        } else {
            current = null;
        }
        FragmentManager fm = this.fragmentManager;
        if (fm != null) {
            fragmentTransaction = fm.beginTransaction();
        } else {
            fragmentTransaction = null;
        }
        if (fragmentTransaction != null) {
            // The fade pair is set before remove() and replace() because FragmentTransaction
            // custom animations apply only to operations added after the call.
            fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
        }

        // If the target fragment is already added, for example when showOrders() is called twice,
        // this remove is never committed and the container keeps its fragment.
        if (current != null && fragmentTransaction != null) {
            fragmentTransaction.remove(current);
        }
        // The fragment is placed in containerId, and the transaction committed, only when isAdded() returns false.
        if (fragment.isAdded() == false) {
            if (fragmentTransaction != null) {
                // replace() also clears whatever sits in containerId, so after the earlier remove
                // the container holds only this fragment.
                fragmentTransaction.replace(this.containerId, fragment);
            }

            if (fragmentTransaction != null) {
                // commitAllowingStateLoss() lets the switch go through after the host has saved
                // its state, where commit() would throw. The change may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        // Runs whenever a FragmentManager is set, including when isAdded() returned true.
        FragmentManager fm2 = this.fragmentManager;
        if (fm2 != null) {
            // This executes the committed transaction synchronously, so the fragment is attached
            // before showTab() returns and its callers continue.
            fm2.executePendingTransactions();
        }
    }
}
