/*
 * Shows a single text input for a rejection reason and feeds every edit into
 * RejectReasonViewModel. onCreateView inflates the layout and configures the view model's header.
 * It then wires the input and passes the bound root to BaseFragment's setupContentView. The screen
 * lasts only while visible: any pause hides the keyboard and finishes the host activity.
 */
package com.obrano.wand.supplier.common.rejectionreason.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.binding.adapters.ActivityHelper
import app.databinding.TextInputBinding
import app.rejectreason.RejectReasonViewModel
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment

class RejectionReasonFragment : BaseFragment() {
    /**
     * Read from the ARG_PARAM1 argument that newInstance writes.
     */
    private var param1: String? = null
    private lateinit var binding: TextInputBinding
    private lateinit var viewModel: RejectReasonViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            param1 = arguments?.getString(ARG_PARAM1)
        }
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.rejection_reason_fragment, container, false)
        // The view model must exist before setupInput and setupContentView use it, because reading
        // the lateinit field earlier throws.
        setupViewModel()
        setupInput()
        setupContentView(binding.root, true, viewModel, 1, R.color.reddish_pink_supplier)
        return view
    }

    private fun setupInput() {
        binding.inputEditText.requestFocus()
        // The keyboard is shown 50 ms after focus is requested; the context check covers the
        // fragment having been detached by then.
        Handler().postDelayed({
            val context = context
            if (context != null) ActivityHelper.showKeyboard(context, binding.inputEditText)
        }, 50)
        // Starts with the enabled state off before any text is typed.
        viewModel.setEnabledState(false)
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                viewModel!!.updateReason(editable.toString())
                // Navigation shows only for empty text: typing "a" hides it, and deleting back to
                // "" shows it again, which matches the true set in setupViewModel.
                viewModel!!.setNavigationVisible(editable.length == 0)
            }
        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this)[RejectReasonViewModel::class.java]
        viewModel.setTitle(getString(R.string.rejection_reason))
        viewModel!!.setHeaderLeftImage(resources.getDrawable(R.drawable.ic_back_arrow_dark, null))
        viewModel!!.setHeaderRightImage(resources.getDrawable(R.drawable.ic_right_tick, null), getString(R.string.submit))
        viewModel.setNavigationVisible(true)
        viewModel!!.setStatusBarColor(R.color.reddish_pink_supplier)
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null) {
            ActivityHelper.hideKeyboard(activity)
            // Because of this finish, leaving the screen or sending the app to the background
            // closes the activity instead of keeping it.
            activity.finish()
        }
    }

    override fun getScreenName(): String {
        return "Rejection Reason"
    }

    companion object {
        // the fragment initialization parameters
        private const val ARG_PARAM1 = "param1"

        fun newInstance(param1: String): RejectionReasonFragment {
            val fragment = RejectionReasonFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.setArguments(args)
            return fragment
        }
    }
}
