/*
 * Shared stateless listener that dismisses the dialog whose button was clicked.
 */
package callevex.app.view

import android.content.DialogInterface

internal object DismissOnClickListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
