/*
 * Binds a list of price alerts to rows of a list view. getView inflates the row layout only when
 * no recycled view is given, caches its child views in a ViewHolder stored in the view's tag and
 * reuses them later. Each row shows the hit state, criterion, price and hit date, and alternates
 * background colours. Reset and delete taps pass the alert's id to the callback set through
 * setActionsCallback.
 */
package callevex.orders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.mobile.extensions.getColor
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.mobile.extensions.toFixed
import callevex.model.PriceAlert

class PriceAlertAdapter(
    private val context: Context,
    private val layoutResId: Int,
    private val objects: List<PriceAlert>
) : ArrayAdapter<PriceAlert>(context, layoutResId, objects) {

    interface ActionsCallback {
        fun onDelete(alertId: String)
        fun onReset(alertId: String)
    }

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Null until setActionsCallback is called; taps before that do nothing.
     */
    private var actionsCallback: ActionsCallback? = null

    fun setActionsCallback(actionsCallback: ActionsCallback) {
        this.actionsCallback = actionsCallback
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var holder: ViewHolder
        val view: View

        if (convertView == null) {
            view = inflater.inflate(layoutResId, parent, false)

            holder = ViewHolder()
            holder.hitStatusView = view.findViewById(R.id.hitStatus)
            holder.criteriaView = view.findViewById(R.id.criteria)
            holder.priceView = view.findViewById(R.id.price)
            holder.hitDateView = view.findViewById(R.id.hitDate)
            holder.resetButton = view.findViewById(R.id.reset)
            holder.deleteButton = view.findViewById(R.id.delete)
            view.tag = holder
        } else {
            view = convertView
            // Depends on the tag set when the row was inflated above.
            holder = convertView.tag as ViewHolder
        }

        // Reads from the list given to the constructor.
        objects[position].let { item ->
            if (item.isHitStatus) {
                holder.hitStatusView?.show()
                holder.resetButton?.show()
            } else {
                holder.hitStatusView?.gone()
                holder.resetButton?.gone()
            }

            // Any criteria other than ">=" is shown as "<" over "=".
            holder.criteriaView?.text = if (item.criteria == ">=") ">\n=" else "<\n="
            // An empty hit date marks an alert that has not been hit yet.
            holder.hitDateView?.text = if (item.hitDate.isNotEmpty()) item.hitDate else "WAITING..."
            holder.priceView?.text = item.price.toFixed()
            // Listeners are replaced on every bind, so a recycled row acts on the id of the alert
            // it currently shows.
            holder.resetButton?.setOnClickListener { actionsCallback?.onReset(item.alertId) }
            holder.deleteButton?.setOnClickListener { actionsCallback?.onDelete(item.alertId) }
        }

        // Even positions get the first colour and odd ones the second; position 3 gives 3 % 2 = 1,
        // so the second colour.
        view.setBackgroundColor(
            getColor(
                if (position % 2 == 0) R.color.attr_323232 else R.color.attr_24252B,
                context
            )
        )

        return view
    }

    class ViewHolder {
        var hitStatusView: TextView? = null
        var criteriaView: TextView? = null
        var priceView: TextView? = null
        var hitDateView: TextView? = null
        var resetButton: View? = null
        var deleteButton: View? = null
    }
}
