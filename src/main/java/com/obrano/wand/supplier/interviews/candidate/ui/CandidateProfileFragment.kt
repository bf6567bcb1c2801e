/*
 * Shows a candidate's profile from the id, name and relative image path passed to newInstance.
 * onCreate reads those arguments, then onCreateView gets the activity-scoped view model, registers
 * a profileLiveData observer and pre-fills the name and image URL. onActivityCreated then asks the
 * view model to load the profile. Each profile the observer receives is pushed into the binding,
 * and the contact rows and billing section headers are appended to the information container the
 * first time only. onDestroyView clears the view model.
 */
package com.obrano.wand.supplier.interviews.candidate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.config.EncryptedConfig
import app.databinding.CandidateProfileBinding
import app.databinding.CandidateProfileInformationItemBinding
import app.databinding.CandidateProfileMoreInformationItemBinding
import app.items.CandidateProfileViewModel
import app.items.MoreInformationItem
import app.items.ProfileDetailItem
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile
import app.listeners.CandidateProfileEventListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * "Candidate Profile" fragment
 */
@AndroidEntryPoint
class CandidateProfileFragment : Hilt_CandidateProfileFragment() {

    /**
     * Read in onCreate from the arguments that newInstance sets, so a fragment the system
     * recreates keeps them; until then the id, name and image path are empty.
     */
    private var viewModel : CandidateProfileViewModel? = null
    private var candidateId : String = ""
    private var candidateName : String = ""
    private var candidateImageUrl : String = ""


    companion object Factory {
        /**
         * The bundle keys here must match the ones onCreate reads, or those fields stay empty.
         */
        fun newInstance (
            candidateId : String,
            candidateName : String,
            candidateProfileImageURL : String) : CandidateProfileFragment {
            val fragment = CandidateProfileFragment()
            fragment.arguments = bundleOf("candidateId" to candidateId, "candidateName" to candidateName,
                "candidateImageUrl" to candidateProfileImageURL)
            return fragment
        }
    }

    /**
     * Runs for every profile the observer receives and rebinds the data each time. Rows are built
     * only while the information container is empty, so a later profile updates the bound fields
     * but adds no rows and does not refresh existing rows.
     */
    private fun onProfileChanged(binding : CandidateProfileBinding, fragment : CandidateProfileFragment,
                                 listener:CandidateProfileEventListener,profile : CandidateProfile){

        binding.profile = profile
        binding.candidateViewModel = fragment.viewModel

        // Contact rows are added before the billing headers, so they appear above them in the
        // container.
        if (binding.information.childCount == 0) {
            fragment.addContactRows(binding,profile,listener)
            fragment.addBillingRows(binding,profile,listener)
        }


    }

    //region Lifecycle functions

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the view model has been obtained and the observer
        // registered before the load starts. If there is no activity, no request is made.
        requestProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            candidateId = it.getString("candidateId", "")
            candidateName = it.getString("candidateName", "")
            candidateImageUrl = it.getString("candidateImageUrl", "")
        }
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil
            .inflate<CandidateProfileBinding>(
                layoutInflater,
                R.layout.candidate_profile_fragment,
                container,
                false
            )
        // bindViewModel has to run before setupContentView, because it assigns the viewModel that
        // setupContentView receives; on first creation that field is null until then.
        bindViewModel(binding)

        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        showName(binding)
        // The view created by super is returned; the data-binding root is only passed to
        // setupContentView.
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.clear()
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it is restored after another screen changes
        // it.
        viewModel?.setTitle(getString(R.string.candidate_profile))
    }

    /**
     * Returns the title for this screen
     */
    override fun getScreenName(): String = "Candidate Profile"


    //endregion

    private fun showName(binding : CandidateProfileBinding){
        binding.nameText.text = (candidateName)
    }

    private fun requestProfile(){
        activity?.let {
            viewModel?.loadProfile(it,candidateId)
        }
    }

    private fun bindViewModel(binding : CandidateProfileBinding){
        // Scoped to the activity, so the same instance is shared by fragments of that activity and
        // outlives this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(CandidateProfileViewModel::class.java)
        // The cast throws if the listener returned for 17 does not implement
        // CandidateProfileEventListener.
        val listener = getListener(17) as CandidateProfileEventListener
        viewModel?.setCandidateProfileListener(listener)

        // Bound to the view lifecycle, so the observer is removed in onDestroyView and each new
        // view registers its own.
        viewModel?.profileLiveData?.observe(
            viewLifecycleOwner,
            { profile ->
                onProfileChanged(binding, this, listener, profile)
            })
        // These values are set before the profile loads, so the header can show them at once. The
        // URL is a plain concatenation with no separator added: a config value "X/" and a path
        // "img/1.png" give "X/img/1.png". context!! throws if the fragment is not attached.
        viewModel?.candidateProfile?.fullName = candidateName
        viewModel?.candidateProfile?.imageURL = EncryptedConfig.getInstance(context!!)
            .resolveConfigValue("base_url")+candidateImageUrl

        binding.profile = viewModel?.candidateProfile
        binding.candidateViewModel = viewModel
    }

    /**
     * Adds a contact information detail row
     *
     * @param keyRid Resource id for the key string
     * @param value Value of the detail
     * @param icon Resource id for the icon image
     */
    private fun addInfoRow(
        keyRid : Int,
        value : String,
        icon : Int,
        binding : CandidateProfileBinding,
        listener : CandidateProfileEventListener,
        actionType : Int = -1
    ){
        // The item is inflated with attachToRoot false and then appended with addView, so rows
        // appear in the order of the calls.
        val inflater = LayoutInflater.from(context)
        val container = binding.information

        val viewBinding = CandidateProfileInformationItemBinding
            .inflate(inflater,container,false)
        val viewModel =
            ProfileDetailItem()
        viewModel.setListener(listener)
        viewModel.key = getString(keyRid)
        // The value is trimmed before display, so stray leading or trailing spaces from the
        // profile data are not shown.
        viewModel.value = value.trim()
        viewModel.image = resources.getDrawable(icon,null)
        viewModel.setActionType(actionType)
        // The text colour depends on whether the row has an action. The email row (action 0) gets
        // the link colour, while the supplier name row (default -1) gets dark grey blue.
        viewModel.position = if (actionType == -1) R.color.dark_grey_blue else R.color.link_text_color

        viewBinding.viewModel = viewModel

        container.addView(viewBinding.root)
    }

    /**
     * Adds basic contact information of the candidate
     */
    private fun addContactRows(
        binding : CandidateProfileBinding,
        profile : CandidateProfile?,
        listener : CandidateProfileEventListener
    ){
        // A null profile adds nothing, and each empty field is skipped. The fixed order is email,
        // phone, supplier name, supplier email, notes and request. Both email rows use action 0,
        // phone uses 1, request uses 2, and the name and notes rows have no action.
        profile?.let {
            if (it.email.isNotEmpty()) {
                addInfoRow(
                    R.string.email,
                    it.email,
                    R.drawable.ic_email,
                    binding,
                    listener,
                    0
                )
            }
            if (it.phone.isNotEmpty()) {
                addInfoRow(
                    R.string.phone,
                    it.phone,
                    R.drawable.ic_phone,
                    binding,
                    listener,
                    1
                )
            }
            if (it.supplierName.isNotEmpty()) {
                addInfoRow(R.string.supplier_contact_name, it.supplierName, R.drawable.ic_profile, binding, listener)
            }
            if (it.supplierEmail.isNotEmpty()) {
                addInfoRow(
                    R.string.supplier_contact_email,
                    it.supplierEmail,
                    R.drawable.ic_email,
                    binding,
                    listener,
                    0
                )
            }
            if (it.supplierNotes.isNotEmpty()) {
                addInfoRow(R.string.supplier_notes, it.supplierNotes, R.drawable.ic_notes, binding, listener)
            }
            if (it.request.isNotEmpty()) {
                addInfoRow(
                    R.string.request,
                    it.request,
                    R.drawable.ic_identifier,
                    binding,
                    listener,
                    2
                )
            }
        }
    }

    /**
     * Adds a header view for a detail section
     */
    private fun addSectionHeader(
        titleRid : Int,
        binding : CandidateProfileBinding,
        listener : CandidateProfileEventListener,
        actionType : Int){
        val inflater = LayoutInflater.from(context)
        val container = binding.information

        val viewBinding = CandidateProfileMoreInformationItemBinding
            .inflate(inflater,container,false)

        val viewModel =
            MoreInformationItem()
        viewModel.setListener(listener)
        viewModel.moreInformationLinkText = getString(titleRid)
        viewModel.setActionType(actionType)
        viewBinding.viewModel = viewModel

        container.addView(viewBinding.root)
    }

    /**
     * Add the rows for billing and other information
     */
    private fun addBillingRows(
        binding: CandidateProfileBinding,
        profile : CandidateProfile?,
        listener: CandidateProfileEventListener
    ){
        profile?.let {
            // The billing header (action 0) is added for every non-null profile.
            addSectionHeader(R.string.billing_information,binding,listener,
                0)
            // Because && binds tighter than ||, the header needs configBased to be non-null and
            // either h1B set or all three of familyMember, previousContractor and previousEmployee
            // set. For example, with h1B null, familyMember set and previousContractor null, no
            // header is added.
            if (profile.configBased != null
                && (profile.configBased?.h1B != null
                || profile.configBased?.familyMember != null
                && profile.configBased?.previousContractor != null
                && profile.configBased?.previousEmployee != null)) {
                addSectionHeader(R.string.additional_information, binding, listener,
                    1)
            }
        }
    }
}
