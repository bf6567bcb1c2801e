/*
 * Hosts a screen for writing and forwarding an SMS about a card, with the same lifecycle as the
 * email screen but using ForwardSmsViewModel. onCreate reads the five arguments from newInstance,
 * gets the fragment-scoped view model and observes its responses. onCreateView binds the view
 * model and form listener, onViewCreated loads the card, and onActivityCreated fills the toolbar.
 * Unlike the email screen, the card is loaded for every card type and the soft-input mode is never
 * changed here.
 */
package com.obrano.wand.supplier.common.forwarddetail.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.model.ForwardSMSResponse
import app.databinding.DetailFragmentBinding
import app.core.flags.ForwardSmsViewModel
import app.binding.adapters.ActivityHelper
import app.form.listeners.FormFieldListener

class ForwardSMSFragment : Hilt_ForwardSMSFragment() {

    private lateinit var viewModel: ForwardSmsViewModel

    private lateinit var cardId: String
    private lateinit var cardType: String
    private lateinit var scheduleId: String
    private lateinit var name: String
    private lateinit var selectionType: String
    private lateinit var binding: DetailFragmentBinding
    private lateinit var eventListener: FormFieldListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, since every later callback uses viewModel and the argument fields.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.forward_sms_fragment, container, false)
        eventListener = getListener(27) as FormFieldListener
        // The view model gets the listener and selection type before binding.detail and
        // setupContentView use it.
        setupListener(eventListener)
        binding.detail = viewModel
        setupContentView(binding.root, false, viewModel, 1, background = R.color.ghost_white)
        val c = context
        if (c != null && view != null) {
            // As on the email screen, the base view gets transparent_supplier and the inflated
            // content gets ghost_white.
            view.setBackgroundColor(ContextCompat.getColor(c, R.color.transparent_supplier))
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            // Only the keyboard is hidden; no soft-input mode is reset because this fragment sets
            // none.
            ActivityHelper.hideKeyboard(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes card id, card type and selection type in that order, for every card type; for
        // example cardId 42 with cardType INTERVIEW still passes 42.
        viewModel.loadCard(cardId, cardType, selectionType)
    }

    private fun setupListener(listener: FormFieldListener) {
        viewModel.setListener(listener)
        viewModel.setSelectionType(selectionType)
    }

    private fun setupToolbar() {
        viewModel.setPageState(R.color.smoke_white)
        viewModel.setTitle(getString(R.string.write_sms))
        viewModel.setHeaderLeftImage(context?.resources?.getDrawable(R.drawable.ic_back_arrow_dark) as Drawable)
        viewModel.setHeaderRightImage(
            context?.resources?.getDrawable(R.drawable.ic_forward) as Drawable,
            headerRightImageContentDescription = getString(R.string.forward_sms)
        )
    }

    private fun readArguments() {
        arguments?.let {
            // Each of the five keys must hold a non-null string, which newInstance guarantees.
            cardId = it.getString(CARD_ID_ARG) as String
            cardType = it.getString(CARD_TYPE_ARG) as String
            name = it.getString(NAME_ARG) as String
            scheduleId = it.getString(SCHEDULE_ID_ARG) as String
            selectionType = it.getString(SELECTION_TYPE_ARG) as String
        }
        // Scoped to this fragment, so the instance outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(ForwardSmsViewModel::class.java)
        observeViewModel()
    }

    private fun onResponse(response: ForwardSMSResponse) { }

    private fun observeViewModel() {
        // Responses are delivered only while the fragment's lifecycle is at least started.
        viewModel.responseLiveData.observe(this, Observer { response -> onResponse(response) })
    }

    companion object {
        private const val SELECTION_TYPE_ARG = "SELECTION_TYPE"
        private const val SCHEDULE_ID_ARG = "SCHEDULE_ID"
        private const val NAME_ARG = "NAME"
        private const val CARD_TYPE_ARG = "CARD_TYPE"
        private const val CARD_ID_ARG = "CARD_ID"

        /**
         * The type parameter is stored under SELECTION_TYPE_ARG, so readArguments reads it back as
         * selectionType.
         */
        fun newInstance(
            name: String, cardId: String, cardType: String, scheduleId: String,
            type: String
        ) =
            ForwardSMSFragment().apply {
                arguments = Bundle().apply {
                    putString(CARD_ID_ARG, cardId)
                    putString(CARD_TYPE_ARG, cardType)
                    putString(NAME_ARG, name)
                    putString(SCHEDULE_ID_ARG, scheduleId)
                    putString(SELECTION_TYPE_ARG, type)
                }
            }
    }
}
