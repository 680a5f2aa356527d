/*
 * Shows account details and settings actions: the FAQ in a browser, a nested change-password
 * screen, a session-timeout picker and a logout confirmation. On each start it rewires click
 * handlers, re-registers its observer and asks the view model to load user info. The loaded
 * timeout is both displayed and kept in sessionTimeout to seed the picker. Choices confirmed in
 * the dialogs go to SettingsViewModel, whose state drives the displayed account info.
 */
package callevex.mobile.views.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import callevex.abcap.mobile.R
import callevex.databinding.SettingsBinding
import callevex.app.view.BaseFragment
import callevex.changepassword.ui.ChangePasswordFragment

class SettingsFragment : BaseFragment() {
    private var _binding: SettingsBinding? = null
    private val binding get() = checkNotNull(_binding)

    private var viewCache: MutableMap<Any, Any>? = null

    /**
     * Holds zero until user info arrives; showAccountInfo then overwrites it with the loaded
     * timeout.
     */
    private var sessionTimeout: Int = 0

    lateinit var viewModel: SettingsViewModel

    private fun setupClickListeners() {
        binding.doneButton.setOnClickListener {
            actionListener?.onBack()
        }

        binding.faq.setOnClickListener {
            openFaq()
        }

        binding.passwordContainer.setOnClickListener {
            openChangePassword()
        }

        binding.sessionTimeoutContainer.setOnClickListener {
            showTimeoutDialog()
        }

        binding.logout.setOnClickListener {
            showLogoutDialog()
        }
    }

    private fun observeViewModel() {
        // onStart can run several times for one view, so old observers are removed first and each
        // state is not handled twice.
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.state.observe(viewLifecycleOwner) { model: SettingsUiModel? ->
            model?.updateUserInfo?.let { event ->
                if (!event.hasBeenHandled) {
                    event.getContentIfNotHandled()?.let {
                        showAccountInfo(it.accountCode, it.username, it.timeout)
                    }
                }
            }
        }
    }

    private fun openFaq() {
        try {
            val faqIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.broker.example/index.php/faq")
            )

            // If no app can open the link, startActivity throws ActivityNotFoundException and a
            // toast is shown instead.
            startActivity(faqIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Please install a valid browser to see FAQs.", Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun openChangePassword() {
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.animator.push_up_in,
                R.animator.push_down_out
            )
            // Uses the child manager, so the nested fragment removes itself through its
            // parentFragmentManager. Replace keeps at most one such fragment in the container.
            replace(R.id.changePasswordFragmentContainer, ChangePasswordFragment())
            commit()
        }
    }

    private fun showAccountInfo(accountNumber: String, username: String, timeout: Int) {
        binding.apply {
            this.accountNumber.setText(accountNumber)
            this.username.setText(username)
            // Inside apply, the bare name sessionTimeout refers to the binding's view, so the next
            // line reaches the field through the fragment label.
            sessionTimeout.setText(timeout.toString())
            this@SettingsFragment.sessionTimeout = timeout
        }
    }

    private fun showTimeoutDialog() {
        val layout = RelativeLayout(context)

        val picker = NumberPicker(context).apply {
            maxValue = 60
            minValue = 10
            // The picker is seeded with the last loaded timeout within a 10 to 60 minute range;
            // for example, a loaded 30 opens the picker at 30.
            value = sessionTimeout
        }

        // The outer layout is sized 150 by 150 pixels, and the picker is centred horizontally
        // within it.
        val rl = RelativeLayout.LayoutParams(150, 150)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        layout.layoutParams = rl
        layout.addView(picker, params)

        // Once the fragment's state has been saved, no dialog is shown and the tap is ignored.
        if (!isStateSaved) {
            val builder = AlertDialog.Builder(context as Context).apply {
                setTitle("Set new Session Timeout (mins)")
                setView(layout)
                setCancelable(false)
                // Only Ok sends the picked value to the view model. The dialog cannot be cancelled
                // by back or an outside touch, so Ok or Cancel must close it.
                setPositiveButton("Ok") { _, _ ->
                    viewModel.updateTimeout(picker.value)
                }
                setNegativeButton("Cancel", CancelDialogListener)
            }
            builder.show()
        }
    }

    private fun showLogoutDialog() {
        if (!isStateSaved) {
            val builder = AlertDialog.Builder(context as Context).apply {
                setTitle("Info")
                setMessage("Are you sure you want to log out?")
                setPositiveButton("YES") { _, _ ->
                    viewModel.logout()
                }
                setNegativeButton("CANCEL", DismissDialogListener)
            }
            builder.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun bindListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun getScreenName(): String = "SettingsFragment"

    /**
     * Setup runs in onStart rather than onViewCreated, so the user info is reloaded each time the
     * screen is shown again.
     */
    override fun onStart() {
        super.onStart()
        setupClickListeners()
        observeViewModel()
        viewModel.loadUserInfo()
    }
}
