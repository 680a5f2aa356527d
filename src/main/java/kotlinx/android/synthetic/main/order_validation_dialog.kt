/*
 * Gives every Fragment typed properties for the order validation dialog's views. Each getter
 * passes its R.id to one private helper, which calls findViewById on the fragment's current root
 * view and casts the result. Nothing is cached, so every read searches the view tree again.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.order_validation_dialog

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import callevex.abcap.mobile.R

// The views of order_validation_dialog, as the synthetic import names them. As with the compiler
// plugin's properties, a view reads as null while the fragment has no view.
private fun <T> Fragment.viewById(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.progress: ProgressBar get() = viewById(R.id.progress)
val Fragment.scrollView: ScrollView get() = viewById(R.id.scrollView)
/**
 * R.id values are app-wide per name, so secCode here and in stock_info_layout look up the same id;
 * the import decides which extension a fragment uses.
 */
val Fragment.secCode: TextView get() = viewById(R.id.secCode)
val Fragment.quantity: TextView get() = viewById(R.id.quantity)
val Fragment.discQty: TextView get() = viewById(R.id.discQty)
val Fragment.discQtyContainer: LinearLayout get() = viewById(R.id.discQtyContainer)
val Fragment.price: TextView get() = viewById(R.id.price)
val Fragment.totChrg: TextView get() = viewById(R.id.totChrg)
val Fragment.totValue: TextView get() = viewById(R.id.totValue)
val Fragment.term: TextView get() = viewById(R.id.term)
val Fragment.board: TextView get() = viewById(R.id.board)
val Fragment.side: TextView get() = viewById(R.id.side)
val Fragment.value: TextView get() = viewById(R.id.value)
val Fragment.password: EditText get() = viewById(R.id.password)
val Fragment.cancelButton: Button get() = viewById(R.id.cancelButton)
/**
 * Each read returns the live view, so a listener set on it stays attached to that view, not to
 * this property.
 */
val Fragment.submitButton: Button get() = viewById(R.id.submitButton)
