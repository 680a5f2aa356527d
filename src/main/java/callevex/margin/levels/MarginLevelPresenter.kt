/*
 * Loads the margin levels for the current user's account and turns each of the three description
 * and rate pairs into a label and a value for the view. attachView and detachView set the one
 * nullable view that every update goes through, so results that arrive after detachView change
 * nothing on screen. loadMarginLevel shows progress and passes the account code to the repository;
 * the callback then either formats and shows the rates or hides progress and shows the error.
 */
package callevex.margin.levels

import callevex.data.callbacks.TradingApi
import callevex.api.xmlmodel.MarginLevelResponse
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.session.SessionManager

class MarginLevelPresenter(
    private val mTradingRepository: TradeDataSourceImpl,
    private val mSession: SessionManager
) {

    private var view: MarginLevelView? = null

    // Text after the "- " separator of a level description
    private fun parseValue(rate: String): String {
        val pos = rate.indexOf("-") + 2
        return rate.substring(pos, rate.length)
    }

    // Text before the "-" separator, followed by the rate in percent
    private fun formatPercent(descLabel: String, rate: String): String {
        val pos = descLabel.indexOf("-").let { if (it < 0) descLabel.length else it }
        return "${descLabel.substring(0, pos)}($rate%)"
    }

    private fun showMarginLevel(marginLevel: MarginLevelResponse) {
        val level1 = formatPercent(marginLevel.desc1, marginLevel.rate1)
        val level2 = formatPercent(marginLevel.desc2, marginLevel.rate2)
        val level3 = formatPercent(marginLevel.desc3, marginLevel.rate3)
        val value1 = parseValue(marginLevel.desc1)
        val value2 = parseValue(marginLevel.desc2)
        val value3 = parseValue(marginLevel.desc3)

        // Labels and values are passed in matching order, so level1 belongs with value1 and so on.
        view?.showRates(level1, level2, level3, value1, value2, value3)
        // On success the loading indicator is hidden after the rates are shown.
        view?.hideProgress()
    }

    fun detachView() {
        view = null
    }

    fun loadMarginLevel() {
        view?.showProgress()
        // With no current user, no request is made and neither callback runs.
        mSession.getCurrentUser()?.let { user ->
            mTradingRepository.loadMarginLevels(user.accountCode, object : TradingApi.MarginLevelCallback {
                // The callbacks read view when they run, not when the request starts, so a view
                // detached in the meantime gets no update.
                override fun onLoaded(marginLevel: MarginLevelResponse) {
                    showMarginLevel(marginLevel)
                }

                override fun onError(title: String, message: String) {
                    view?.hideProgress()
                    view?.showMessage(title, message)
                }
            })
        }
    }

    fun attachView(view: MarginLevelView) {
        this.view = view
    }
}
