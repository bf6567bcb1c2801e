/*
 * Shows a candidate's previous employment in a list that has a header. Candidate data comes from
 * the fragment arguments in onCreate. The header is inflated and filled in onCreateView. In
 * onViewCreated the view model is obtained and observed, and a fetch is started. Fetched details
 * are turned into label/value rows for PrevEmpAdapter. Errors show a message and the empty view.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.candidates.adapter.PrevEmpAdapter
import app.labels.LocalizedLabels
import app.talent.response.CandidateProfileItem
import app.util.DateUtils2
import candidate.assign.CandidatePreviousEmploymentViewModel
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidatePreviousEmploymentResponse

class CandidatePreviousEmploymentFragment : ManagerBaseFragment() {
    private var detailHeaderView: View? = null
    private var listView: ListView? = null
    private var candidateItem: CandidateItem? = null
    private var viewModel: CandidatePreviousEmploymentViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this argument is missing, the header fields stay unset and the ids passed to the
        // fetch become the text "null".
        candidateItem = arguments?.getParcelable("com.obrano.wand.CANDIDATE")
        logScreen("Candidate Previous Employment Page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is what gets returned; the inflated layout is handed to
        // createContentView instead of being returned itself.
        val parent: View? = super.onCreateView(inflater, container, savedInstanceState)
        val content = inflater.inflate(R.layout.mgr_candidate_previous_employment_fragment, container, false)
        createContentView(content)
        listView = content.findViewById(R.id.previous_employment_list)
        // Inflated against the list only for layout params and not attached yet, so populateList
        // can add it as a list header later.
        detailHeaderView = inflater.inflate(R.layout.mgr_candidate_previous_emp_header, listView, false)
        bindHeader()
        return parent
    }

    private fun bindHeader() {
        val candidateStatusTv = detailHeaderView?.findViewById<View>(R.id.title) as? TextView
        candidateStatusTv?.text = candidateItem?.statusText
        val candidateSupplierTv = detailHeaderView?.findViewById<View>(R.id.sub_title) as? TextView
        candidateSupplierTv?.text = candidateItem?.supplierName
        val ratingBar = detailHeaderView?.findViewById<View>(R.id.rating_bar) as? RatingBar
        // Falls back to zero stars when either the candidate or its rating is missing.
        ratingBar?.rating = candidateItem?.rating?.toFloat() ?: 0f
        headerView?.setTitle(LocalizedLabels.getPreviousEmploymentLabel(requireActivity()))
    }

    private fun populateList(data: CandidatePreviousEmploymentResponse.PrevEmployementDetails) {
        val items = ArrayList<CandidateProfileItem>()
        items.add(CandidateProfileItem("", "")) //just a padding item
        val designation: String? = data.previousEmployment
        if (!designation.isNullOrEmpty()) {
            items.add(CandidateProfileItem(LocalizedLabels.getDesignationLabel(requireActivity()), designation))
        }
        // A range row appears only when both dates exist. Its text is the formatted start, then
        // the localized "to" label, then the formatted end, joined with no spaces added.
        if (data.contractStartDate != null && data.contractEndDate != null) {
            val contractDates = ((DateUtils2.defaultMediumDateFormat().format(data.contractStartDate ?: "") +  LocalizedLabels.getToLabel(requireActivity())) +
                    DateUtils2.defaultMediumDateFormat().format(data.contractEndDate))
            items.add(CandidateProfileItem(LocalizedLabels.getRecentContractDatesText(requireActivity()), contractDates))
        }
        if (data.fteStartDate != null && data.fteEndDate != null) {
            val fteeDate = ((DateUtils2.defaultMediumDateFormat().format(data.fteStartDate ?: "") +  LocalizedLabels.getToLabel(requireActivity())) +
                    DateUtils2.defaultMediumDateFormat().format(data.fteEndDate ?: ""))
            items.add(CandidateProfileItem(LocalizedLabels.getRecentEmploymentDatesText(requireActivity()), fteeDate))
        }
        val clientString = data.clientSupervisor
        if (!clientString.isNullOrEmpty()) {
            items.add(CandidateProfileItem(LocalizedLabels.getClientSupervisorLabel(requireActivity()), clientString))
        }
        val relativesInfo = data.empRelatives
        if (!relativesInfo.isNullOrEmpty()) {
            items.add(CandidateProfileItem(LocalizedLabels.getFamilyInEmployLabel(requireActivity()), relativesInfo))
        }
        // Each family member adds two rows, a name and then a relationship, so two members give
        // four rows.
        if (!data.candidateFamilyMembers.isNullOrEmpty()) {
            data.candidateFamilyMembers?.forEach {
                items.add(CandidateProfileItem(LocalizedLabels.getFamilyMemberNameLabel(requireActivity()), it.familyMemberName))
                items.add(CandidateProfileItem(LocalizedLabels.getRelationship(requireActivity()), it.relationship))
            }
        }
        val prevEmpAdapter = PrevEmpAdapter(requireActivity(), items)
        // The check keeps the header from being added twice, which would otherwise happen each
        // time new details are emitted.
        if (listView?.headerViewsCount == 0) listView?.addHeaderView(detailHeaderView)
        listView?.adapter = prevEmpAdapter
    }

    private fun fetchEmployment() {
        // With no network, no progress is shown and the empty view appears straight away.
        if (isNetworkAvailable()) {
            showProgress()
            viewModel?.fetchPreviousEmploymentDetails(requireActivity().application, CandidatePreviousEmploymentFragment::class.java.name, candidateItem?.id.toString(), candidateItem?.requestId.toString())
        }else{
            showEmptyView(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, not its view, so it outlives view recreation.
        viewModel = ViewModelProvider(this).get(CandidatePreviousEmploymentViewModel::class.java)
        observeViewModel()
        fetchEmployment()
    }

    private fun observeViewModel(){
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // populateList never touches a dead list.
        viewModel?.previousEmployment?.observe(viewLifecycleOwner) {
            // When the response has no details, the list stays as it was, but the progress
            // indicator is still hidden.
            it?.data?.details?.let {
                populateList(it)
            }
            hideProgress()
        }
        viewModel?.error?.observe(viewLifecycleOwner){
            showError(it)
            showEmptyView(null)
        }
    }
}
