/*
 * Shows a right-anchored strip of recent trades. Each addTick call inflates a fixed-width item,
 * colors its text and inserts it as the first child, then ages the older children so each shifts
 * one slot further left until it is dropped. A child's tag holds its age in slots, and a click on
 * an item forwards its symbol to the TickerViewModel given through setViewModel.
 */
package callevex.mobile.views.ticker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.mobile.extensions.formatFloat
import callevex.mobile.extensions.getColor
import callevex.model.QuoteDetail as Tick

class TickerComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var viewModel: TickerViewModel? = null

    /**
     * Runs right after a new item is inserted at index 0, so that item keeps age 0 and only older
     * items move; getChildAt returns null past the last child, so fewer than six children is fine.
     */
    private fun ageTicks() {

        for (index in 0..5) {
            val tickView = this.getChildAt(index)
            tickView?.let {
                val age = it.tag as Int + 1
                // An item that would reach age 5 has no slot left in the five-slot strip, so it is
                // removed instead of shifted.
                if (age == 5) {
                    //remove if out of bound
                    this.removeView(it)
                } else if (index > 0) {
                    //increase age
                    it.tag = age
                    //increase margin
                    val param = it.layoutParams as LayoutParams
                    val gap = this.width / 5 //maximum of 5 items
                    // Example: a 500px-wide ticker gives a gap of 100, so an item reaching age 3
                    // gets a 300px end margin and sits three slots left of the right edge.
                    param.setMarginEnd(gap * age)
                    it.layoutParams = param
                }
            }
        }
    }

    private fun createTickView(): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with this as parent but not attached, so layoutParams come back as FrameLayout
        // params that can be adjusted before addTick adds the view.
        val tickView = inflater.inflate(R.layout.ticker_item_layout, this, false)
        val params = tickView.layoutParams as LayoutParams
        // Sizes come from the ticker's laid-out size at the moment each item is created.
        val width = this.width / 5 //maximum of 5 items
        //Set minimum size
        tickView.minimumWidth = width
        tickView.minimumHeight = this.height
        //Set end gravity
        params.gravity = Gravity.END
        //Set width
        params.width = width
        params.height = this.height
        //age of the tick, starts at 0
        tickView.tag = 0

        return tickView
    }

    fun addTick(tick: Tick) {
        val tickView = createTickView()

        // Buyer equal to seller, ignoring case, gives orange before the flag is checked; otherwise
        // "+" is green, "-" is red, any other non-empty flag is orange and an empty flag is gray.
        val color: Int = if (tick.buyer.equals(tick.seller, true)) {
            getColor(R.color.orange, context)
        } else {
            when {
                tick.flag == "+" -> {
                    getColor(R.color.green, context)
                }
                tick.flag == "-" -> {
                    getColor(R.color.red, context)
                }
                tick.flag != "" -> {
                    getColor(R.color.orange, context)
                }
                else -> {
                    getColor(R.color.gray, context)
                }
            }
        }

        val tvSecCode = tickView.findViewById<TextView>(R.id.secCode)
        val tvPrice = tickView.findViewById<TextView>(R.id.price)
        val tvVolume = tickView.findViewById<TextView>(R.id.volume)

        tvSecCode.text = tick.symbol
        val price = tick.price
        tvPrice.text = formatFloat(price.toFloat(), null)
        val volume = tick.volume
        tvVolume.text = formatFloat(volume.toFloat(), 0)
        // color
        tvSecCode.setTextColor(color)
        tvPrice.setTextColor(color)
        tvVolume.setTextColor(color)

        //onClick
        tickView.setOnClickListener {
            // Plus and minus signs are stripped from the symbol before it is handed on.
            viewModel?.onTickClicked(tick.symbol.replace("[+\\-]".toRegex(), ""))
        }

        //add to first position
        this.addView(tickView, 0)

        //age ticks
        ageTicks()
    }

    fun setViewModel(viewModel: TickerViewModel) {
        this.viewModel = viewModel
    }

    fun clearTicks() {
        this.removeAllViews()
    }

}
