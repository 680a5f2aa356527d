/*
 * A SwipeRefreshLayout that decides whether a pull may start a refresh from a chosen child view,
 * tints the spinner with three app colours, and calls onResized after every size change.
 */
package callevex.mobile.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import callevex.abcap.mobile.R

class ScrollChildSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var scrollUpChild: View? = null
    var onResized: (() -> Unit)? = null

    init {
        setColorSchemeResources(
                R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark
        )
    }

    // Asks the set child, if any, whether it can still scroll up
    override fun canChildScrollUp(): Boolean {
        // A true result means the child is below its top, which keeps the swipe from starting a
        // refresh.
        return if (scrollUpChild != null) scrollUpChild!!.canScrollVertically(-1) else super.canChildScrollUp()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Called after super, so listeners see the new size.
        onResized?.invoke()
    }

    fun setScrollUpChild(view: View) {
        scrollUpChild = view
    }
}
