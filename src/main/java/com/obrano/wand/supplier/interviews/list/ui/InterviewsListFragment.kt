/*
 * Shows the interview groups for one request and candidate. onCreate wires the view model to a
 * listener from getListener, starts observing its groups LiveData, reads the two ids from the
 * arguments and calls initFragment. onCreateView binds the layout, and each onResume asks the view
 * model to load interviews again. Each group update rebuilds the list container from scratch,
 * inflating a header binding or a method binding per item, so repeated loads replace rows instead
 * of appending them.
 */
package com.obrano.wand.supplier.interviews.list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.InterviewsListBindingBase
import app.databinding.InterviewListHeaderItemBinding
import app.databinding.InterviewMethodItemViewBinding
import interviewitems.InterviewGroup
import interviewitems.InterviewListHeaderItem
import interviewitems.InterviewListMethodItem
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.interviews.list.model.InterviewListResponse
import interviewlist.HeaderViewModel
import interviewlist.InterviewListViewModel
import interviewlist.MethodViewModel
import java.lang.ref.WeakReference
import ui.callbacks.ValueCallback

class InterviewsListFragment : BaseFragment() {

    private lateinit var requestId: String
    private lateinit var candidateId: String
    private lateinit var interviewsViewModel: InterviewListViewModel
    private lateinit var binding: InterviewsListBindingBase
    private lateinit var interviewsListEventListener: ValueCallback
    /**
     * Item view models receive the listener through this reference; the strong field above keeps
     * the referent reachable while the fragment lives.
     */
    private lateinit var listener: WeakReference<ValueCallback>

    companion object Factory {

        // Create the fragment through this factory: readArguments needs both keys in the arguments
        // bundle and throws if either is missing.
        fun newInstance(requestId: String, candidateId: String) = InterviewsListFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("requestId", requestId)
                        putString("candidateId", candidateId)
                    }
                }
    }


    private fun renderInterviews(groups: ArrayList<InterviewGroup>?) {
        val container = binding.interviewsList
        // The container is cleared first, so a null or empty group list leaves it empty and a
        // reload never duplicates rows.
        container.removeAllViews()
        if (groups == null) {
            return
        }
        groups.forEach {
            container.addView(createItemView(container, it))
        }
    }

    /**
     * Builds one card per group; every item in the group becomes a bound row, appended in order to
     * the card's interview_layout.
     */
    private fun createItemView(container: ViewGroup, group: InterviewGroup): View {
        val layoutInflater = LayoutInflater.from(context)
        val itemView = layoutInflater.inflate(R.layout.interview_list_item_layout, container, false)
        val layout = itemView.findViewById<LinearLayout>(R.id.interview_layout)
        var t: ViewDataBinding
        group.items.forEach {
            // View type 11 is the header row, everything else is a method row
            t = if (it.viewType == 11) {
                val itemBinding = InterviewListHeaderItemBinding.inflate(layoutInflater, container, false)
                itemBinding.item = HeaderViewModel(ObservableField(it as InterviewListHeaderItem), listener.get()!!)
                itemBinding
            } else {
                val itemBinding = InterviewMethodItemViewBinding.inflate(layoutInflater, container, false)
                // A missing title is passed on as an empty string.
                itemBinding.viewModel = MethodViewModel(ObservableField(it as InterviewListMethodItem), listener.get()!!, it.title
                        ?: "")
                itemBinding
            }
            layout.addView(t.root)
        }
        return itemView
    }

    private fun readArguments() {
        requestId = arguments?.getString("requestId")!!
        candidateId = arguments?.getString("candidateId")!!
    }

    private fun observeViewModel() {
        // Nothing to do with the raw response
        interviewsViewModel.interviewList.observe(this, Observer<InterviewListResponse> { })
        // Observers use the fragment lifecycle, so LiveData delivers only after the fragment has
        // started, by which time onCreateView has set binding for renderInterviews.
        interviewsViewModel.interviewGroups.observe(this, Observer { onInterviewsChanged(this, it) })
    }

    private fun onInterviewsChanged(fragment: InterviewsListFragment, interviews: ArrayList<InterviewGroup>?) {
        fragment.interviewsViewModel
                .setHeaderBackgroundColor(R.color.transparent_supplier)
        fragment.renderInterviews(interviews)
    }

    private fun setupToolbar() {
        interviewsViewModel.setTitle(getString(R.string.title_interviews))
        interviewsViewModel.setStatusBarColor(R.color.smoke_white)
    }

    private fun setupViewModel() {
        interviewsViewModel = ViewModelProviders.of(this).get(InterviewListViewModel::class.java)
        interviewsListEventListener = getListener(22) as ValueCallback
        listener = WeakReference(interviewsListEventListener)
        interviewsViewModel.setListener(interviewsListEventListener)
        observeViewModel()
        // The ids must be set here in onCreate, because onResume passes them to loadInterviews.
        readArguments()
        initFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base view is what gets returned; the inflated binding root is handed to
        // setupContentView together with the view model.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
                this.layoutInflater, R.layout.interviews_list_fragment, container,
                false
        )
        binding.item = (interviewsViewModel)
        setupToolbar()
        setupContentView(binding.root, true, interviewsViewModel, 1, R.color.smoke_white)
        return view
    }

    override fun getScreenName(): String {
        return "Interviews"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The group list is emptied in place; no new value is posted, so observers are not
        // notified.
        interviewsViewModel.interviewGroups.value?.clear()
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // This runs on every resume, so returning to the screen reloads the list for the same
        // request and candidate ids.
        interviewsViewModel.loadInterviews(context, requestId, candidateId)
    }


}
