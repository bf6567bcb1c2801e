/*
 * Shows the interview help tips screen. onCreate fetches an EventListenerModel scoped to this
 * fragment and gives it the listener returned by getListener. onCreateView then inflates the
 * help-tips layout through data binding, binds that model as the item, and gives both the status
 * bar and the base view a translucent colour. onCreate must run first, because onCreateView reads
 * the lateinit viewModel.
 */
package com.obrano.wand.supplier.interviews.helptips.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.binding.adapters.BindingAdapters
import app.databinding.IconRowBinding2
import app.events2.EventListenerModel
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import app.helptips.InterviewHelpTipsEventListener

class InterviewHelpTipsFragment : BaseFragment() {

    private lateinit var viewModel: EventListenerModel
    private lateinit var binding: IconRowBinding2
    private lateinit var eventListener: InterviewHelpTipsEventListener

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(EventListenerModel::class.java)
        // The cast throws ClassCastException if getListener returns anything other than an
        // InterviewHelpTipsEventListener.
        eventListener = getListener(26) as InterviewHelpTipsEventListener
        viewModel.setEventListener(eventListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
                inflater, R.layout.interview_help_tips_fragment, container,
                false
        )
        binding.item = (viewModel)
        BindingAdapters.setStatusBarColor2(binding.root, R.color.translucent_bg)

        // The binding root is handed to the base class, but the method still returns the base view
        // from super.
        setupContentView(binding.root)

        context?.let {
            // Also give the base view the translucent background
            view?.setBackgroundColor(ContextCompat.getColor(it, R.color.translucent_bg))
        }

        return view
    }
}
