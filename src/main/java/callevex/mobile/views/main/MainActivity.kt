/*
 * Runs the app's main screen: a bottom navigation bar, a start-side drawer that shows the
 * watchlist, a toolbar menu and a stock-action popup. Every user choice goes to the injected
 * MainPresenter, and the presenter calls back through the MainView methods. onResume registers the
 * connectivity receiver, attaches this view, adds the keyboard layout listener and wires the
 * navigation listeners, then posts startSession to run later; onPause undoes these. The
 * navReselected flag is shared state: updateTabSelected and setLoggedIn set it before changing the
 * selected tab, and the selection listener reads and clears it when it forwards the change to
 * canNavigate.
 */
package callevex.mobile.views.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationView

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import callevex.abcap.mobile.R
import callevex.app.support.FontScaler
import callevex.app.support.NetworkChangeReceiver
import callevex.app.extensions.disableShiftMode
import callevex.app.extensions.dpToPx
import callevex.app.extensions.gone
import callevex.app.extensions.show
import callevex.app.extensions.tintMenuItem
import callevex.mobile.views.login.LoginActivity
import callevex.model.MarketStatus
import callevex.util.GuidelineTransition

class MainActivity : DaggerAppCompatActivity(), MainView, NetworkChangeReceiver.Listener {
    /**
     * Returns the activity's own support fragment manager, so tab fragments follow this activity's
     * lifecycle.
     */
    override fun getTabFragmentManager(): FragmentManager
        = supportFragmentManager

    @Inject
    lateinit var mMainPresenter: MainPresenter
    /**
     * Holds the popup from the latest showStockActions call; each call replaces it, and its
     * buttons and showMessage dismiss it.
     */
    private var actionsPopup : PopupWindow? = null
    /**
     * Set in onCreateOptionsMenu. Until then it is null, so the safe calls in setLoggedIn and
     * showMarketStatus change no menu items.
     */
    private var optionsMenu: Menu? = null
    /**
     * One-shot value for the next selection event: the selection listener copies it as the third
     * argument of canNavigate and resets it to false.
     */
    private var navReselected = false
    @Inject lateinit var mConstraintSetHelper: GuidelineTransition
    /**
     * Registered in onResume and unregistered in onPause; broadcasts reach onConnectivityChanged
     * through setListener(this).
     */
    private var connectivityReceiver = NetworkChangeReceiver()

    /**
     * Added to the root layout's tree observer in onResume and removed in onPause, so it runs on
     * every layout pass while the activity is resumed.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            // If the root layout is not found, nothing is measured and the bar is left as it is.
            if( findViewById<ConstraintLayout>(R.id.rootLayout) == null )
                return
            val rect = Rect()
            findViewById<ConstraintLayout>(R.id.rootLayout).getWindowVisibleDisplayFrame(rect)

            val screenHeight = findViewById<ConstraintLayout>(R.id.rootLayout).rootView.height
            // Height below the visible window frame, taken as the keyboard. Example: a root view
            // 2000 px tall with the visible frame ending at 1200 gives 800. That is above 2000 ×
            // 0.15 = 300, so the bar is hidden.
            val keypadHeight = screenHeight - rect.bottom

            // hide the bottom navigation while the soft keyboard covers more than 15% of the screen
            findViewById<ConstraintLayout>(R.id.rootLayout).post(object : Runnable {
                override fun run() {
                    val view = findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    if (keypadHeight > screenHeight * 0.15) {
                        view.gone()
                    } else {
                        view.show()
                    }

                }
            })

        }
    }

    /**
     * Any touch or key interaction restarts the presenter's session timer.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        mMainPresenter.updateSessionTimer()
    }

    override fun showLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    /**
     * Shows Buy, Sell and, if showInfo is true, Info actions in a popup next to targetView. Each
     * button dismisses the popup, calls the presenter with secCode and closes the drawer.
     */
    @SuppressLint("InflateParams")
    override fun showStockActions(targetView: View, secCode: String, showInfo: Boolean) {

        val rect = Rect()
        targetView.getGlobalVisibleRect(rect)
        val x = rect.left
        // Screen coordinates of the target's visible top-left corner; the popup is placed at these
        // within the root layout's window.
        val y = rect.top

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.stock_code_actions_layout, null, false)
        val dropUpImg = view.findViewById<View>(R.id.dropUpImage)
        val dropdownImg = view.findViewById<View>(R.id.dropdownImage)
        val btnBuy = view.findViewById<View>(R.id.buy)
        val btnSell = view.findViewById<View>(R.id.sell)
        val btnInfo = view.findViewById<View>(R.id.stockInfo)

        // The popup sizes to its content.
        actionsPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Targets in the lower 35% of the root layout get the popup above them. Example: with a
        // root 1000 px tall, y = 700 is above 650, so the popup moves up 36 dp and shows the
        // downward arrow. At y = 400 it moves down 24 dp and shows the upward arrow.
        val showBottom = y > findViewById<ConstraintLayout>(R.id.rootLayout).height * 0.65

        val moveY = if (showBottom) dpToPx(36f, this).toFloat() else dpToPx(
            24f,
            this
        ).toFloat()
        val popupY = (if (showBottom) y - moveY else y + moveY).toFloat()
        if (showBottom) {
            dropUpImg.gone()
            dropdownImg.show()
        } else {
            dropUpImg.show()
            dropdownImg.gone()
        }
        if (showInfo) {
            btnInfo.show()

        } else {
            btnInfo.gone()
        }
        actionsPopup?.setBackgroundDrawable(BitmapDrawable(resources, ""))
        actionsPopup?.setAnimationStyle(R.style.TooltipActionsAnimation)
        // With outside touches enabled, a tap outside the popup closes it.
        actionsPopup?.isOutsideTouchable = true
        // Placed 18 dp left of the target's left edge, at the vertical position computed in
        // popupY.
        actionsPopup?.showAtLocation(findViewById<ConstraintLayout>(R.id.rootLayout), Gravity.START or Gravity.TOP,x-dpToPx(18f,this).toInt(),popupY.toInt())
        actionsPopup?.update()

        btnBuy.setOnClickListener {
            this.actionsPopup?.dismiss()
            // true requests a buy order; the Sell button passes false for the same secCode.
            this.mMainPresenter.placeOrder(secCode, true)
            setDrawerOpen(false)
        }

        btnSell.setOnClickListener {
            this.actionsPopup?.dismiss()
            this.mMainPresenter.placeOrder(secCode, false)
            setDrawerOpen(false)
        }

        btnInfo.setOnClickListener {
            this.actionsPopup?.dismiss()
            this.mMainPresenter.openStock(secCode)
            val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
            // Switching to the stocks tab fires the selection listener, so this change also goes
            // through canNavigate.
            bottomNav.selectedItemId = R.id.action_stocks
            setDrawerOpen(false)

        }
    }

    /**
     * When the trade tab is not selected and search is hidden, a press outside the focused
     * EditText clears its focus and hides the keyboard. The event is still dispatched normally in
     * every case.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        if (bottomNav.selectedItemId != R.id.action_trade && !mMainPresenter.isSearchVisible()) {
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Presenter request to show tabId; reselected is kept for the selection event that the tab
     * change fires.
     */
    override fun updateTabSelected(tabId: Int, reselected: Boolean){
        navReselected = reselected
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Only an actual change of tab fires the selection listener that consumes navReselected.
        // The ticker id is never set on the bar; the presenter applies it instead.
        if (bottomNav.selectedItemId != tabId) {
            if (tabId != R.id.action_ticker) {
                bottomNav.selectedItemId = tabId
            }
            else{
                // No selection event fires here either to consume the flag.
                navReselected = false
                mMainPresenter.applyTickerState()
            }

        }else{
            // When the tab is already selected, the presenter refreshes through refreshCurrent and no
            // selection event fires.
            navReselected = false
            mMainPresenter.refreshCurrent()
        }
    }
    override fun onConnectivityChanged(context: Context, intent: Intent) {
        // Network state is checked 5 seconds after each connectivity broadcast rather than at
        // once.
        Handler().postDelayed({ mMainPresenter.checkNetwork() }, 5000)
    }


    /**
     * When logged out, Login shows, Settings and market status hide, the drawer is locked closed
     * and the indices tab is selected. When logged in, the menu is reversed and the drawer
     * unlocked.
     */
    override fun setLoggedIn(loggedIn: Boolean) {
        optionsMenu?.findItem(R.id.action_login)?.isVisible = !loggedIn
        optionsMenu?.findItem(R.id.action_settings)?.isVisible = loggedIn
        optionsMenu?.findItem(R.id.action_market_status)?.isVisible = loggedIn

        if (!loggedIn) {
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.START)
            // Makes the following indices selection reach canNavigate with silent = true.
            navReselected = true
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.action_indices
            // Cleared here too: with indices already selected no selection event consumed it.
            navReselected = false
        }
        else
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
    }

    /**
     * Skipped once the activity is finishing; any open stock-action popup is dismissed first so it
     * does not stay over the dialog.
     */
    override fun showMessage(title: String, message: String) {
        if(!this.isFinishing) {
            actionsPopup?.dismiss()
            val builder = AlertDialog.Builder(this)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("OK", OkDismissListener.instance)
            builder.show()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every context this activity uses is wrapped with FontScaler's adjusted font scale.
        super.attachBaseContext(FontScaler.instance.adjustFontScale(newBase))
    }

    /**
     * Called from onResume, so these listeners are set again on each resume.
     */
    private fun setupNavigation() {

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)


        disableShiftMode(bottomNav)

        // Each selection goes through canNavigate, and its Boolean result decides whether the bar
        // shows the new item as selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            val reselect = navReselected
            navReselected = false
            mMainPresenter.canNavigate(item.itemId, false, reselect)
        }


        // With a reselected listener set, tapping the current tab calls this empty handler and the
        // selection listener above is not called.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemReselectedListener(ReselectListener.instance)



        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            // Opening the drawer shows the watchlist and moves focus to the root layout; closing
            // it hides the watchlist.
            override fun onDrawerOpened(drawerView: View) {
                mMainPresenter.showWatchlist()
                findViewById<ConstraintLayout>(R.id.rootLayout).requestFocus()
            }

            override fun onDrawerClosed(drawerView: View) {
                mMainPresenter.hideWatchlist()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerStateChanged(newState: Int) {}
        })

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Navigation listeners and the presenter link are set in onResume, not here.
        setContentView(R.layout.main_layout)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

    }


    /**
     * Sets the market status item's title from the description and tints it by status code. This
     * has no effect before the options menu exists.
     */
    override fun showMarketStatus(marketStatus: MarketStatus) {
        val statusItem = optionsMenu?.findItem(R.id.action_market_status)
        statusItem?.title = marketStatus.marketStatusDesc

        val statusCode = marketStatus.marketStatusCode
        var colorId = 0
        when (statusCode.toUpperCase()) {
            "R", "O"
            -> {
                colorId = R.color.marketUp
            }
            "E", "Z", "H", "I", "P"
            -> {
                colorId = R.color.orange
            }
            else ->
                colorId = R.color.marketDown

        }
        if (statusItem != null) {
            tintMenuItem(statusItem, this, colorId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_bar_menu, menu)
        optionsMenu = menu



        // updateView runs after optionsMenu is stored, so the presenter's callbacks can reach the
        // menu items.
        val res = super.onCreateOptionsMenu(menu)
        mMainPresenter.updateView()
        return res
    }

    override fun setTickerSpaceVisible(visible: Boolean) {
        Handler().postDelayed({
            // After 100 ms, the drawer layout's top is offset by 70 when the ticker space shows
            // and by 0 otherwise, through applyGuidelineOffset on the root layout.
            val guideline = if (visible) (70f) else (0f)
            mConstraintSetHelper.applyGuidelineOffset(R.id.drawerLayout,ConstraintSet.TOP,guideline, findViewById<ConstraintLayout>(R.id.rootLayout) )
        }, 100)

    }

    override fun setDrawerOpen(open: Boolean) {
        if (open)
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        else
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)

    }


    /**
     * The dialog cannot be cancelled. OK calls finishAffinity, which finishes this activity and
     * those below it with the same affinity.
     */
    override fun showNoNetworkDialog() {
        if(!this.isFinishing) {

            val builder = AlertDialog.Builder(this)

            builder.setTitle("Info")
            builder.setMessage("No network connectivity found. Wi-fi or data connection needed. App will now exit.")
            builder.setCancelable(false)

            builder.setPositiveButton("OK"
            ) { _, _ ->
                finishAffinity()
            }
            builder.show()
        }

    }


    /**
     * Back never navigates back. It asks for confirmation: YES finishes the affinity and NO
     * cancels the dialog.
     */
    override fun onBackPressed() {
        if(!this.isFinishing) {

            val builder = AlertDialog.Builder(this)

            builder.setTitle("Info")
            builder.setMessage("Are you sure you want to exit?")

            builder.setPositiveButton("YES"
            ) { _, _ ->
                finishAffinity()
            }

            builder.setNegativeButton("NO", CancelDialogListener.instance)

            builder.show()
        }

    }


    /**
     * The market status item repeats its own title in a dialog, and Login asks canNavigate about
     * the current tab with the second argument true. After any item the keyboard is hidden, and
     * unhandled items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = true
        when (item.itemId) {
            R.id.action_market_status -> {
                if (!this.isFinishing) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(item.title)
                    builder.setPositiveButton("DONE", DoneDismissListener.instance)
                    builder.show()
                }
            }
            R.id.action_login -> {

                val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavigation)
                mMainPresenter.canNavigate(bottomNav.selectedItemId, true, false)
            }
            R.id.action_settings -> {
                mMainPresenter.showSettings()
            }
            else ->
                res = super.onOptionsItemSelected(item)
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<ConstraintLayout>(R.id.rootLayout).windowToken, 0)
        return res
    }

    /**
     * This listener and the three below are stateless, so each is shared through a single
     * companion instance.
     */
    private class CancelDialogListener : DialogInterface.OnClickListener
    {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

        companion object {
            val instance = CancelDialogListener()
        }
    }

    private class DoneDismissListener: DialogInterface.OnClickListener{
        companion object{
            val instance=DoneDismissListener()
        }

        override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss()
        }

    }

    private class OkDismissListener: DialogInterface.OnClickListener{
        companion object{
            val instance=OkDismissListener()
        }

        override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss()
        }

    }

    /**
     * An empty handler, so reselecting the current tab does nothing.
     */
    private class ReselectListener: BottomNavigationView.OnNavigationItemReselectedListener{
        companion object{
            val instance=ReselectListener()
        }

        override fun onNavigationItemReselected(item: MenuItem) {
        }

    }
    /**
     * The view is attached before setupNavigation and before the posted startSession. Because that
     * post runs later, it first checks that the activity is neither finishing nor destroyed.
     */
    override fun onResume() {
        super.onResume()


        connectivityReceiver.setListener(this)
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        mMainPresenter.attachView(this)

        findViewById<ConstraintLayout>(R.id.rootLayout).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)

        setupNavigation()

        findViewById<DrawerLayout>(R.id.drawerLayout).post(object: Runnable
        {

            override fun run() {
                if(!isFinishing && !isDestroyed) {
                    mMainPresenter.startSession()
                }
            }

        })

    }


    /**
     * Undoes onResume: the presenter's navigator is reset before the view is detached.
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, and
     * that exception is swallowed.
     */
    override fun onPause() {
        super.onPause()
        mMainPresenter.resetNavigator()
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (e: IllegalArgumentException) {
            // Receiver is not registered
        }
        mMainPresenter.detachView()

        findViewById<ConstraintLayout>(R.id.rootLayout).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener)

    }

}
