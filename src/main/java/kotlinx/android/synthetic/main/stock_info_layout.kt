/*
 * Gives every Fragment typed properties for the stock info layout's views. Each read is a fresh
 * findViewById on the fragment's current root view through the private helper, cast to the
 * declared widget type, with no cache kept between reads.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.stock_info_layout

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import callevex.abcap.mobile.R
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

// The views of stock_info_layout, as the synthetic import names them. As with the compiler
// plugin's properties, a view reads as null while the fragment has no view.
private fun <T> Fragment.viewById(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.rootLayout: ConstraintLayout get() = viewById(R.id.rootLayout)
/**
 * Resolves the same R.id.secCode as the order validation dialog's property, so either import finds
 * the first view with that id in the current tree.
 */
val Fragment.secCode: TextView get() = viewById(R.id.secCode)
val Fragment.secName: TextView get() = viewById(R.id.secName)
val Fragment.lastPrice: TextView get() = viewById(R.id.lastPrice)
val Fragment.diffAndChg: TextView get() = viewById(R.id.diffAndChg)
val Fragment.stocksSegmentedControl: RadioGroup get() = viewById(R.id.stocksSegmentedControl)
val Fragment.chartsAddtlCtrl: RadioGroup get() = viewById(R.id.chartsAddtlCtrl)
val Fragment.bidAskAddtlCtrl: RadioGroup get() = viewById(R.id.bidAskAddtlCtrl)
val Fragment.bidAskArrow: ImageView get() = viewById(R.id.bidAskArrow)
/**
 * A Guideline only positions ConstraintLayout children and draws nothing, so reading it is useful
 * for its layout params, not for its content.
 */
val Fragment.guideline2: Guideline get() = viewById(R.id.guideline2)
val Fragment.stockInfoContainer: LinearLayout get() = viewById(R.id.stockInfoContainer)
val Fragment.stockInfoActions: LinearLayout get() = viewById(R.id.stockInfoActions)
val Fragment.addToWatchlistBtn: ImageButton get() = viewById(R.id.addToWatchlistBtn)
val Fragment.shareBtn: ImageButton get() = viewById(R.id.shareBtn)
val Fragment.watchlistAction: ImageButton get() = viewById(R.id.watchlistAction)
/**
 * Properties with this name also exist for the orders, price alert and watchlist layouts, and all
 * of them resolve R.id.swipeRefresh, so only their packages differ.
 */
val Fragment.swipeRefresh: ScrollChildSwipeRefreshLayout get() = viewById(R.id.swipeRefresh)
val Fragment.stockContentWebView: WebView get() = viewById(R.id.stockContentWebView)
