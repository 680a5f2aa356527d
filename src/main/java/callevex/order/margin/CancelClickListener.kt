/*
 * Cancels whichever dialog is clicked, whatever button index it receives.
 */
package callevex.order.margin

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
