/*
 * Shows the change-password form and sends the three typed values to ChangePasswordViewModel when
 * Done is tapped. It reacts to the view model's result stream by showing or hiding a progress
 * spinner, or by showing an alert. The binding exists only between onCreateView and onDestroyView,
 * and onViewCreated wires the listeners and the observer once per view. The viewModel must be
 * assigned from outside before the view is created. When SettingsFragment opens it, it lives in
 * that fragment's child manager, so navigateBack removes it from there.
 */
package callevex.changepassword.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import callevex.abcap.mobile.R
import callevex.databinding.ChangePasswordLayoutBinding
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.app.view.BaseFragment

class ChangePasswordFragment : BaseFragment() {
    private var _binding: ChangePasswordLayoutBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = checkNotNull(_binding)
    private var viewCache: MutableMap<Any, Any>? = null

    lateinit var viewModel: ChangePasswordViewModel

    private fun hideProgress() {
        binding.progress.gone()
    }

    private fun showProgress() {
        binding.progress.show()
    }

    private fun clearFields() {
        binding.oldPassword.setText("")
        binding.newPassword.setText("")
        binding.confirmPassword.setText("")
    }

    private fun setupClickListeners() {
        with(binding) {
            backButton.setOnClickListener {
                navigateBack()
            }

            doneButton.setOnClickListener {
                // The texts are read at click time, so the view model sees whatever the fields
                // hold then; all validation happens in the view model, not here.
                val oldPassword = binding.oldPassword.text.toString()
                val newPassword = binding.newPassword.text.toString()
                val confirmPassword = binding.confirmPassword.text.toString()

                viewModel.changePassword(oldPassword, newPassword, confirmPassword)
            }

            // Pressing the keyboard's Done key on the last field acts like tapping the Done
            // button; returning true consumes that action, and any other action is left to default
            // handling.
            confirmPassword.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.doneButton.performClick()
                    true
                } else false
            }
        }
    }

    private fun observeViewModel() {
        // Each model carries at most one set field, and a null field is skipped. The spinner shows
        // only for an unhandled event whose content is true, so Event(false) or an already handled
        // event hides it. Errors go through showResult, which also hides the spinner.
        viewModel.result.observe(viewLifecycleOwner) { model: ChangePasswordUiModel? ->
            model?.showProgress?.let { event ->
                if (!event.hasBeenHandled && event.getContentIfNotHandled() == true) {
                    showProgress()
                } else hideProgress()
            }
            model?.showError?.let { event ->
                if (!event.hasBeenHandled) {
                    event.getContentIfNotHandled()?.let {
                        showResult(it.title, it.errorMsg)
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        parentFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.animator.push_up_in,
                R.animator.push_down_out
            )
            remove(this@ChangePasswordFragment)
            commit()
        }
    }

    fun showResult(title: String, message: String) {
        showAlert(title, message)
        hideProgress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangePasswordLayoutBinding.inflate(inflater, container, false)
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

    override fun getScreenName(): String = "ChangePasswordFragment"

    override fun onPause() {
        super.onPause()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // The fields are emptied on every resume, so typed passwords do not survive leaving the
        // screen and coming back.
        clearFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModel()
    }
}
