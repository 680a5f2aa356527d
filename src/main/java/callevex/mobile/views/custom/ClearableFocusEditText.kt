/*
 * An edit text that hides the soft keyboard after a search, done or go editor action, and gives up
 * focus when back is released before the IME handles it.
 */
package callevex.mobile.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText

class ClearableFocusEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    override fun onEditorAction(actionId: Int) {
        super.onEditorAction(actionId)
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
        ) {
            // Hiding happens only after super.onEditorAction, so the default action handling runs
            // first; flag 0 asks for no special hide behaviour.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    // Drops focus when the back key is released while the keyboard is shown
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (null != event) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                clearFocus()
            }
        }
        // The event is not consumed here, so super's handling still applies.
        return super.onKeyPreIme(keyCode, event)
    }
}
