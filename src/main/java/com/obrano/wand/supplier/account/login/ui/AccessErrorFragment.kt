/*
 * Shows an access error message and closes the host activity when its button is clicked.
 * newInstance stores the message, a from-login flag and an error type in the arguments. onCreate
 * reads them back and gives the message and the close action to the view model, and onCreateView
 * binds that model to the layout. The error type only chooses the analytics screen name.
 */
package com.obrano.wand.supplier.account.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import app.account3.MessageViewModel
import app.databinding.OptionBaseBinding

import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment

class AccessErrorFragment : BaseFragment() {
    companion object {
        fun newInstance(message: String, fromLogin: Boolean, errorType: Int): AccessErrorFragment {
            val fragment = AccessErrorFragment()
            val args = Bundle()
            args.putString("KEY_MESSAGE", message)
            args.putBoolean("FROM_LOGIN", fromLogin)
            args.putInt("ERROR_TYPE", errorType)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var viewModel: MessageViewModel
    private var fromLogin: Boolean = true
    private var errorType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toString turns a missing message into the text "null" instead of failing.
        val message = arguments?.getString("KEY_MESSAGE").toString()
        // Needs the arguments that newInstance sets; without them the !! throws.
        fromLogin = arguments?.getBoolean("FROM_LOGIN")!!
        errorType = arguments?.getInt("ERROR_TYPE")!!

        viewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)

        viewModel.setClickListener { onCloseClicked(this) }
        viewModel.setMessage(message)

        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val binding: OptionBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.account_non_staffing_layout, container, false)
        binding.setOption(viewModel)

        setupContentView(view = binding.root, useToolbar = true, viewModel = viewModel, background = R.color.pale_grey_1)
        setupView()
        return view
    }

    private fun setupView() {
        // This runs in addition to the call in onCreate, so the screen is tracked once on create
        // and again each time the view is built.
        trackScreenView()
        viewModel.setPageState(R.color.pale_grey_1)
        viewModel.setShowLoading(false)
    }

    private fun onCloseClicked(fragment: AccessErrorFragment) {
        fragment.activity?.finish()
    }

    override fun getScreenName(): String {
        // Type 2 gives the opt-out name, and every other value, including the default 0, gives the
        // project/admin name.
        return if (errorType == 2)
            "All clients on opt out list"
        else
            "Project/Admin Supplier tries to log in"
    }
}
