/*
 * Shows a proposed scope-of-work text in a single-text layout. newInstance stores the text in the
 * arguments under "SOW_INFO", and onCreate reads it back. onCreateView inflates the binding and
 * gets a fragment-scoped QuoteDetailViewModel, then sets its title. onViewCreated hands the text
 * to that view model for the binding to show.
 */
package com.obrano.wand.supplier.engagements.quotes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import app.databinding.SingleTextBinding
import quotedetail.QuoteDetailViewModel

class QuotesProposedScopeOfWorkFragment : Hilt_QuotesProposedScopeOfWorkFragment() {

    companion object {

        fun newInstance(sow: String?): QuotesProposedScopeOfWorkFragment {
            val fragment = QuotesProposedScopeOfWorkFragment()
            val bundle = Bundle()
            // The key must match the one readArguments reads; a null sow is stored as given.
            bundle.putString("SOW_INFO", sow)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: SingleTextBinding
    private lateinit var viewModel: QuoteDetailViewModel

    private lateinit var proposedSOWText: String

    private fun initViewModelAndTitle() {
        viewModel = ViewModelProviders.of(this).get(QuoteDetailViewModel::class.java)
        binding.item = viewModel
        viewModel.setTitleText(getString(R.string.proposed_scope_of_work))
    }

    private fun loadProposedScopeText() {
        // Needs viewModel, which is only set in onCreateView, and proposedSOWText, set in
        // onCreate; onViewCreated runs after both.
        viewModel.setProposedScopeOfWork(proposedSOWText)
    }

    private fun readArguments() {
        if (arguments != null) {
            proposedSOWText = arguments?.getString("SOW_INFO") as String
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // binding must exist before initViewModelAndTitle, which assigns the view model to
        // binding.item.
        binding = DataBindingUtil.inflate<SingleTextBinding>(layoutInflater, R.layout.quote_proposed_scope_of_work, container, false)
        initViewModelAndTitle()
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadProposedScopeText()
    }

}
