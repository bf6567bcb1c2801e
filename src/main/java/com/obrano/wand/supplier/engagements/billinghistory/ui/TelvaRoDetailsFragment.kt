/*
 * Shows the billing lines of one billing row in a vertical list, titled with the request id.
 * newInstance stores the request id, request type and row in fields. onCreateView inflates the
 * layout and creates the view model, and onViewCreated subscribes to billingsLiveData before
 * asking the view model to load lines for that type and row. Each emission rebuilds the list's
 * adapter.
 */
package com.obrano.wand.supplier.engagements.billinghistory.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import billing.ui.BillingAdapter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import app.databinding.TelvaRoBindingBase
import model.rows.BillingItem
import app.feature.flags.BillingsListViewModel

class TelvaRoDetailsFragment : BaseFragment() {

    private lateinit var binding: TelvaRoBindingBase
    private lateinit var viewModel: BillingsListViewModel
    private var billingsModel: BillingsModel? = null
    private var reqId: String = ""
    private var reqType: String = ""

    /**
     * Needs reqId already set by newInstance, since the title is built from it here.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(BillingsListViewModel::class.java)
        updateTitle()
    }

    private fun updateTitle()
    {
        //show engagement label name
        viewModel.setTitleText(getString(R.string.project_billing_history_engId_text) + reqId)
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed even
        // if the fragment survives.
        viewModel.billingsLiveData.observe(viewLifecycleOwner, Observer { billings ->
            updateList(billings)
        })
    }

    private fun updateList(items: List<BillingItem>?) {
        // The rows come from the LiveData's current value, cast to ArrayList, with an empty list
        // when that value is null.
        val itemsList = viewModel.billingsLiveData.value as
                ArrayList<BillingItem>? ?: ArrayList()

        // A new layout manager and adapter are set on every update.
        binding.rvProjectBillingDetail.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = BillingAdapter(itemsList)
        }
    }

    companion object {

        fun newInstance(reqId : String, reqType : String, billingsModel: BillingsModel): TelvaRoDetailsFragment {
            val telvaRoDetailsFragment = TelvaRoDetailsFragment()
            telvaRoDetailsFragment.setReqId(reqId)
            telvaRoDetailsFragment.setReqType(reqType)
            telvaRoDetailsFragment.setBillingsModel(billingsModel)

            return telvaRoDetailsFragment
        }
    }

    private fun setBillingsModel(billingsModel: BillingsModel) {
        this.billingsModel = billingsModel
    }

    private fun setReqId(reqId: String) {
        this.reqId = reqId
    }

    private fun setReqType(reqType: String) {
        this.reqType = reqType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.project_billng_details_fragment, container, false)
        initViewModel()

        // setupContentView is given viewModel, so initViewModel must run first or the lateinit
        // property throws.
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        // With no context, or no row passed to newInstance, nothing is loaded and the list stays
        // empty.
        val context = context ?: return
        billingsModel?.let {
            viewModel.loadBillings(context, reqType, it)
        }
    }
}
