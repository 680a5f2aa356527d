/*
 * Dialog button listener that only cancels the dialog it belongs to.
 */
package callevex.stocksearch.view

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
