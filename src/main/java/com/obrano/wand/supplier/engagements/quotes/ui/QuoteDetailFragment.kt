/*
 * Shows one engagement's quote details as a scrolling summary list. After the view is created,
 * fetchQuoteDetail starts a chain in which each LiveData emission triggers the next load: detail,
 * then positions, materials, milestones, deliverables, and finally buildSummary. The resulting
 * summaryItems fill the RecyclerView. A scroll listener shows the client name as the subtitle once
 * the first row is no longer fully visible. The view model is created in onCreateView, so no
 * observer or scroll callback may run before that.
 */
package com.obrano.wand.supplier.engagements.quotes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quotedetails.adapter.QuoteDetailAdapter
import com.obrano.wand.R
import app.quotes.view.QuoteDetailView as QuoteDetailsEventListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerListBinding
import quotedetail.QuoteDetailViewModel

@AndroidEntryPoint
class QuoteDetailFragment : Hilt_QuoteDetailFragment() {

    /**
     * All three are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventListener: QuoteDetailsEventListener
    private lateinit var viewModel: QuoteDetailViewModel
    private lateinit var binding: RecyclerListBinding

    // Read from the arguments, so a fragment the system recreates loads the same engagement.
    private val engagementId : String get() = arguments?.getString("engagementId") ?: ""

    companion object {
        /**
         * The id is stored under the same "engagementId" key that the engagementId getter reads,
         * so the two keys must stay equal.
         */
        fun newInstance(engagmentId: String) =
            QuoteDetailFragment().apply {
                arguments = bundleOf("engagementId" to engagmentId)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is returned; the inflated binding root is not returned directly
        // but passed to setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.quote_detail_fragment, container, false
        )
        // Runs after the binding is inflated, because it sets binding.list, and before
        // setupContentView, which receives viewModel.
        initViewModel()
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again for a recreated view.
        observeViewModel()
        // With no attached context, nothing is fetched and the chain never starts.
        context?.let {
            viewModel.fetchQuoteDetail(it, engagementId)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(QuoteDetailViewModel::class.java)
        // The cast throws ClassCastException if getListener returns anything other than a
        // QuoteDetailsEventListener.
        eventListener = getListener(40) as QuoteDetailsEventListener
        binding.list = viewModel
        viewModel.setEventListener(eventListener)
        viewModel.setTitleText(getString(R.string.quote_details))
    }

    private fun observeViewModel() {
        // Each emission rebuilds the adapter from the current summaryItems value and ignores the
        // emitted argument.
        viewModel.summaryItems.observe(viewLifecycleOwner, Observer {
            setupRecyclerView()
        })

        // Only the emission matters here: a new detail result starts the positions load, and each
        // following observer advances the chain one step.
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            context?.let {
               viewModel.loadPositions(it, engagementId)
            }
        }

        viewModel.positionLiveData.observe(viewLifecycleOwner) {
            context?.let {
                viewModel.loadMaterials(it, engagementId)
            }
        }

        viewModel.materialLiveData.observe(viewLifecycleOwner) {
            context?.let {
                viewModel.loadMilestones(it, engagementId)
            }
        }

        viewModel.milestonesLiveData.observe(viewLifecycleOwner) {
            context?.let {
                viewModel.loadDeliverables(it, engagementId)
            }
        }

        viewModel.deliverableLiveData.observe(viewLifecycleOwner) {
            // This is the last step of the chain; buildSummary is expected to emit summaryItems.
            viewModel.buildSummary()
        }

    }

    private fun setupRecyclerView() {
        // A null value gives an empty list, so the adapter is still attached.
        val summaryList = viewModel.summaryItems.value ?: ArrayList()

        // The adapter receives its own copy, so later changes to the view model's list do not
        // reach it directly.
        val adapter = QuoteDetailAdapter(ArrayList(summaryList))

        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }.also {
            adapter.setEventListener(eventListener)
            it.addOnScrollListener(createScrollListener())
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val pos: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                // If row 0 is fully visible, the subtitle is cleared. Once it is partly scrolled
                // off, the method returns 1 or higher, or -1 when no row is fully visible, and the
                // client name is shown.
                if (pos == 0) {
                    viewModel.setSubTitle("")
                } else {
                    viewModel.setSubTitle(viewModel.getClientName())
                }
                viewModel.notifyPropertyChanged()

            }
        }
    }
}
