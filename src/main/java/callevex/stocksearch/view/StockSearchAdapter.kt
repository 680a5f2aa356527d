/*
 * Backs the stock search list. It keeps the full stock list, narrows it with a case-insensitive
 * code filter into the visible rows, and binds each row through a view holder that is reused when
 * rows are recycled. Row clicks and the buy, sell and watchlist buttons pass the row's security
 * code to the presenter. The presenter must be set through setPresenter, or those clicks do
 * nothing. getCount and getView both read visibleStocks, so the last published filter result
 * decides which rows are shown.
 */
package callevex.stocksearch.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.model.StockInfo

class StockSearchAdapter(private val context: Context,
                         private val resource: Int,
                         private val allStocks: List<StockInfo>) : ArrayAdapter<StockInfo>(context, resource, allStocks), Filterable {
    /**
     * These are the rows actually shown. The list starts as the full list and is replaced each
     * time a filter result is published.
     */
    private var visibleStocks: List<StockInfo> = allStocks
    private val inflater: LayoutInflater
    private var presenter: StockSearchPresenter? = null
    init {
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Until this is called, every click handler in getView finds a null presenter and is ignored.
     */
    fun setPresenter(presenter: StockSearchPresenter) {
        this.presenter = presenter
    }

    override fun getCount(): Int {
        return visibleStocks.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this off the main thread. It keeps each stock whose secCode contains the
             * input, ignoring case, so "ab" matches "CABX" and an empty input keeps every stock. A
             * null constraint becomes the text "null" through Kotlin's toString.
             */
            override fun performFiltering(formattedCode: CharSequence?): FilterResults {
                val results = FilterResults()
                val visibleList = ArrayList<StockInfo>()
                val input = formattedCode.toString()
                for (stock in allStocks.filter { it.secCode.contains(input, true) }) {
                    visibleList.add(stock)
                }
                results.count = visibleList.size
                results.values = visibleList
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // This runs on the main thread with the list built in performFiltering. It then
                // redraws so that getCount and getView use the new rows.
                visibleStocks = results?.values as MutableList<StockInfo>
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val view: View
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = inflater.inflate(resource, parent, false)
            viewHolder.secCodeView = view.findViewById(R.id.secCode)
            viewHolder.secNameView = view.findViewById(R.id.secName)
            viewHolder.buyButton = view.findViewById(R.id.buyBtn)
            viewHolder.sellButton = view.findViewById(R.id.sellBtn)
            viewHolder.watchlistButton = view.findViewById(R.id.addToWatchlistBtn)
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            view = convertView
        }
        val stock = visibleStocks[position]
        viewHolder.secCodeView?.text = stock.secCode
        viewHolder.secNameView?.text = stock.secName
        // Listeners are set again on every bind, so a recycled row acts on the stock it now shows
        // and not on the one it showed before.
        viewHolder.buyButton?.setOnClickListener {
            presenter?.onBuyClick(stock.secCode)
        }
        viewHolder.sellButton?.setOnClickListener {
            presenter?.onSellClick(stock.secCode)
        }
        viewHolder.watchlistButton?.setOnClickListener {
            // The add is neither confirmed nor from a tab. The presenter therefore asks for
            // confirmation first, and a successful add ends with a message instead of closing the
            // search.
            presenter?.requestWatchlistAdd(stock.secCode, false,  false)
        }
        view.setOnClickListener {
            presenter?.onRowClick(stock.secCode)
        }
        return view
    }

    class ViewHolder {

        var secCodeView: TextView? = null
        var secNameView: TextView? = null
        var buyButton: Button? = null
        var sellButton: Button? = null
        var watchlistButton: ImageButton? = null
    }
}
