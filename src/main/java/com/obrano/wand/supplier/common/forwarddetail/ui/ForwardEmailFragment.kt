/*
 * Hosts a screen for writing and forwarding an email about a card. onCreate reads the arguments
 * written by newInstance, obtains the fragment-scoped ForwardEmailViewModel and starts observing
 * its responses. onCreateView then binds that view model and a form listener, and
 * onActivityCreated fills the toolbar and loads the card. onResume and onDestroy switch the
 * window's soft-input mode between resize and nothing, and every later step depends on the view
 * model created in onCreate.
 */
package com.obrano.wand.supplier.common.forwarddetail.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.model.ForwardEmailResponse
import app.databinding.ViewModelBaseBinding
import app.core.flags.ForwardEmailViewModel
import app.binding.adapters.ActivityHelper
import app.form.listeners.FormFieldListener

class ForwardEmailFragment : Hilt_ForwardEmailFragment() {

    private lateinit var viewModel: ForwardEmailViewModel
    private lateinit var binding: ViewModelBaseBinding

    private lateinit var cardId: String
    private lateinit var cardType: String
    private lateinit var scheduleId: String
    private lateinit var selectionType: String
    private lateinit var eventListener: FormFieldListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so viewModel exists before onCreateView calls setupBinding and
        // setupContentView.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.forward_email_fragment, container, false)
        setupBinding()
        setupContentView(binding.root, false, viewModel, 1, background = R.color.ghost_white)
        val c = context
        if (c != null && view != null) {
            // The base view's background becomes transparent_supplier, while the inflated content
            // gets ghost_white through setupContentView.
            view.setBackgroundColor(ContextCompat.getColor(c, R.color.transparent_supplier))
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        // Interview cards load by schedule id and request cards by card id; for example cardType
        // REQUEST with cardId 42 calls loadCard(REQUEST, 42, selectionType), and any other type
        // loads nothing.
        if (cardType == "INTERVIEW") {
            viewModel.loadCard(cardType, scheduleId, selectionType)
        } else if (cardType == "REQUEST") {
            viewModel.loadCard(cardType, cardId, selectionType)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            // Hides the keyboard and restores SOFT_INPUT_ADJUST_NOTHING so the resize mode set in
            // onResume does not outlive this screen.
            ActivityHelper.hideKeyboard(activity)
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            val window = activity.window
            // ADJUST_RESIZE makes the window resize when the keyboard opens, so the layout fits
            // above it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    fun setupBinding() {
        // The view model gets its listener and selection type before binding.viewModel is
        // assigned.
        eventListener = getListener(27) as FormFieldListener
        viewModel.setListener(eventListener)
        viewModel.setSelectionType(selectionType)
        binding.viewModel = viewModel
    }

    private fun setupToolbar() {
        viewModel.setPageState(R.color.smoke_white)
        viewModel.setTitle(getString(R.string.write_email))
        viewModel.setHeaderLeftImage(context?.resources?.getDrawable(R.drawable.ic_back_arrow_dark) as Drawable)
        viewModel.setHeaderRightImage(
            context?.resources?.getDrawable(R.drawable.ic_forward) as Drawable,
            headerRightImageContentDescription = getString(R.string.forward_email)
        )
    }

    private fun readArguments() {
        arguments?.let {
            // Each key must hold a non-null string, which newInstance guarantees by writing all
            // four.
            cardId = it.getString(CARD_ID_ARG) as String
            cardType = it.getString(CARD_TYPE_ARG) as String
            scheduleId = it.getString(SCHEDULE_ID_ARG) as String
            selectionType = it.getString(SELECTION_TYPE_ARG) as String
        }
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(ForwardEmailViewModel::class.java)
        observeViewModel()
    }

    private fun onResponse(response: ForwardEmailResponse) { }

    private fun observeViewModel() {
        // With the fragment as lifecycle owner, responses are delivered only while it is at least
        // started.
        viewModel.responseLiveData.observe(this, Observer { response -> onResponse(response) })
    }

    companion object {
        private const val SELECTION_TYPE_ARG = "SELECTION_TYPE"
        private const val SCHEDULE_ID_ARG = "SCHEDULE_ID"
        private const val CARD_TYPE_ARG = "CARD_TYPE"
        private const val CARD_ID_ARG = "CARD_ID"

        /**
         * Puts all four values in the arguments bundle, which is where readArguments finds them.
         */
        fun newInstance(cardId: String, cardType: String, scheduleId: String, selectionType: String) =
            ForwardEmailFragment().apply {
                arguments = Bundle().apply {
                    putString(CARD_ID_ARG, cardId)
                    putString(CARD_TYPE_ARG, cardType)
                    putString(SCHEDULE_ID_ARG, scheduleId)
                    putString(SELECTION_TYPE_ARG, selectionType)
                }
            }
    }
}
