/*
 * Adapts a list of MarginStock items to list rows that show the code in upper case, the price and
 * the factor. Rows take alternating background colours by position.
 */
package callevex.marginguide.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Locale
import callevex.abcap.mobile.R
import callevex.mobile.extensions.getColor
import callevex.model.MarginStock

class MarginStockGuideAdapter(
    private val context: Context,
    private val layoutId: Int,
    private val objects: List<MarginStock>
) : ArrayAdapter<MarginStock>(context, layoutId, objects) {

    /**
     * The inflater is fetched once and reused for every new row.
     */
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Keeps a row's three text views so a recycled row need not look them up again.
     */
    inner class ViewHolder {
        var stockView: TextView? = null
        var priceView: TextView? = null
        var factorView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val rowView: View

        if (convertView == null) {
            viewHolder = ViewHolder()
            // The parent gives layout params, while attachToRoot false leaves adding the row to
            // the ListView.
            rowView = inflater.inflate(layoutId, parent, false)
            viewHolder.stockView = rowView.findViewById(R.id.stock)
            viewHolder.priceView = rowView.findViewById(R.id.price)
            viewHolder.factorView = rowView.findViewById(R.id.factor)
            rowView.tag = viewHolder
        } else {
            // A recycled row always came from the branch above, so its tag holds a ViewHolder.
            viewHolder = convertView.tag as ViewHolder
            rowView = convertView
        }

        // objects is the list ArrayAdapter was built with, so clear and add on the adapter change
        // what is read here.
        val marginStock = objects[position]
        viewHolder.stockView?.text = marginStock.secCode.uppercase(Locale.getDefault())
        viewHolder.priceView?.text = marginStock.price
        viewHolder.factorView?.text = marginStock.factor

        // The colour is set on every call because a recycled row keeps the colour of its last
        // position. Even positions such as 0 and 2 get attr_232429, and odd ones get attr_30323A.
        rowView.setBackgroundColor(
            getColor(if ((position % 2) == 0) R.color.attr_232429 else R.color.attr_30323A, context)
        )

        return rowView
    }
}
