/*
 * Shows one expense's detail as a list of rows that ExpenseDetailViewModel builds. onCreate reads
 * the ExpenseData argument and setupViewModel hands it to the view model. The detail is fetched
 * after the enter transition's delay, and each rowsLiveData update replaces the RecyclerView
 * adapter. Scrolling switches the header subtitle on and off. While resumed, the fragment listens
 * on ObserverRegistry for the rejection-reason dialog and passes any reason to the view model's
 * reject call.
 */
package com.obrano.wand.supplier.actionitems.expense.ui

import app.state2.StateObservable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.databinding.FabRecyclerBinding2
import app.core.common.ApproveExpenseResponse
import app.core.common.ExpenseError
import app.expense.adapter.ExpenseDetailAdapter
import app.expense.viewmodel.ExpenseDetailViewModel
import app.sync.SyncListener as ActivityListener
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.expense.model.ExpenseDetailResponse
import com.obrano.wand.supplier.common.model.ExpenseData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExpenseDetailFragment : Hilt_ExpenseDetailFragment(),
    ObserverRegistry.Observer {

    private lateinit var binding: FabRecyclerBinding2
    private lateinit var expenseViewModel: ExpenseDetailViewModel
    /**
     * Stays null until onCreate reads it from the arguments.
     */
    private var expenseData: ExpenseData? = null
    /**
     * Set from getListener(16) in onCreateView and shared with the view model and with each
     * adapter that is built.
     */
    private lateinit var eventListener: ActivityListener

    companion object {
        /**
         * Stores the data under the "expenseData" key that onCreate reads back; setupViewModel
         * needs this argument.
         */
        fun newInstance(expenseData: ExpenseData): ExpenseDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable("expenseData", expenseData)

            return ExpenseDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, expenseData stays null and the non-null assertion in setupViewModel
        // throws.
        if (arguments != null) expenseData = arguments?.getParcelable<ExpenseData>("expenseData") as ExpenseData
        setupTransitions()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view returned to the framework comes from the superclass, not from the binding
        // inflated next; binding.root is handed to setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.expense_detail_fragment, container, false)
        // This must come before setupViewModel, which passes eventListener to the view model.
        eventListener = getListener(16) as ActivityListener

        // The view model must exist before observeViewModel and setupContentView use it.
        setupViewModel()
        observeViewModel()
        setupContentView(binding.root, true, expenseViewModel, 1, R.color.ghost_white)

        return view
    }

    override fun getScreenName(): String {
        return "Expense (Card)"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.list.addOnScrollListener(createScrollListener())
        binding.list.layoutManager = LinearLayoutManager(context)
        // The fetch is delayed by getTransitionDuration() so it starts after the enter transition,
        // and it is skipped if no context exists by then.
        Handler().postDelayed({ loadExpenseData(this) }, getTransitionDuration())
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The header subtitle is cleared while the top of the list is fully visible
                if (firstPosition == 0) {
                    expenseViewModel.setSubTitleText("")
                } else {
                    expenseViewModel.updateHeaderSubtitle()
                }
                // Bound properties are refreshed after every scroll, whichever branch ran.
                expenseViewModel.notifyPropertyChanged()
            }
        }
    }

    private fun loadExpenseData(fragment: ExpenseDetailFragment) {
        fragment.context?.let { fragment.expenseViewModel.fetchExpenseDetail(it) }
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Both
     * actions and rows values carry non-null assertions, so a null posted to either one throws.
     */
    private fun observeViewModel() {
        expenseViewModel.expenseDetailLiveData.observe(viewLifecycleOwner, Observer { handleExpenseResponse(it) })
        expenseViewModel.actionsLiveData.observe(viewLifecycleOwner, Observer { handleState(it!!) })
        expenseViewModel.statusLiveData.observe(viewLifecycleOwner, Observer { handleError(it) })
        expenseViewModel.rowsLiveData.observe(viewLifecycleOwner, Observer { updateAdapter(this, it!!) })
    }

    private fun handleExpenseResponse(expenseDetailResponse: ExpenseDetailResponse?) {
    }

    private fun handleState(approveExpenseResponse: ApproveExpenseResponse) {

    }

    private fun handleError(expenseError: ExpenseError?) {

    }

    /**
     * Each rows update builds a new adapter instead of updating the old one, and the list's
     * transitionName is cleared 1000 ms later.
     */
    private fun updateAdapter(fragment: ExpenseDetailFragment, items: List<StateObservable>) {
        fragment.binding.list.adapter = ExpenseDetailAdapter(fragment.requireContext(), items, eventListener)
        Handler().postDelayed({ clearTransitionName(fragment) }, 1000L)
    }

    private fun clearTransitionName(fragment: ExpenseDetailFragment) {
        fragment.binding.list.transitionName = ""
    }

    /**
     * binding.viewModel is assigned last, after the listener, data, title and colour are set, so
     * the layout binds a model that is already configured.
     */
    private fun setupViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance
        // comes back across configuration changes.
        expenseViewModel = ViewModelProviders.of(this).get(ExpenseDetailViewModel::class.java)
        expenseViewModel.setListener(eventListener)
        expenseViewModel.setExpenseData(expenseData!!)
        expenseViewModel.setTitle(getString(R.string.expenses_supplier))
        expenseViewModel.setStatusBarColor(R.color.smoke_white)
        binding.viewModel = expenseViewModel
    }

    /**
     * The keyboard is hidden before the isAdded check, so this happens even when the fragment is
     * detached. Only ON_REJECT_REASON_DONE_CLICK with a non-null rejectionReason string triggers a
     * reject; the back-click event does nothing here.
     */
    override fun onEvent(eventName: ObserverDataType?, data: Bundle?) {
        activity?.let { ActivityHelper.hideKeyboard(it) }
        if (!isAdded) return

        if (eventName == ObserverDataType.ON_REJECT_REASON_DONE_CLICK) {
            if (data != null) {
                val rejectionReason = data.getString("rejectionReason")
                if (rejectionReason != null) {
                    expenseViewModel.onRejectClicked(requireContext(), rejectionReason)
                }
            }
        }
    }

    /**
     * Registration happens on every onResume but removal happens only here, so the fragment keeps
     * receiving events after onPause until it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_REJECT_REASON_DONE_CLICK, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_REJECT_REASON_BACK_CLICK, this)
    }

    override fun onResume() {
        super.onResume()
        // The status bar colour is set again on each resume, the same value that setupViewModel
        // applied.
        expenseViewModel.setStatusBarColor(R.color.smoke_white)
        expenseViewModel.notifyPropertyChanged()
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_REJECT_REASON_DONE_CLICK, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_REJECT_REASON_BACK_CLICK, this)
    }
}
