/*
 * Shows one worker's profile screen: newInstance packs the ids and flags into arguments, onCreate
 * reads them and builds the view model, and onCreateView inflates the data binding.
 * onActivityCreated either asks the view model to load the profile or reuses a value it already
 * holds. Each profile that profileLiveData emits rebuilds the information rows through
 * showProfileInformation and addInformationRow, then updateActionButton decides on the action
 * button. The observer is registered in onCreate, before binding exists, and it relies on LiveData
 * delivering only once the fragment is started, which is after onCreateView.
 */
package com.obrano.wand.supplier.actionitems.expense.worker.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse
import app.account.listener.AccountActionListener as WorkerProfileEventListener
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.config.EncryptedConfig
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.WorkerProfileBinding
import app.databinding.WorkerProfileInformationItemBinding
import app.binding.adapters.ActivityHelper
import app.flags3.ProfileEventAction
import app.flags3.WorkerProfileViewModel

/**
 * A simple [Fragment] subclass.
 * Use the [WorkerProfileFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class WorkerProfileFragment : Hilt_WorkerProfileFragment() {
    /**
     * Read in onCreate from the arguments that newInstance sets, so a fragment the system recreates
     * has them again; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var engagementId: String
    private lateinit var workerId: String
    private lateinit var workerName: String
    private lateinit var requestId: String
    /**
     * When false, updateActionButton returns at once and the no-engagement row is added; when
     * true, the button and message logic runs.
     */
    private var isRequestMode: Boolean = false
    /**
     * Chooses the parent engagement id over the requisition id for the engagement row, but only
     * when parentEngId is non-empty.
     */
    private var useEngagementId: Boolean = false
    /**
     * Scoped to this fragment, so it outlives configuration changes and can keep a loaded profile.
     */
    private lateinit var viewModel: WorkerProfileViewModel
    private lateinit var eventListener: WorkerProfileEventListener
    /**
     * Assigned in onCreateView; the observer, setupBinding and updateActionButton all read it.
     */
    private lateinit var binding: WorkerProfileBinding

    companion object Factory{
        /**
         * The bundle keys must match the ones onCreate reads back.
         */
        fun newInstance(engId: String,
                        workerId: String,
                        workerName: String,
                        requestId: String,
                        requestMode: Boolean,
                        useEngagementId: Boolean) =
            WorkerProfileFragment().apply {
                arguments = bundleOf("engagementId" to engId, "workerId" to workerId, "workerName" to workerName,
                    "requestId" to requestId, "requestMode" to requestMode, "useEngagementId" to useEngagementId)
            }
    }

    /**
     * Builds one row model and appends its view to bind.container. An action of -1 marks a row
     * that cannot be tapped: its container is disabled and it gets the grey colour. Any other code
     * gets the link colour.
     */
    private fun addInformationRow(title: String,
                   value: String,
                   drawId: Int, bind: WorkerProfileBinding, listener: WorkerProfileEventListener,
                   action: Int = -1, imgUrl: String? = null, isVisible: Boolean = true,
                   extraFlag: String? = null){
        // attachToRoot is false, so the addView at the end is what attaches the row; the parent is
        // passed only for layout params.
        val rowView = WorkerProfileInformationItemBinding.inflate(LayoutInflater.from(context),
            bind.container, false)
        val rowModel = ProfileEventAction()
        rowModel.apply {
            setEventListener(listener)
            key = title
            this.value = value
            // Only the client name row gets enabled set on its model.
            if (title == getString(R.string.client_name))
                enabled = true
            // Plain concatenation with no separator: imgUrl "/a.png" becomes the configured
            // base_url followed by "/a.png". A null imgUrl leaves label null.
            label = if (imgUrl != null) {
                val baseUrl = EncryptedConfig.Companion.getInstance(requireContext()).resolveConfigValue("base_url")
                "$baseUrl$imgUrl"
            } else imgUrl
            id = drawId
            this.action = action
            if (action == -1) {
                rowView.container.isEnabled = false
                // position holds a colour resource here, not an index.
                position = R.color.dark_grey_blue
            } else {
                position = R.color.link_text_color
            }
            // Only valueText is hidden; the rest of the row stays.
            if (!isVisible)
                rowView.valueText.visibility = View.GONE
            else rowView.valueText.visibility = View.VISIBLE
            if (extraFlag != null)
                extra = extraFlag
        }

        rowView.viewModel = rowModel
        bind.container.addView(rowView.root)
    }

    /**
     * Email (action 0) and phone (action 1) rows are added only when non-empty. The engagement row
     * uses action 2 for a requisition id and 3 for a parent engagement id. engStatus is matched
     * against string resources, so the branch taken depends on those texts.
     */
    private fun showProfileInformation(bind: WorkerProfileBinding, profile: WorkerProfileResponse?, listener: WorkerProfileEventListener){
        profile?.let {
            // Needed because this runs on every emission and again from onActivityCreated; without
            // it the rows would pile up.
            bind.container.removeAllViews()
            if (it.workerEmail.isNotEmpty())
                addInformationRow(getString(R.string.email), it.workerEmail,
                    R.drawable.ic_email, bind, listener, 0)
            if (it.workerPhone.isNotEmpty())
                addInformationRow(getString(R.string.phone), it.workerPhone,
                    R.drawable.ic_phone, bind, listener, 1)
            // Trimmed, so a whitespace-only client name adds no row, unlike email and phone.
            if (it.clientName.trim().isNotEmpty())
                addInformationRow(getString(R.string.client_name), it.clientName,
                    -1, bind, listener, -1, it.clientImgURL)
            if (it.engStatus == getString(R.string.active)){
                // Without a requisition id (or a usable parent engagement id) no engagement row is shown
                if (it.requisitionId.isEmpty() && (!useEngagementId || it.parentEngId.isNullOrEmpty())){
                    // Calls updateActionButton itself because the return skips the call at the
                    // end.
                    updateActionButton(profile)
                    return
                }
                // The shown value gets a "#" prefix: parentEngId "42" shows as "#42". extraFlag
                // carries the raw "42". Without a parent engagement id the requisition id is shown.
                val byEngId = useEngagementId && !it.parentEngId.isNullOrEmpty()
                val reqId = if (byEngId) "#${it.parentEngId}" else "#${it.requisitionId}"

                addInformationRow(getString(R.string.engagement), reqId,
                    R.drawable.ic_identifier, bind, listener,
                    if (byEngId) 3 else 2,
                    extraFlag = if (byEngId) it.parentEngId else null)
            }
            else if (it.engStatus == getString(R.string.past)){
                // Uses requisitionId even if empty, which shows as just "#".
                val reqId = "#${it.requisitionId}"
                val entName = it.displayText
                addInformationRow(entName ?: "", reqId,
                    R.drawable.ic_identifier, bind, listener, 2)
            }
            else if (it.engStatus == getString(R.string.no_engagement)){

                // In request mode nothing is added for this status. Otherwise displayText becomes
                // the title, with its value hidden and no action.
                if (!isRequestMode) {
                    val reqId = it.displayText
                    val entName = it.displayText ?: ""
                    addInformationRow(entName, reqId ?: "",
                        R.drawable.ic_identifier, bind, listener, -1,
                        isVisible = false)
                }
            }
            else {
                // Any other status is handled exactly like the active branch.
                if (it.requisitionId.isEmpty() && (!useEngagementId || it.parentEngId.isNullOrEmpty())){
                    updateActionButton(profile)
                    return
                }
                val byEngId = useEngagementId && !it.parentEngId.isNullOrEmpty()
                val reqId = if (byEngId) "#${it.parentEngId}" else "#${it.requisitionId}"

                addInformationRow(getString(R.string.engagement), reqId,
                    R.drawable.ic_identifier, bind, listener,
                    if (byEngId) 3 else 2,
                    extraFlag = if (byEngId) it.parentEngId else null)
            }
        }?:run {
            // Only the title is cleared; updateActionButton still runs below with a null profile.
            binding.titleText.text = ""
        }

        updateActionButton(profile)
    }

    private fun updateActionButton(profile: WorkerProfileResponse?) {

        /**If we have no resume on a request, then show a message and don't display the final button.*
         *
         */
        if (!isRequestMode)
            return
        // A null profile or a null resume gives false, so the button is shown; only an empty
        // resume leads to the message. The branch below requires the host activity to be a
        // BaseActivity.
        val noResume = profile?.resume?.isEmpty() == true
        if (!noResume)
            binding.actionButton.visibility = View.VISIBLE
        else{
            (activity as BaseActivity).showMessage(getString(R.string.reject_message), R.drawable.thumbs_down_soft_hand_drawn_symbol_thin_line, showButton = true)
        }
    }

    private fun requestProfile(){
        // The result comes back through the profileLiveData observer, not as a return value.
        viewModel.loadProfile(engagementId, workerId)
    }

    private fun observeProfile(){
        // Bound to the fragment's lifecycle rather than the view's, so it stays registered until
        // the fragment is destroyed.
        viewModel.profileLiveData.observe(this, Observer<WorkerProfileResponse>
        {
            binding.workerProfile = it
            showProfileInformation(binding, it, eventListener)
        })
    }

    private fun setupBinding(){
        binding.model = viewModel
        // Puts the name from the arguments into the bound profile, so the name is set before any
        // load finishes.
        viewModel.profile.let {
            it.workerFirstName = workerName
        }
        binding.workerProfile = viewModel.profile

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Absent keys fall back to "" for strings and false for booleans.
            engagementId = it.getString("engagementId", "")
            workerId = it.getString("workerId", "")
            workerName = it.getString("workerName", "")
            requestId = it.getString("requestId", "")
            isRequestMode = it.getBoolean("requestMode")
            useEngagementId = it.getBoolean("useEngagementId")
        }

        // Must run after the arguments are read, since it passes requestId and workerId to the
        // view model.
        initViewModel()
    }

    private fun setupHeader(){
        viewModel.setStatusBarColor(R.color.smoke_white)
        // The white arrow set here is replaced by the dark one in onResume, which runs later.
        val differentColorDrawable = context?.resources?.getDrawable(R.drawable.ic_white_back_arrow)
        viewModel.setHeaderLeftImage(differentColorDrawable as Drawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Assigned before setupBinding, which writes into it.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.worker_profile_fragment, container, false)
        setupBinding()
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        setupHeader()
        binding.titleText.text = workerName
        // A value already held by the retained view model is rendered directly instead of being
        // loaded again.
        if (viewModel.profileLiveData.value == null)
            requestProfile()
        else {
            binding.workerProfile = viewModel.profileLiveData.value
            showProfileInformation(binding, viewModel.profileLiveData.value, eventListener)
        }
    }


    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(WorkerProfileViewModel::class.java)
        // The cast requires the object returned by getListener(19) to implement
        // WorkerProfileEventListener.
        eventListener = getListener(19) as WorkerProfileEventListener
        // Setup comes before observing, so the view model has its listener and ids before any
        // emission.
        viewModel.setup(eventListener, requestId, workerId)
        observeProfile()
        onViewModelInitialized()
    }

    override fun getScreenName(): String {
        return "Worker Profile"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and header image are set again each time the screen
        // returns.
        viewModel.notifyPropertyChanged()
        viewModel.setTitle(getString(R.string.candidate_profile))
        val differentColorDrawable = resources.getDrawable(R.drawable.ic_back_arrow_dark)
        viewModel.setHeaderLeftImage(differentColorDrawable)
        val handler = Handler(Looper.getMainLooper())
        // Delayed by 200 ms on the main looper; activity?.let skips hiding the keyboard if the
        // fragment has been detached by then.
        handler.postDelayed({
            activity?.let {
                ActivityHelper.hideKeyboard(it)
            }
        }, 200)

    }
}
