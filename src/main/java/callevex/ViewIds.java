package callevex;

import callevex.abcap.mobile.R;

/**
 * View ids looked up by the screens, each the matching R.id value.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int actionButton = R.id.actionButton;
    public static final int addtlCash = R.id.addtlCash;
    public static final int backButton = R.id.backButton;
    public static final int board = R.id.board;
    public static final int bottomNavigation = R.id.bottomNavigation;
    public static final int brokerCodeInput = R.id.brokerCodeInput;
    public static final int brokerContentWebView = R.id.brokerContentWebView;
    public static final int brokerSearchLabel = R.id.brokerSearchLabel;
    public static final int brokerSearchTab = R.id.brokerSearchTab;
    public static final int brokerSegmentedControl = R.id.brokerSegmentedControl;
    public static final int cancelButton = R.id.cancelButton;
    public static final int cancelOrderContainer = R.id.cancelOrderContainer;
    public static final int cmvDropAllowance = R.id.cmvDropAllowance;
    public static final int companyProfileContentWebView = R.id.companyProfileContentWebView;
    public static final int cumulativeValue = R.id.cumulativeValue;
    public static final int currentEquity = R.id.currentEquity;
    public static final int details = R.id.details;
    public static final int details_dismiss_button = R.id.details_dismiss_button;
    public static final int details_sell_buy_button = R.id.details_sell_buy_button;
    public static final int discQty = R.id.discQty;
    public static final int discQtyContainer = R.id.discQtyContainer;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int equity = R.id.equity;
    public static final int lowerBound = R.id.lowerBound;
    public static final int marginDescription1 = R.id.marginDescription1;
    public static final int marginDescription2 = R.id.marginDescription2;
    public static final int marginDescription3 = R.id.marginDescription3;
    public static final int marginRate1 = R.id.marginRate1;
    public static final int marginRate2 = R.id.marginRate2;
    public static final int marginRate3 = R.id.marginRate3;
    public static final int marginStockList = R.id.marginStockList;
    public static final int minEquity = R.id.minEquity;
    public static final int password = R.id.password;
    public static final int portfolioContentWebView = R.id.portfolioContentWebView;
    public static final int portfolioSegmentedControl = R.id.portfolioSegmentedControl;
    public static final int price = R.id.price;
    public static final int progress = R.id.progress;
    public static final int quantity = R.id.quantity;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int searchConstraintGuideLine = R.id.searchConstraintGuideLine;
    public static final int searchListView = R.id.searchListView;
    public static final int secCode = R.id.secCode;
    public static final int secCodeInput = R.id.secCodeInput;
    public static final int side = R.id.side;
    public static final int status = R.id.status;
    public static final int stockSearchLabel = R.id.stockSearchLabel;
    public static final int stockSearchTab = R.id.stockSearchContainer;
    public static final int stocksRootLayout = R.id.stocksRootLayout;
    public static final int submitButton = R.id.submitButton;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int term = R.id.term;
    public static final int toolbar = R.id.toolbar;
    public static final int totChrg = R.id.totChrg;
    public static final int totVal = R.id.totVal;
    public static final int tradeSegmentedControl = R.id.tradeSegmentedControl;
    public static final int tradesContentWebView = R.id.tradesContentWebView;
    public static final int upperBound = R.id.upperBound;
    public static final int value = R.id.value;
}
