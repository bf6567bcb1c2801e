/*
 * Lists the billing history of one engagement and shows an empty-state message when the reply has
 * no rows. onAttach fetches the listener. onCreateView builds the view model, hands it the
 * listener and title, and binds it to the layout. onViewCreated subscribes to historyLiveData,
 * attaches the single adapter and starts the load with the engagementId kept in arguments. Each
 * reply stores its request id, type and rows, then pushes them into the adapter.
 */
package com.obrano.wand.supplier.engagements.billinghistory.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import billing.ui.BillingHistoryAdapter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ItemListBinding
import app.billing.BillingHistoryListener
import app.feature.flags.BillingHistoryViewModel

/**
 * Hilt generates Hilt_TelvaRoHistoryFragment, which extends the BaseFragment named in the
 * annotation.
 */
@AndroidEntryPoint(BaseFragment::class)
class TelvaRoHistoryFragment : Hilt_TelvaRoHistoryFragment() {

    private lateinit var binding: ItemListBinding
    private var viewModel: BillingHistoryViewModel? = null
    /**
     * Set in onAttach, which runs before onCreateView passes it to the view model.
     */
    lateinit var billingHistoryListener: BillingHistoryListener
    /**
     * Both stay unset until the first reply arrives, and reading them earlier throws.
     */
    lateinit var reqId : String
    lateinit var reqType : String
    private var billings: List<BillingsModel>? = null

    private val engagementId: String? get() = arguments?.getString("engagementId")

    /**
     * One adapter lives for the whole fragment, so it can be attached before data exists and
     * replies update it in place.
     */
    private var adapter = BillingHistoryAdapter()

    private fun observeBillingHistory() {
        // A null reply is ignored. A null row list is bound as empty but shows no empty state;
        // only a non-null empty list does.
        viewModel?.historyLiveData?.observe(viewLifecycleOwner, Observer { response ->

            response?.let {

                billings = it.getBillings()
                reqId = it.getReqId()
                reqType = it.getReqType()

                bindAdapter(
                    reqId,
                    reqType,
                    billings ?: mutableListOf()
                )

                if (billings?.isEmpty() == true) {
                    showEmptyState()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@TelvaRoHistoryFragment.adapter
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(BillingHistoryViewModel::class.java).also {
            it.setListener(billingHistoryListener)
        }

        viewModel?.setTitle(getString(R.string.billing_history))
    }

    private fun loadBillingHistory() {
        // A missing engagementId is sent as an empty string, and without a context nothing is
        // loaded.
        context?.let { viewModel?.loadBillingHistory(it, engagementId ?: "") }
    }

    private fun bindAdapter(reqId: String, reqType : String, billings: List<BillingsModel>) {
        // The listener is set again on every reply before the rows are replaced.
        adapter.setListener(billingHistoryListener)
        adapter.updateItems(reqId, reqType, billings)
    }

    /**
     * Hides the list and fills in and shows the icon, subtitle and title views instead.
     */
    private fun showEmptyState() {

        binding.recyclerView.visibility = View.GONE
        binding.iconIm.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_empty_billing_history) })
        binding.iconIm.visibility = View.VISIBLE
        binding.itemSubTitleTv.text = getString(R.string.you_have_no)
        binding.itemSubTitleTv.visibility = View.VISIBLE
        binding.itemTitleTv.text = getString(R.string.billing_history_empty_text)
        binding.itemTitleTv.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The result is cast without a check, so a listener of another type throws here.
        billingHistoryListener = getListener(39) as BillingHistoryListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.project_billing_history_fragment, container, false)

        setupViewModel()

        //set the model binding
        binding.setItem(viewModel)

        // Comes after setupViewModel so that a non-null view model is passed here.
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered and the adapter attached before the load starts.
        observeBillingHistory()

        setupRecyclerView()

        loadBillingHistory()
    }

    companion object {
        /**
         * engagementId lives in the arguments, so a fragment the system recreates loads the same
         * engagement.
         */
        fun newInstance(engagementId: String): TelvaRoHistoryFragment {
            val telvaRoFragment = TelvaRoHistoryFragment()
            telvaRoFragment.setEngagementId(engagementId)
            return telvaRoFragment
        }
    }

    private fun setEngagementId(engagementId: String) {
        // Replaces any earlier arguments with a bundle holding only engagementId.
        arguments = bundleOf("engagementId" to engagementId)
    }
}
