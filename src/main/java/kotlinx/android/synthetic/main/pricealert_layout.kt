@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.pricealert_layout

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import callevex.abcap.mobile.R
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

// The views of pricealert_layout, as the synthetic import names them. As with the compiler
// plugin's properties, a view reads as null while the fragment has no view.
private fun <T> Fragment.viewById(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.details: TextView get() = viewById(R.id.details)
val Fragment.trade_button: Button get() = viewById(R.id.trade_button)
val Fragment.filter_button: Button get() = viewById(R.id.filter_button)
val Fragment.addPriceAlertContainer: LinearLayout get() = viewById(R.id.addPriceAlertContainer)
val Fragment.criteriaSegmentedControl: RadioGroup get() = viewById(R.id.criteriaSegmentedControl)
val Fragment.price: EditText get() = viewById(R.id.price)
val Fragment.plusButton_pricealert: Button get() = viewById(R.id.plusButton_pricealert)
val Fragment.addPriceAlert_close: Button get() = viewById(R.id.addPriceAlert_close)
val Fragment.swipeRefresh: ScrollChildSwipeRefreshLayout get() = viewById(R.id.swipeRefresh)
val Fragment.priceAlertList: ListView get() = viewById(R.id.priceAlertList)
