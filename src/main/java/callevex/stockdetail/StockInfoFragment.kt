/*
 * Shows one stock's detail screen: a quote header, a row of tabs whose content loads in a WebView,
 * and a watchlist button. The injected presenter drives the screen through the StockDetailView
 * callbacks (loadUrl, showQuote, updateWatchlistButton and others). The fragment reports tab
 * changes, refreshes, range and odd-lot picks, and opened URLs back to the presenter. The
 * presenter is attached in onViewCreated and detached in onDestroyView. stockCode must be set
 * before onResume, because several handlers cast it to String. The last price, diff and change
 * kept from the latest matching quote feed the popup, the add dialog and the share action.
 */
package callevex.stockdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.stock_info_layout.*

import callevex.abcap.mobile.R
import callevex.app.extensions.dpToPx
import callevex.app.extensions.getColor
import callevex.app.extensions.getDrawable
import callevex.app.extensions.gone
import callevex.app.extensions.show
import callevex.model.StockQuote
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient

class StockInfoFragment: BaseFragment(), StockDetailView,
    CallbackWebViewClient.Callbacks,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Receives every user action from this screen and calls back into this view only between
     * attachView and detachView.
     */
    @Inject
    lateinit var mStockPresenter: StockDetailPresenter
    @Inject
    lateinit var mWebViewClientSupport: CallbackWebViewClient
    @Inject
    lateinit var mWebChromeClientSupport: ErrorChromeClient
    @Inject
    lateinit var mCookieManager: CookieManager

    /**
     * Set only through setStockCodeField, which turns null or empty into "PSE"; onResume and
     * several click handlers cast it to String and throw if it was never set.
     */
    private var stockCode: String? = null
    /**
     * This field and the next two are null until showQuote accepts a quote for stockCode, then
     * hold that quote's strings.
     */
    private var lastPriceValue: String? = null
    private var diff: String? = null
    private var change: String? = null

    override fun loadUrl(url: String) {
        stockContentWebView.loadUrl(url)
    }

    override fun showRefreshing() {
        swipeRefresh?.isRefreshing = true
    }

    override fun hideRefreshing() {
        swipeRefresh?.isRefreshing = false
    }

    override fun logContent(contentName: String) {
        trackContent(contentName, "STOCK")
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun onResume() {
        super.onResume()
        clearCache()
        // Controls are wired before the info tab is checked below, so that check reaches the group
        // listener.
        setupStockInfoControls()
        setupWebView()
        mStockPresenter.loadWatchlistEntry(stockCode as String)
        val infoControl = stocksSegmentedControl.findViewById<RadioButton>(
            R.id.stockInfoCtrl
        )
        // Checking the tab fires the group listener, which calls showTab for the info tab; onPause
        // clears the check so this fires again on every resume.
        infoControl.isChecked = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(stockContentWebView.settings) {
            javaScriptEnabled = true
        }

        stockContentWebView.webViewClient = mWebViewClientSupport
        stockContentWebView.webChromeClient = mWebChromeClientSupport
        configureCookies(stockContentWebView)

        // Routes page-load start, finish and URL-open events back into onPageLoadStarted,
        // onPageLoadFinished and onUrlOpened.
        mWebViewClientSupport.setCallbacks(this)
    }

    // Briefly shows the add-to-watchlist notification popup with the current quote.
    @SuppressLint("InflateParams")
    override fun showWatchlistAdded() {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because the popup window hosts the view; the popup's own size is
        // set below.
        inflater.inflate(R.layout.add_watchlist_notification, null,
            false).apply {
            val secCode = findViewById<TextView>(R.id.secCode)
            val last = findViewById<TextView>(R.id.last)
            val diff = findViewById<TextView>(R.id.diff)
            val change = findViewById<TextView>(R.id.change)

            val window = PopupWindow(this,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

            // Before the first quote diff is null and counts as zero. Zero gives white
            // here rather than the gray used in the header.
            val color = with (this@StockInfoFragment.diff?.toDouble() ?: 0.0) {
                when {
                    this > 0 -> R.color.marketUp
                    this < 0 -> R.color.marketDown
                    else -> R.color.white
                }
            }

            val textColor = getColor(color, this@StockInfoFragment.context as Context)

            secCode.text = stockCode
            last.text = this@StockInfoFragment.lastPriceValue
            diff.text = this@StockInfoFragment.diff
            change.text = this@StockInfoFragment.change

            secCode.setTextColor(textColor)
            last.setTextColor(textColor)
            diff.setTextColor(textColor)
            change.setTextColor(textColor)

            window.setBackgroundDrawable(BitmapDrawable(this@StockInfoFragment.context?.resources, ""))
            // Sizes are given in dp and converted to pixels through dpToPx for the current
            // context.
            window.width = dpToPx(350F, this@StockInfoFragment.context as Context).toInt()
            window.height = dpToPx(85F, this@StockInfoFragment.context as Context).toInt()

            window.animationStyle = R.style.AddWatchlistNotificationAnimation
            window.isOutsideTouchable = true
            window.showAtLocation(rootLayout, Gravity.CENTER, 0, 0)
            // After showing, the popup is resized to 20 px narrower than the width set above, e.g.
            // 700 px becomes 680 px, with the height unchanged.
            window.update(window.width - 20, window.height)

            // A no-argument Handler posts to the calling thread's looper, so the popup is
            // dismissed 120 ms later on that thread.
            Handler().postDelayed(DismissPopupTask(window), 120L)
        }
    }

    /**
     * Keeps the popup instance so the delayed run dismisses exactly the window it was built for.
     */
    private class DismissPopupTask(private val window: PopupWindow): Runnable {
        override fun run() {
            window.dismiss()
        }
    }

    /**
     * Stateless, so a single object serves as the cancel button of every dialog; cancel closes the
     * dialog.
     */
    private object CancelClickListener: DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.cancel()
        }

    }

    /**
     * Shared by the five tab buttons: the checked tab's label turns bold and the unchecked one
     * returns to normal.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            buttonView?.typeface = Typeface.DEFAULT_BOLD
        } else {
            buttonView?.typeface = Typeface.DEFAULT
        }
    }

    private fun showAddWatchlistDialog() {
        if (!isDetached) {
            AlertDialog.Builder(context as Context).apply {
                setTitle("Info")
                setMessage("Add $stockCode to watchlist?")
                setPositiveButton("YES") {
                    // The current last price goes with the request, or an empty string if no quote
                    // has arrived yet.
                    _, _ -> mStockPresenter.addToWatchlist(stockCode as String, lastPriceValue.orEmpty())
                }
                setNegativeButton("CANCEL", CancelClickListener)
            }.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.stock_info_layout,
        container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the view before setting the action listener.
        mStockPresenter.attachView(this)
        mStockPresenter.setActionListener(actionListener)
    }

    override fun updateWatchlistButton(quote: StockQuote?) {
        // No watchlist entry gives the add icon, an updated entry gives the animated alert
        // drawable, and any other entry gives the static alert icon.
        val icon = if (quote == null) {
            getDrawable(R.drawable.watchlist_add_icon, context as Context)
        } else {
            if (quote.isUpdated) {
                getDrawable(R.drawable.price_alert_animation_drawable, context as Context)
            } else {
                getDrawable(R.drawable.price_alert_icon_02, context as Context)
            }
        }

        // The default background is restored first, so a hit background from an earlier updated
        // quote does not stay once the entry is no longer updated.
        addToWatchlistBtn.background = getDrawable(R.drawable.stock_info_actions_drawable,
            context as Context)

        if (quote != null) {
            if (quote.isUpdated) {
                addToWatchlistBtn.background = getDrawable(R.drawable.add_price_alert_hit_background,
                    context as Context)
            }

            addToWatchlistBtn.setImageDrawable(icon)
            // Clicks do nothing until a quote has supplied lastPriceValue; then the entry's own
            // secCode and index go to the listener.
            addToWatchlistBtn.setOnClickListener {
                lastPriceValue?.let {
                    actionListener?.onPriceAlert(quote.secCode, lastPriceValue.toString(), quote.index)
                }
            }

        } else {
            addToWatchlistBtn.setImageDrawable(icon)
            // With no entry, a click opens the confirmation dialog, as long as stockCode is set.
            addToWatchlistBtn.setOnClickListener {
                stockCode?.let {
                    showAddWatchlistDialog()
                }
            }
        }
    }

    override fun onPageLoadStarted() {
        swipeRefresh?.isRefreshing = true
    }

    override fun onPageLoadFinished() {
        swipeRefresh?.isRefreshing = false
    }

    override fun onUrlOpened(url: String?) {
        // Null URLs are dropped, so the presenter only receives real addresses.
        if (url != null) {
            mStockPresenter.handleUrl(url)
        }
    }

    override fun getScreenName(): String = "StockInfoFragment"

    private fun clearChartsListener() {
        chartsAddtlCtrl.setOnCheckedChangeListener(null)
    }

    /**
     * Session cookies and then all stored cookies are removed, and flush writes that state to
     * storage.
     */
    private fun clearCookies() {
        mCookieManager.removeSessionCookies(null)
        mCookieManager.removeAllCookies(null)
        mCookieManager.flush()
    }

    override fun setChartVisible(visible: Boolean) {
        if (visible) {
            // Only when the range row goes from hidden to visible is it reset to one month; if the
            // charts listener is installed, that check sends the range to the presenter. Staying
            // visible keeps the user's pick.
            if (chartsAddtlCtrl.visibility != View.VISIBLE) {
                chartsAddtlCtrl.findViewById<RadioButton>(R.id.charts_1m).isChecked = true
            }

            chartsAddtlCtrl.show()
        } else {
            // The listener is removed before hiding, so later check changes on the hidden row do
            // not reach the presenter.
            clearChartsListener()
            chartsAddtlCtrl.gone()
        }
    }

    override fun setRefreshMargin(topMargin: Int) {
        val params = swipeRefresh.layoutParams as ConstraintLayout.LayoutParams
        // topMargin is a dimension resource id; 0 means no margin and skips the resource lookup.
        val px = if (topMargin == 0) {
            0
        } else {
            context?.resources?.getDimensionPixelSize(topMargin)
        }
        // Skipped when the fragment has no context. The params are set back so the view lays out again.
        px?.let {
            params.setMargins(0, it, 0, 0)
            swipeRefresh.layoutParams = params
        }
    }

    override fun setBidAskVisible(visible: Boolean) {
        if (visible) {
            bidAskAddtlCtrl.show()
            bidAskArrow.show()
        } else {
            bidAskAddtlCtrl.gone()
            bidAskArrow.gone()
        }
    }

    fun setStockCodeField(code: String?) {
        // For example null or "" stores "PSE", while "ALI" is stored as given.
        stockCode = if (code.isNullOrEmpty()) "PSE" else code
    }

    fun selectStock(code: String) {
        setStockCodeField(code)
        // The presenter gets the code as passed, even when the field was replaced with "PSE".
        mStockPresenter.onStockCodeChanged(code)
    }

    override fun showQuote(code: String, name: String,
                           last: String, diff: String, chg: String) {
        // Quotes for any other code, such as one still arriving for a previously selected stock,
        // are ignored.
        if (code == stockCode) {
            secCode.text = code
            secName.text = name

            val color = with (diff.toDouble()) {
                when {
                    this > 0 -> R.color.marketUp
                    diff.toDouble() < 0 -> R.color.marketDown
                    else -> R.color.marketUnchangedGray
                }
            }

            val textColor = getColor(color, context as Context)

            this.lastPriceValue = last
            this.diff = diff
            this.change = chg

            lastPrice.text = last
            // For example diff "1.20" and chg "2.50" display as "1.20 (2.50)".
            diffAndChg.text = "${diff} (${chg})"
            lastPrice.setTextColor(textColor)
            diffAndChg.setTextColor(textColor)

            // The watchlist entry is reloaded after each accepted quote, so the button reflects
            // the latest state.
            mStockPresenter.loadWatchlistEntry(code)
        }
    }

    override fun bindListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onDestroyView() {
        // Detaching before super.onDestroyView stops presenter callbacks from reaching views that
        // are about to go away.
        mStockPresenter.detachView()
        mStockPresenter.clearBridgeListener()
        super.onDestroyView()
        clearCache()
    }

    override fun onPause() {
        // Without this clear, the isChecked call in onResume would not change the checked tab and
        // no tab would load.
        stocksSegmentedControl.clearCheck()
        super.onPause()
    }

    private fun setupChartsControl() {
        // The checked button id itself is passed to the presenter as the chart range.
        chartsAddtlCtrl.setOnCheckedChangeListener { _, checkedId ->
            mStockPresenter.setChartRange(checkedId)
        }
    }

    private fun setupStockInfoControls() {
        with (stocksSegmentedControl) {
            // On each tab change the presenter shows that tab. The range listener is active only
            // on the charts tab. The info tab shows the action buttons, and every other tab shows
            // the content container.
            setOnCheckedChangeListener { group, id ->
                mStockPresenter.showTab(id, stockCode)

                if (id == R.id.dynamicChartsCtrl) {
                    setupChartsControl()
                } else {
                    clearChartsListener()
                }

                if (id == R.id.stockInfoCtrl) {
                    stockInfoContainer.gone()
                    stockInfoActions.show()
                } else {
                    stockInfoActions.gone()
                    stockInfoContainer.show()
                }
            }

            findViewById<RadioButton>(R.id.dynamicChartsCtrl).also {
                it.setOnCheckedChangeListener(this@StockInfoFragment)
            }

            findViewById<RadioButton>(R.id.stockInfoCtrl).also {
                it.setOnCheckedChangeListener(this@StockInfoFragment)
            }

            findViewById<RadioButton>(R.id.bidAskCtrl).also {
                it.setOnCheckedChangeListener(this@StockInfoFragment)
            }

            findViewById<RadioButton>(R.id.buyersSellersCtrl).also {
                it.setOnCheckedChangeListener(this@StockInfoFragment)
            }

            findViewById<RadioButton>(R.id.volumeReviewCtrl).also {
                it.setOnCheckedChangeListener(this@StockInfoFragment)
            }

            swipeRefresh.setScrollUpChild(stockContentWebView as View)
            swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A pull-to-refresh reloads whichever tab is currently checked.
                    mStockPresenter.showTab(stocksSegmentedControl.checkedRadioButtonId,
                        stockCode)
                }
            })

            bidAskAddtlCtrl.setOnCheckedChangeListener { _, checkedId ->
                mStockPresenter.setOddLot(checkedId == R.id.oddlotCtrl)
                updateGuideline(checkedId)
            }

            // The listener is already set, so this initial check sends odd lot false to the
            // presenter and puts the guideline at 30%.
            bidAskAddtlCtrl.check(R.id.normalCtrl)

            shareBtn.setOnClickListener {
                // Sharing needs both a code and a received quote; otherwise the tap is ignored.
                if (!stockCode.isNullOrEmpty() && !lastPriceValue.isNullOrEmpty()) {
                    actionListener?.onCompanyProfile(stockCode as String, lastPriceValue as String)
                }
            }

            watchlistAction.setOnClickListener {
                actionListener?.onStockActions(it, stockCode as String, false)
            }
        }
    }

    // Puts the guideline at 30% for normal lots and at 80% otherwise.
    private fun updateGuideline(id: Int) {
        val params = guideline2.layoutParams as ConstraintLayout.LayoutParams

        // guidePercent is a fraction of the parent, so 0.3F places the guideline at 30% and 0.8F
        // at 80%.
        params.guidePercent = if (id == R.id.normalCtrl) {
            0.3F
        } else {
            0.8F
        }

        guideline2.layoutParams = params
    }

    // Clears stored cookies and refuses third-party cookies (all cookies before Lollipop).
    private fun configureCookies(webView: WebView) {
        clearCookies()

        // From Lollipop on, third-party cookies can be refused per WebView; earlier versions only
        // offer the global switch, which turns off all cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(webView, false)
        } else {
            mCookieManager.setAcceptCookie(false)
        }
    }
}
