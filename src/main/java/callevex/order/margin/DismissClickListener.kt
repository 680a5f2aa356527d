package callevex.order.margin

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Dismissal runs the dialog's dismiss listener, which in showAcknowledgement() clears the form.
 */
internal class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v : View) {
        dialog.dismiss()
    }
}
