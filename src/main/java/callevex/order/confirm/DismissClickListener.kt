/*
 * Stateless button handler that closes the dialog it was clicked in, whatever button was pressed.
 */
package callevex.order.confirm

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
