@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.watchlist_layout

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import callevex.abcap.mobile.R
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

// The views of watchlist_layout, as the synthetic import names them. As with the compiler
// plugin's properties, a view reads as null while the fragment has no view.
private fun <T> Fragment.viewById(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.watchlist: ListView get() = viewById(R.id.watchlist)
val Fragment.swipeRefresh: ScrollChildSwipeRefreshLayout get() = viewById(R.id.swipeRefresh)
val Fragment.search_text: EditText get() = viewById(R.id.search_text)
val Fragment.searchIcon: ImageView get() = viewById(R.id.searchIcon)
val Fragment.editToggle: ToggleButton get() = viewById(R.id.editToggle)
val Fragment.diffToggle: ToggleButton get() = viewById(R.id.diffToggle)
val Fragment.diffToggleIcon: ImageView get() = viewById(R.id.diffToggleIcon)
val Fragment.endSpace: View get() = viewById(R.id.endSpace)
val Fragment.deleteLabel: TextView get() = viewById(R.id.deleteLabel)
