@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.orders_layout

import android.view.View
import android.webkit.WebView
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import callevex.abcap.mobile.R
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

// The views of orders_layout, as the synthetic import names them. As with the compiler plugin's
// properties, a view reads as null while the fragment has no view.
private fun <T> Fragment.viewById(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.ordersSegmentedControl: RadioGroup get() = viewById(R.id.ordersSegmentedControl)
val Fragment.swipeRefresh: ScrollChildSwipeRefreshLayout get() = viewById(R.id.swipeRefresh)
val Fragment.ordersContentWebView: WebView get() = viewById(R.id.ordersContentWebView)
