/*
 * Detects the soft keyboard by comparing the root view height with the visible window frame on
 * each global layout pass. The companion map keeps one observer per listener, so attach replaces
 * any earlier registration, and detach unhooks the layout listener before dropping the entry.
 */
package callevex.app.support

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

@Suppress("MemberVisibilityCanBePrivate")
class KeyboardVisibilityObserver private constructor(activity: Activity, private var listener:VisibilityListener?):
        ViewTreeObserver.OnGlobalLayoutListener {

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        /**
         * Threshold in dp, compared with the height difference after it is divided by density.
         */
        private const val minKeyboardHeight = 200
        private val listeners  = HashMap<VisibilityListener, KeyboardVisibilityObserver>()

        @Suppress("unused")
        fun attach(act: Activity, listener: VisibilityListener) {
            detach(listener)   // prevent duplicate registration
            listeners[listener] = KeyboardVisibilityObserver(act, listener)
        }

        fun detach(listener: VisibilityListener) {
            if (listeners.containsKey(listener)) {
                listeners[listener]?.also {
                    it.release()
                }
                listeners.remove(listener)
            }
        }
    }


    private val rootContainer = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    /**
     * Null until the first layout pass, so that pass always notifies the listener.
     */
    private var keyboardVisible: Boolean? = null

    init {
        rootContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private val density = activity.resources.displayMetrics.density

    override fun onGlobalLayout() {
        val r = Rect()
        rootContainer.getWindowVisibleDisplayFrame(r)
        // Example: a 2400 px root, a 1500 px visible frame and density 3 give 300 dp, above 200,
        // so visible.
        val diff = (rootContainer.rootView.height - (r.bottom - r.top))/density
        val keyboardVisible = diff > minKeyboardHeight
        if(listener != null) {
            if (this.keyboardVisible == null || keyboardVisible != this.keyboardVisible) {
                this.keyboardVisible = keyboardVisible
                listener!!.onVisibilityChanged(keyboardVisible)
            }
        }
    }

    private fun release() {
        // Clearing the listener makes any layout callback that still arrives do nothing.
        listener = null
        rootContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
