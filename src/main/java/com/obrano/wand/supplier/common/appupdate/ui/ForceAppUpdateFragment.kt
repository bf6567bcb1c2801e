/*
 * Shows a force-update screen. During view creation it inflates the layout and gets an
 * AppUpdateViewModel scoped to this fragment. It gives that view model the message and a dialog
 * listener, then hands the bound root to the base class's content setup.
 */
package com.obrano.wand.supplier.common.appupdate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import app.databinding.ActionCellBinding
import app.errors.ErrorMessages
import app.common.DialogListener
import app.common.viewmodel.AppUpdateViewModel

class ForceAppUpdateFragment : BaseFragment() {
    private lateinit var binding: ActionCellBinding
    private lateinit var viewModelApp: AppUpdateViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.force_update_fragment, container, false)
        // setupViewModel must run after binding is assigned, since it writes binding.action, and
        // before setupContentView, which receives viewModelApp.
        setupViewModel(listener = getListener(15) as DialogListener)
        setupContentView(binding.root, viewModel = viewModelApp, background = R.color.ghost_white)
        return rootView
    }

    override fun getScreenName() = "Force update"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    private fun setupViewModel(listener: DialogListener) {
        viewModelApp = ViewModelProviders.of(this).get(AppUpdateViewModel::class.java)
        // ErrorMessages is asked for code 3007 with the localized force-update text passed
        // alongside it.
        val message = ErrorMessages.getMessage(3007, getString(R.string.force_app_update_message))
        viewModelApp.setMessage(message)
        viewModelApp.setAppUpdateListener(listener)
        binding.action = viewModelApp
    }
}
