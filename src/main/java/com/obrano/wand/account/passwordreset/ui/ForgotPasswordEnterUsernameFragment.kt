/*
 * Collects a username on the first reset screen, asks PasswordResetManager which recovery contacts
 * the account has, and hands the result to the host activity. onCreateView inflates the binding
 * and onViewCreated then sets up the header and views, so the binding exists before setUpViews
 * uses it. Typing enables the submit button, and a click hides the keyboard and sends the request.
 * The response decides whether the activity gets onAction or onDetails. A layout listener scrolls
 * the form down after each layout pass, and onDestroyView removes it.
 */
package com.obrano.wand.account.passwordreset.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.obrano.wand.R
import com.obrano.wand.account.passwordreset.dto.ForgotPasswordRequest
import com.obrano.wand.account.passwordreset.dto.PasswordResetOptionsResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.ErrorMessages.ResultCallback2
import app.labels.LocalizedLabels
import app.databinding.ForgotPasswordEnterUnameBinding
import app.listener.ActionCallback
import passwordreset.PasswordResetManager

class ForgotPasswordEnterUsernameFragment : ManagerBaseFragment(), View.OnClickListener {
    private lateinit var binding: ForgotPasswordEnterUnameBinding

    /**
     * These are filled from the options response, and each may become null when that contact is
     * missing. Both are checked for null or empty before the next screen is chosen.
     */
    private var recoveryEmail: String? = ""
    private var recoveryMobile: String? = ""
    /**
     * to track username text changes
     */
    private inner class UsernameTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Submit is enabled once the field holds at least one character, and disabled again
            // when the field is cleared to zero length.
            binding.submitButton.isEnabled = s?.length!! > 0
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * rejects input that contains surrogate characters or other symbols (such as emoji)
     */
    private val inputFilter =
            InputFilter { source, start, end, spanned, dstart, dend ->
                for (i in start until end) {
                    val type = Character.getType(source[i])
                    // One matching char rejects the whole insertion: returning "" replaces
                    // source[start, end) with nothing, while the null at the end keeps the input
                    // as typed. For example, pasting "ab" followed by an emoji inserts nothing,
                    // because the emoji's first UTF-16 unit has type SURROGATE.
                    if (type == Character.SURROGATE.toInt() || type ==
                            Character.OTHER_SYMBOL.toInt()) {
                        return@InputFilter ""
                    }
                }
                null
            }

    private val usernameWatcher = UsernameTextWatcher()

    /**
     * to request reset options
     */
    private fun requestResetOptions() {
        showProgress(true, true)
        // The request is only sent while the fragment is attached, because requireActivity()
        // throws when it is not. The request body holds the trimmed username.
        if (activity != null) {
            PasswordResetManager.requestPasswordResetOptions(requireActivity().application, object
            : ResultCallback2<PasswordResetOptionsResponse?> {
                override fun onSuccess(result: PasswordResetOptionsResponse?) {
                    hideProgress()
                    recoveryEmail = result?.registeredEmail
                    recoveryMobile = result?.registeredMobile
                    // With neither an email nor a mobile on record, onAction gets fpExpiry, or "0"
                    // when that is missing. Otherwise onDetails gets the username and both
                    // contacts, with null contacts passed as empty strings. A non-null activity
                    // that does not implement ActionCallback makes the cast throw.
                    if (recoveryEmail.isNullOrEmpty() && recoveryMobile.isNullOrEmpty()) {
                        (activity as ActionCallback?)?.onAction(result?.fpExpiry ?: "0")
                    } else {

                        (activity as ActionCallback?)?.onDetails(
                                binding.usernameInput.text
                                        .toString(), recoveryEmail
                                ?: "", recoveryMobile ?: "")
                    }
                }

                override fun onError(error: Error?) {
                    showError(error)
                    hideProgress()
                }
            }, ForgotPasswordEnterUsernameFragment::class.java.name, ForgotPasswordRequest(
                    binding.usernameInput.text.toString().trim()))
        }
    }

    /**
     * to initiate view
     */
    private fun setUpViews() {
        binding.submitButton.setOnClickListener(this)

        binding.usernameLayout.setCharactersMasking(true)

        binding.usernameInput.addTextChangedListener(usernameWatcher)

        binding.hintValueText.text = LocalizedLabels.getStepOneOfFour(context)

        binding.stepText.text = LocalizedLabels.getUsernameRequiredLabel(context)
        binding.usernameInput.hint = LocalizedLabels.getUsernameRequiredLabel(context)

        binding.descriptionText.text = LocalizedLabels.getResetPasswordInstructions2(context)

        binding.submitButton.text = LocalizedLabels.getSubmitUsernameLabel(context)

        // Because the window uses SOFT_INPUT_ADJUST_RESIZE, opening the keyboard causes a layout
        // pass, and each pass calls postScroll.
        binding.rootScroll.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Assigning filters replaces any filters the field already had, so inputFilter is the only
        // one.
        binding.usernameInput.filters = arrayOf(inputFilter)

    }

    /**
     * scrolls the content down after each layout pass (e.g. when the keyboard opens)
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        postScroll()
    }

    private fun postScroll(): Boolean {
        // Each call queues its own scroll on the main thread, 100 ms later, so several quick
        // layout passes queue several scrolls. The Boolean returned is true when the runnable was
        // queued.
        return Handler(Looper.getMainLooper()).postDelayed({
            scrollDown()
        }, 100)
    }

    private fun scrollDown() {
        binding.rootScroll.smoothScrollBy(0, 200)
    }

    /**
     * to initiate header view
     */
    private fun setUpHeader() {
        headerView?.let {
            it.setTitle(LocalizedLabels.getForgotPasswordTitle(requireContext()), true)
            it.setBackgroundColor(it.resources.getColor(R.color.white_94))
            it.setCenterTitleView()
            it.setCenterSubTitleView()
            it.setBlackBackLeftImage()
        }
    }

    /**
     * [View.OnClickListener]
     * @param view [View]
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Only the view with this id starts the request, and clicks from any other id are
            // ignored.
            R.id.btn_forgot_pwd_submit_uname -> {
                UiUtils.hideKeyboard(context, binding.usernameInput)
                requestResetOptions()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * @param inflater [LayoutInflater]
     * @param container [ViewGroup]
     * @param savedInstanceState [Bundle]
     * @return [View]
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base fragment's view is the one returned. The inflated binding root goes to
        // createContentView, and binding is assigned here so that setUpViews can use it in
        // onViewCreated.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = ForgotPasswordEnterUnameBinding.inflate(inflater, container, false)
        createContentView(binding.root)
        return view
    }

    /**
     * @param view [View]
     * @param savedInstanceState[Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHeader()
        setUpViews()
    }

    override fun onDestroyView() {
        // The listener is removed before the view is torn down, so later layout passes no longer
        // post scrolls on this binding.
        binding.rootScroll.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }
}
