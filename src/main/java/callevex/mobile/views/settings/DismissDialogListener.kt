/*
 * Stateless button handler that dismisses, rather than cancels, its dialog.
 */
package callevex.mobile.views.settings

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
