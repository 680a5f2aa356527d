/*
 * Runs the list, add, delete and reset calls against GuardedAlertDataSource and reports each
 * outcome to whichever view is attached. The view field is null between detachView and the next
 * attachView, and every callback reaches it through a safe call, so results that arrive then are
 * dropped. Each successful change ends with loadPriceAlerts, so the spinner stays on until the
 * reloaded list arrives.
 */
package callevex.orders

import callevex.data.callbacks.PriceAlertSource
import callevex.data.remote.factory.GuardedAlertDataSource
import callevex.model.PriceAlert
import callevex.session.SessionManager
import callevex.app.view.BaseFragment

/**
 * Sends alert requests for the current session's user and reports back through the attached
 * PriceAlertView.
 */
class PriceAlertPresenter (private val mPriceAlertRepository: GuardedAlertDataSource,
                           private val mSession: SessionManager) {

    /**
     * Null while no fragment is attached; every use goes through a safe call.
     */
    private var view: PriceAlertView? = null

    fun attachView(view: PriceAlertView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun setListener(actionListener: BaseFragment.ActionListener?) {
    }

    fun loadPriceAlerts(secCode: String) {
        view?.showLoading()

        val user = mSession.getCurrentUser()

        // The cast needs a current user with a non-null username, otherwise it throws before any
        // request is sent; after the cast, user is known non-null for sessionId.
        mPriceAlertRepository.getPriceAlerts(user?.username as String, user.sessionId, secCode, object : PriceAlertSource.PriceAlertListCallback {

            // On error the spinner is hidden and the message shown; the list on screen stays as it
            // was.
            override fun onError(title: String, message: String) {
                view?.showMessage(title, message)
                view?.hideLoading()
            }

            override fun onPriceAlerts(priceAlerts: List<PriceAlert?>) {
                view?.hideLoading()
                view?.showPriceAlerts(priceAlerts)
            }
        })
    }

    fun addPriceAlert(secCode: String, criteria: String, price: String) {

        // Only the empty string is refused, and no request is sent then; a value such as "abc"
        // still goes to the data source.
        if (price.isEmpty()) {
            view?.showMessage("Price Alert Error", "Please fill up the fields.")
        } else {
            view?.showLoading()

            val user = mSession.getCurrentUser()

            mPriceAlertRepository.addPriceAlert(user?.username as String, user.sessionId, secCode,
                criteria, price, object : PriceAlertSource.ResultCallback {

                    override fun onError(title: String, message: String) {
                        view?.showMessage(title, message)
                        view?.hideLoading()
                    }

                    // hideLoading is not called here: the reload turns the spinner on again, and
                    // its own callback turns it off.
                    override fun onSuccess() {
                        view?.hideAddForm()
                        loadPriceAlerts(secCode)
                    }
                })
        }
    }

    fun deletePriceAlert(secCode: String, alertID: String) {
        view?.showLoading()

        val user = mSession.getCurrentUser()

        mPriceAlertRepository.deletePriceAlert(user?.username as String, user.sessionId, secCode,
            alertID, object : PriceAlertSource.ResultCallback {

                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                    view?.hideLoading()
                }

                // The list is fetched again rather than edited in place, so what is shown matches
                // what the data source returns.
                override fun onSuccess() {
                    loadPriceAlerts(secCode)
                }
            })
    }

    fun resetPriceAlert(secCode: String, alertID: String) {
        view?.showLoading()

        val user = mSession.getCurrentUser()

        mPriceAlertRepository.resetPriceAlert(user?.username as String, user.sessionId, secCode,
            alertID, object : PriceAlertSource.ResultCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                    view?.hideLoading()
                }

                override fun onSuccess() {
                    loadPriceAlerts(secCode)
                }
            })
    }
}
