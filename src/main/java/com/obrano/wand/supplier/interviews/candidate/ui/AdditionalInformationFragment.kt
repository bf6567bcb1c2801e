/*
 * Shows a candidate's additional-information screen as up to two sections of icon-and-text rows,
 * filled from the candidate profile held in the activity-scoped view model. The flow on view
 * creation is: bind the view models, hand the inflated layout to setupContentView, then fill rows
 * from the profile's configBased data. Each row gets a new MenuItem2 with a green approve or red
 * reject icon chosen by a Boolean, and a section is made visible only when its data is present.
 * The lifecycle callbacks later set the title and the status bar colour on the same section view
 * model.
 */
package com.obrano.wand.supplier.interviews.candidate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.common.viewmodel.MenuItem2
import app.databinding.ImageTextBindingBase
import app.databinding.OptionsDialogBinding
import app.items.CandidateProfileViewModel
import app.items.SectionVisibilityViewModel
import com.obrano.wand.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AdditionalInformationFragment : Hilt_AdditionalInformationFragment() {
    override fun getScreenName(): String =
        "Additional information"

    private lateinit var additionalInformationViewModel: SectionVisibilityViewModel
    private lateinit var candidateProfileViewModel: CandidateProfileViewModel
    /**
     * Must run before bindConfigBased and setupContentView because both read the lateinit view
     * models it assigns. The section model is scoped to this fragment, while the profile model
     * comes from the activity so all fragments in it see the same profile.
     */
    private fun bindViewModels(binding: OptionsDialogBinding){
        additionalInformationViewModel = ViewModelProviders.of(this).get(SectionVisibilityViewModel::class.java)
        candidateProfileViewModel = ViewModelProviders.of(requireActivity()).get(CandidateProfileViewModel::class.java)

        binding.option = additionalInformationViewModel
    }

    private fun bindConfigBased(binding: OptionsDialogBinding){
        val config = candidateProfileViewModel.candidateProfile.configBased

        // With no config, no rows are bound and neither section is made visible here.
        if(config == null) return

        // Runs only when h1B is non-null; true shows the yes text with the approve icon, false
        // shows no with the reject icon.
        config.h1B?.run {
            val answer = if (config.h1B!=true) getString(R.string.no) else getString(R.string.yes)
            bindApprovalItem(binding.secondOption.root,config.h1B!!, answer )
            this@AdditionalInformationFragment.additionalInformationViewModel.setFirstVisible(true)
        }

        // The second section is shown only when all three flags are present; if any one is null
        // none of the three rows is bound.
        if(config.previousEmployee!=null && config.previousContractor!=null && config.familyMember!=null){

            bindApprovalItem(binding.fourthOption.root,config.previousEmployee!!,getString(R.string.previous_employee))
            bindApprovalItem(binding.thirdOption.root,config.previousContractor!!,getString(R.string.previous_contractor))
            bindApprovalItem(binding.firstOption.root,config.familyMember!!,getString(R.string.family_member))
            additionalInformationViewModel.setSecondVisible(true)
        }

    }

    private fun  bindApprovalItem(sectionItemView : View, decision : Boolean, options : String){
        // If the view carries no data binding, getBinding gives null and the safe call below
        // leaves the row unset.
        val itemBinding = DataBindingUtil.getBinding<ImageTextBindingBase>(sectionItemView)
        val itemViewModel = MenuItem2()
        val image = if(decision) resources.getDrawable(R.drawable.ic_approve_green,null)  else resources.getDrawable(R.drawable.ic_reject_red,null)
        itemViewModel.icon = image
        itemViewModel.value = options
        itemBinding?.setViewModel(itemViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    /**
     * The view returned is the base class's result; the inflated layout is passed to
     * setupContentView rather than returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<OptionsDialogBinding>(layoutInflater,R.layout.additional_information_fragment,container,false)
        bindViewModels(binding)
        setupContentView(binding.root,true, additionalInformationViewModel,1,R.color.ghost_white)
        bindConfigBased(binding)
        return result
    }

    /**
     * Runs after onCreateView, so the lateinit section view model is already assigned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        additionalInformationViewModel.setTitle(getString(R.string.additional_information))
    }

    /**
     * Reapplied on every resume, so the status bar colour is restored when returning to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        additionalInformationViewModel.setStatusBarColor(R.color.smoke_white)
    }
}
