/*
 * A single, stateless button handler that dismisses whichever dialog invoked it.
 */
package callevex.order.amend

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
