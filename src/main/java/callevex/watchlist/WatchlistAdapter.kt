/*
 * Binds each StockQuote in the shared items list to one row of a list, reusing row views through a
 * ViewHolder kept in the view's tag. getView colors the index, code, price and change by the sign
 * of diff, shades rows alternately and styles the price alert button from the quote's alerts.
 * Setting showDiff redraws the list, but editMode has no setter of its own, so the caller must
 * trigger a redraw after changing it. Clicks go to a WatchlistListener that is read when the click
 * happens, so it may be set before or after rows are bound.
 */
package callevex.watchlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.mobile.extensions.getColor
import callevex.mobile.extensions.getDrawable
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.mobile.extensions.toFixed
import callevex.model.StockQuote

/**
 * items is the same list given to ArrayAdapter, so changes made through the adapter show up in
 * getView.
 */
class WatchlistAdapter(private val context: Context, private val itemLayout: Int,
                       private val items: MutableList<StockQuote>) :
		ArrayAdapter<StockQuote>(context, itemLayout, items) {
	private val inflater: LayoutInflater =
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
	private var listener: WatchlistListener? = null
	/**
	 * Only read during binding; changing it alone does not refresh rows already on screen.
	 */
	var editMode = false
	var showDiff = true
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	fun setListener(callback: WatchlistListener) {
		listener = callback
	}

	/**
	 * A recycled convertView must carry a ViewHolder in its tag, which holds because every view
	 * this method inflates gets one before it is returned.
	 */
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val holder: ViewHolder
		val view: View
		if (convertView == null) {
			holder = ViewHolder()
			view = inflater.inflate(itemLayout, parent, false)

			holder.index = view.findViewById(R.id.index)
			holder.secCode = view.findViewById(R.id.secCode)
			holder.last = view.findViewById(R.id.last)
			holder.diffAndChg = view.findViewById(R.id.diffAndChg)

			holder.watchlistPriceAlert = view.findViewById(R.id.watchlistPriceAlert)
			holder.watchlistPriceAlertContainer = view.findViewById(R.id.watchlistPriceAlertContainer)
			holder.endSpace = view.findViewById(R.id.endSpace)

			holder.deleteWatchlist = view.findViewById(R.id.deleteWatchlist)
			holder.deleteWatchlistContainer = view.findViewById(R.id.deleteWatchlistContainer)


			view.tag = holder
		} else {
			holder = convertView.tag as ViewHolder
			view = convertView
		}

		val item = items[position]

		val marketColor = if (item.diff.isNotEmpty()) {
			if (item.diff.toDouble() > 0) {
				getColor(R.color.marketUp, context)
			} else if (item.diff.toDouble() < 0) {
				getColor(R.color.marketDown, context)
			} else getColor(R.color.white, context)
		} else getColor(R.color.white, context)

		// Position 0 gets attr_323232 and position 1 gets attr_24252B, alternating from there.
		val rowColor = if (position % 2 != 0) {
			getColor(R.color.attr_24252B, context)
		} else {
			getColor(R.color.attr_323232, context)
		}

		holder.index?.apply {
			// Shown one-based, so position 0 reads "1".
			text = (position + 1).toString()
			setTextColor(marketColor)
		}

		holder.secCode?.apply {
			text = item.secCode
			setTextColor(marketColor)
		}

		holder.last?.apply {
			text = item.last.toFixed()
			setTextColor(marketColor)
		}

		holder.diffAndChg?.apply {
			// When showDiff is true this shows diff. When it is false it shows change with "%"
			// appended.
			text = if (showDiff) {
				item.diff.toFixed()
			} else {
				item.change.toFixed() + "%"
			}
			setTextColor(marketColor)
		}

		// A positive index puts that number on the alert button, styled as hit if any alert from
		// priceAlerts is hit. Otherwise the button shows "+" with the normal styling.
		if (item.index > 0) {
			// True if at least one alert is hit; an empty alert list gives false.
			val isHit = item.priceAlertList.priceAlerts.map { it.isHitStatus }.any { it }
			if (isHit) {
				holder.watchlistPriceAlert?.apply {
					background = getDrawable(R.drawable.add_price_alert_hit_background, this@WatchlistAdapter.context)
				}

				holder.watchlistPriceAlert?.apply {
					setTextColor(getColor(R.color.white, this@WatchlistAdapter.context))
				}
			} else {
				holder.watchlistPriceAlert?.apply {
					background = getDrawable(R.drawable.add_price_alert_background, this@WatchlistAdapter.context)
				}

				holder.watchlistPriceAlert?.apply {
					setTextColor(getColor(R.color.attr_24252B, this@WatchlistAdapter.context))
				}
			}

			holder.watchlistPriceAlert?.apply {
				text = item.index.toString()
			}

		} else {
			holder.watchlistPriceAlert?.apply {
				background = getDrawable(R.drawable.add_price_alert_normal_background, this@WatchlistAdapter.context)
			}

			holder.watchlistPriceAlert?.apply {
				setTextColor(getColor(R.color.attr_8E8E93, this@WatchlistAdapter.context))
			}

			holder.watchlistPriceAlert?.apply {
				text = "+"
			}
		}


		// Both branches set all four views so a recycled row never keeps the visibility of the
		// item it showed before.
		if (editMode) {

			holder.endSpace?.gone()
			holder.diffAndChg?.gone()
			holder.watchlistPriceAlertContainer?.gone()
			holder.deleteWatchlistContainer?.show()

		} else {

			holder.endSpace?.show()
			holder.diffAndChg?.show()
			holder.watchlistPriceAlertContainer?.show()
			holder.deleteWatchlistContainer?.gone()

		}


		// Click handlers are set again on every bind so a recycled view reports the quote it
		// currently shows, not an earlier one.
		holder.watchlistPriceAlert?.apply {

			setOnClickListener {
				listener?.onPriceAlertClick(item.secCode, item.last, item.index)
			}

		}

		holder.deleteWatchlist?.apply {

			setOnClickListener {
				listener?.onDelete(item.secCode)
			}
		}

		holder.secCode?.apply {
			setOnClickListener {
				listener?.onItemClick(it, item.secCode)
			}
		}

		view.setBackgroundColor(rowColor)

		return view
	}
	/**
	 * Every field is nullable and used with safe calls, so a layout missing one of these ids still
	 * binds its other views.
	 */
	class ViewHolder {
		var index: TextView? = null
		var secCode: TextView? = null
		var last: TextView? = null
		var diffAndChg: TextView? = null
		var watchlistPriceAlert: Button? = null
		var watchlistPriceAlertContainer: View? = null
		var endSpace: View? = null
		var deleteWatchlist: View? = null
		var deleteWatchlistContainer: View? = null
	}
	/**
	 * Callbacks receive the row's own values, such as secCode, last and index, so the receiver
	 * needs no position lookup.
	 */
	interface WatchlistListener {
		fun onDelete(secCode: String)

		fun onPriceAlertClick(secCode: String, last: String, index: Int)

		fun onItemClick(view: View, secCode: String)

	}
}
