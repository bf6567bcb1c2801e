/*
 * Shows a candidate's billing information: pay rate, bill rate, availability and FLSA
 * classification, read from the candidate profile shared through the activity-scoped view model.
 * When the view is created, the view models are bound first, the inflated layout goes to
 * setupContentView, and then each labelled row is filled with a new NameValueItem. The rate rows
 * are built by formatting the ammount string resource with the trimmed currency and the trimmed
 * rate text. Lifecycle callbacks later set the screen title and the status bar colour through the
 * same stub view model.
 */
package com.obrano.wand.supplier.interviews.candidate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.common.viewmodel.NameValueItem
import app.databinding.KeyValueItemBinding
import app.databinding.ProfileSummaryBinding
import app.databinding.ViewModelBinding
import app.items.CandidateProfileViewModel
import app.items.StubViewModel
import com.obrano.wand.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillingInformationFragment : Hilt_BillingInformationFragment() {
    override fun getScreenName(): String =
        "Billing information"

    private lateinit var billingInformationViewModel: StubViewModel
    private lateinit var candidateProfileViewModel: CandidateProfileViewModel
    /**
     * Must run before bindBillingDetails and setupContentView, which depend on the lateinit fields
     * it assigns; the profile model is taken from the activity so it matches the one other
     * fragments use.
     */
    private fun bindViewModels(binding: ProfileSummaryBinding) {

        billingInformationViewModel = ViewModelProviders.of(this).get(StubViewModel::class.java)
        candidateProfileViewModel = ViewModelProviders.of(requireActivity()).get(CandidateProfileViewModel::class.java)

        binding.viewModel = billingInformationViewModel

    }

    /**
     * Rows map by position: footerButton holds pay rate, centerView bill rate, leftButton
     * availability, rightButton FLSA classification.
     */
    private fun bindBillingDetails(binding: ProfileSummaryBinding){
        val candidateProfile = candidateProfileViewModel.candidateProfile

        // The format receives currency first and the amount second, so the resource decides their
        // order and spacing.
        bindTextItem(binding.footerButton.root,getString(R.string.pay_rate),String.format(getString(R.string.ammount),candidateProfile.currency.trim(),candidateProfile.payRateStr.trim()))
        bindLabelValueItem(binding.centerView.root,getString(R.string.bill_rate),String.format(getString(R.string.ammount),candidateProfile.currency.trim(),candidateProfile.billRateStr.trim()))
        bindTextItem(binding.leftButton.root,getString(R.string.availability),candidateProfile.availability.trim())
        bindTextItem(binding.rightButton.root,getString(R.string.supplier_fisa_classification),candidateProfile.supplierFlSAClassification.trim())
        // The whole profile is also given to the layout so its binding expressions can read fields
        // directly.
        binding.candidateProfile = candidateProfile

    }

    private fun  bindTextItem(sectionItemView : View, label : String, value : String){
        val itemBinding = DataBindingUtil.getBinding<KeyValueItemBinding>(sectionItemView)
        val itemViewModel = NameValueItem()
        itemViewModel.name = label
        // An empty value, such as an availability that was blank before trimming, leaves the
        // item's value at its default rather than an empty string.
        if(value.isNotEmpty()){
        itemViewModel.value = value
        }
        itemBinding?.setViewModel(itemViewModel)
    }

    /**
     * Unlike bindTextItem, this uses the ViewModelBinding layout type and always sets the value,
     * even when empty.
     */
    private fun  bindLabelValueItem(sectionItemView : View, label : String, value : String){
        val itemBinding = DataBindingUtil.getBinding<ViewModelBinding>(sectionItemView)
        val itemViewModel = NameValueItem()
        itemViewModel.name = label
        itemViewModel.value = value
        itemBinding?.setViewModel(itemViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is what is returned; the inflated billing layout reaches the
        // screen only through setupContentView.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ProfileSummaryBinding>(layoutInflater,R.layout.billing_information_fragment,container,false)
        bindViewModels(binding)
        setupContentView(binding.root,true, billingInformationViewModel,1,R.color.ghost_white)
        bindBillingDetails(binding)
        return result
    }

    /**
     * By this point onCreateView has assigned billingInformationViewModel, so setting the title is
     * valid.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        billingInformationViewModel.setTitle(getString(R.string.billing_information))
    }

    /**
     * Applied on each resume so the colour is restored whenever this fragment comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        billingInformationViewModel.setStatusBarColor(R.color.smoke_white)
    }
}
