/*
 * Shows the candidates submitted against one request as a list backed by a
 * CandidateWithdrawViewModel. onCreate reads the arguments, gets the view model, attaches the
 * listener and starts observing; onCreateView then binds the layout to that view model;
 * onActivityCreated posts the first loads 250 ms later. Each emission of the submitted-candidates
 * LiveData rebuilds the list's adapter. The fragment registers with ObserverRegistry in onResume
 * and unregisters in onDestroy, and its withdraw, undo and refresh events reload the list.
 */
package com.obrano.wand.supplier.interviews.candidate.ui

import candidate.ui.SubmittedCandidateAdapter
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ViewBindingBase
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse
import app.items.CandidateWithdrawViewModel
import app.listeners.CandidateActionListener

class SubmittedCandidateListFragment : BaseFragment(), ObserverRegistry.Observer {

    private lateinit var binding: ViewBindingBase
    private lateinit var viewModel: CandidateWithdrawViewModel
    private lateinit var eventListener: CandidateActionListener

    private var requestId: String = ""
    private var includeWithdrawn = false
    private var excludeAll = false
    /**
     * Set to true by a withdraw success and to false by an undo that carries data; while true,
     * bindCandidates scrolls to the last row.
     */
    private var scrollToBottom = false
    /**
     * Holds the adapter position passed to SelectionListener.onWithdrawOrUndo.
     */
    private var position: Int = 0

    companion object {
        /**
         * onlyAvailable is stored as includeWithdrawn. The values go into the arguments, which
         * onCreate reads, so a fragment the system recreates keeps them.
         */
        fun newInstance(requestId: String, onlyAvailable: Boolean = false, excludeAll: Boolean = false) =
            SubmittedCandidateListFragment().apply {
                arguments = bundleOf("requestId" to requestId, "includeWithdrawn" to onlyAvailable,
                    "excludeAll" to excludeAll)
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Initial data load runs shortly after the activity is created, unless the fragment was
        // detached by then (requireContext would throw)
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            loadCandidates()
            loadWithdrawReasons()
            applyFilter()
        }, 250)

        // Runs at once, not inside the delayed block, so the title is set before the data loads.
        setTitle()
    }

    private fun loadCandidates() {
        viewModel.loadSubmittedCandidate(requireContext(), requestId)
    }

    private fun applyFilter() {
        // excludeAll overrides the other flag: newInstance(id, onlyAvailable = true) passes true
        // here, but adding excludeAll = true passes false.
        viewModel.setHideEmptyState(if(excludeAll) false else includeWithdrawn)
    }

    private fun loadWithdrawReasons() {

        viewModel.loadWithdrawReasons(
            requireContext()
        )
    }

    private fun observeViewModel() {
        viewModel.run {
            // The fragment is the lifecycle owner, so this observer stays active until the
            // fragment is destroyed, and every emission rebuilds the layout manager and the
            // adapter.
            getSubmittedLiveData().observe(this@SubmittedCandidateListFragment, Observer {
                bindCandidates(this@SubmittedCandidateListFragment, it);
            })

            getReasonsLiveData().observe(this@SubmittedCandidateListFragment, Observer<CandidateWithdrawlReasonsResponse> {
            })
        }
    }

    private fun setTitle() {
        viewModel.setTitle(getString(R.string.candidates))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives "" here and false for the two flags.
            requestId = it.getString("requestId", "")
            includeWithdrawn = it.getBoolean("includeWithdrawn")
            excludeAll = it.getBoolean("excludeAll")
        }

        viewModel = ViewModelProviders
                .of(this)
                .get(CandidateWithdrawViewModel::class.java)
        // The `as` cast throws ClassCastException if getListener(20) returns something that is not
        // a CandidateActionListener.
        eventListener = getListener(20) as CandidateActionListener
        // The view model must exist before onCreateView runs, because onCreateView assigns it to
        // binding.viewModel.
        viewModel.attachListener(eventListener, requestId)

        observeViewModel()
        initFragment()
    }

    /**
     * The fragment passes itself as `activity`, so inside `with` the fields are those of this same
     * fragment.
     */
    private fun bindCandidates(activity: SubmittedCandidateListFragment, response: SubmittedCandidateResponse) {
        with(activity) {
            binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // This list is used only for its lastIndex. For example, three candidates give
            // lastIndex 2, while a null or empty list gives -1.
            val candidates = arrayListOf<Any>()
            response.candidates?.forEach {
                candidates.add(if (it.displayStatus == null) "" else it.displayStatus!!)
            }
            binding.itemList.adapter = SubmittedCandidateAdapter(
                response.candidates as? ArrayList<SubmittedCandidateResponse.Candidate> ?: arrayListOf(),
                requestId,
                eventListener,
                activity,
                SelectionListener(activity)
            )
            if (scrollToBottom) {
                binding.itemList.scrollToPosition(candidates.lastIndex)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned view is the one from BaseFragment; the inflated binding root goes to
        // setupContentView instead.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.submitted_candidate_list_fragment, container, false)
        binding.viewModel = viewModel
        setupContentView(binding.root,true , viewModel, 1 ,R.color.ghost_white);
        return v
    }

    override fun getScreenName() = "Candidates"

    override fun onDestroy() {
        super.onDestroy()
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_CANDIDATE_WITHDRAW_SUCCESS, this);
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_CANDIDATE_UNDO_WITHDRAW_SUCCESS, this);
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.REFRESH_SUBMITTED_CANDIDATE_LIST_SCREEN, this);
    }

    override fun onEvent(eventType: ObserverDataType?, eventData: Bundle?) {
        // Events can arrive after the fragment is detached, and loadCandidates would then throw in
        // requireContext.
        if (!isAdded) {
            return
        }


        viewModel.run {
            // Runs for every event, including types that match no branch below.
            setStatusBarColor(R.color.smoke_white)
            when (eventType) {
                // refresh list
                ObserverDataType.ON_CANDIDATE_WITHDRAW_SUCCESS -> {
                    scrollToBottom = true
                    setRefreshOnReturn(true)
                    loadCandidates()
                }
                ObserverDataType.ON_CANDIDATE_UNDO_WITHDRAW_SUCCESS -> {
                    // An undo event without data calls reset() instead of reloading the list.
                    if (eventData != null) {
                        scrollToBottom = false
                        setRefreshOnReturn(true)
                        loadCandidates()
                    } else
                        reset()
                }
                ObserverDataType.REFRESH_SUBMITTED_CANDIDATE_LIST_SCREEN -> {
                    loadCandidates()
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.notifyPropertyChanged()
        // Registration happens on every resume, and removal happens only in onDestroy, so events
        // also reach the fragment while it is paused but still added.
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_CANDIDATE_WITHDRAW_SUCCESS, this);
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_CANDIDATE_UNDO_WITHDRAW_SUCCESS, this);
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.REFRESH_SUBMITTED_CANDIDATE_LIST_SCREEN, this);
    }

    /**
     * Called back by the adapter after a withdraw or undo tap. It calls showEmpty only when
     * isApiInProgress is false, but it records the position in both cases.
     */
    private class SelectionListener(private val activity: SubmittedCandidateListFragment) : SubmittedCandidateAdapter.CandidateListListener {
        override fun onWithdrawOrUndo(isApiInProgress: Boolean, adapterPosition: Int) {
            if (!isApiInProgress) activity.viewModel.showEmpty()
            activity.position = adapterPosition
        }
    }
}
