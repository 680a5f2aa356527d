/*
 * Stateless button handler that cancels the dialog it is attached to.
 */
package callevex.mobile.views.settings

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
    }
}
