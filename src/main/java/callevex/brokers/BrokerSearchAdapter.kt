/*
 * Lists brokers for a search screen and narrows them to those whose code matches a typed value.
 * The base ArrayAdapter receives the constructor list, while getItem, getCount and getView read
 * visibleBrokers, which the Filter replaces with the matching subset when results are published.
 * Each row shows a broker's code and name. Clicking a row hands the code to the presenter given
 * through setPresenter.
 */
package callevex.brokers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.model.BrokerInfo

class BrokerSearchAdapter(
    private val context: Context,
    private val itemLayout: Int,
    private val objects: List<BrokerInfo>
) : ArrayAdapter<BrokerInfo>(context, itemLayout, objects), Filterable {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Starts as the constructor list itself and is replaced wholesale by publishResults. Every
     * read in this class goes through this field, so after a filter only the matches are counted
     * and drawn.
     */
    private var visibleBrokers: List<BrokerInfo> = objects
    /**
     * Null until setPresenter is called, and rows clicked before then do nothing.
     */
    private var presenter: BrokerListPresenter? = null

    fun setPresenter(presenter: BrokerListPresenter) {
        this.presenter = presenter
    }

    override fun getItem(position: Int): BrokerInfo {
        return visibleBrokers[position]
    }

    override fun getCount(): Int {
        return visibleBrokers.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val filteredBrokers = arrayListOf<BrokerInfo>()
                val subString = constraint.toString()

                // This is an exact match that ignores case, not a prefix or substring search. For
                // the constraint "ab", the code "AB" matches and "ABC" does not. Matches keep
                // their order from objects.
                objects
                    .filter { it.brokerCode.equals(subString, true) }
                    .forEach { filteredBrokers.add(it) }

                filterResults.apply {
                    count = filteredBrokers.size
                    values = filteredBrokers
                }

                return filterResults
            }

            override fun publishResults(filterString: CharSequence?, filterResults: FilterResults?) {
                visibleBrokers = filterResults?.values as MutableList<BrokerInfo>
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(itemLayout, parent, false)
            holder.brokerCodeView = view.findViewById(R.id.brokerCode)
            holder.brokerNameView = view.findViewById(R.id.brokerName)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val broker = visibleBrokers[position]

        holder.brokerCodeView?.text = broker.brokerCode
        holder.brokerNameView?.text = broker.brokerName

        // Set on every bind because a recycled row would otherwise keep the listener, and so the
        // broker code, of the row it showed before.
        view.setOnClickListener {
            presenter?.selectBroker(broker.brokerCode)
        }

        return view
    }

    class ViewHolder {
        var brokerCodeView: TextView? = null
        var brokerNameView: TextView? = null
    }
}
