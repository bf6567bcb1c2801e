/*
 * Shows one quote's scope-of-work description inside the base fragment's content area, under a
 * localized header title. The binding is inflated in onCreateView and placed through
 * createContentView, and the text is filled in onActivityCreated from the "description" argument.
 */
package com.obrano.wand.manager.belvalia.quotes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.LocalizedLabels
import app.databinding.QuotesProposedScopeOfWorkBinding

/**
 * Displays the proposed scope of work text for a quote. The text is kept in the arguments, so the
 * system can recreate the fragment through its no-argument constructor.
 */
class QuotesProposedScopeOfWorkFragment() : ManagerBaseFragment() {

    constructor(description: String?) : this() {
        // bindDescription reads this same "description" key, so the two must stay in step.
        arguments = Bundle().apply { putString("description", description) }
    }

    private var binding: QuotesProposedScopeOfWorkBinding? = null

    private fun bindDescription() {
        binding?.descriptionText?.text = arguments?.getString("description")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindDescription()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base fragment's view is the one returned; the binding root only becomes visible
        // because createContentView places it inside that view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = QuotesProposedScopeOfWorkBinding.inflate(LayoutInflater.from(context), container, false)
        createContentView(binding?.root)
        if (headerView != null) {
            headerView!!.setTitle(LocalizedLabels.getScopeOfWorkLabel(requireContext()))
        }
        return view
    }
}
