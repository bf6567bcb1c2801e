/*
 * Searches interviewers and feeds the result back to the screens that opened this one. bindViews
 * connects the keyboard's search action to search(), which trims the text, shows progress and asks
 * InterviewerSearchViewModel for matches. The results observer hides progress and rebuilds the
 * shared results list without the interviewers passed in the arguments. It then fills in missing
 * display names and refreshes ResultAdapter, which reads that same list. The host activity is
 * taken as SearchCallback in onAttach, and the manual-add row calls it. A tapped row reaches other
 * screens only through NotificationCenter.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.interview.InterviewerSearchViewModel
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import ui.NotificationCenter
import ui.NotificationType

/**
 * Searches interviewers by name for the interview being set up. A tapped result closes the screen
 * and posts ON_INTERVIEWER_SEARCH_RESULT_TAP with the "interviewer" key; the manual-add row hands
 * the interview type and the typed text to the host's SearchCallback.
 */
class InterviewerSearchFragment : ManagerBaseFragment() {
    /**
     * Host activity cast in onAttach; the manual-add row reports to it.
     */
    private var callback: SearchCallback? = null
    private var interviewType: String? = null
    /**
     * Interviewers already chosen, read from the arguments; used only to filter the search
     * results.
     */
    private var selected: ArrayList<InterviewerSearchResponse.Interviewer>? = null
    private var searchInput: EditText? = null
    /**
     * Backing list of ResultAdapter; the same instance is cleared and refilled on each response.
     */
    private val results = ArrayList<InterviewerSearchResponse.Interviewer>()
    private var resultsView: RecyclerView? = null
    private var viewModel: InterviewerSearchViewModel? = null

    interface SearchCallback {
        /**
         * The manual-add row passes the interview type as name and the typed search text as email.
         */
        fun onManualAdd(name: String?, email: String?)
    }

    /** True for a one-on-one interview, whose selection screen opens this search at once. */
    val isOneOnOne: Boolean
        get() = interviewType.equals(getString(R.string.interview_1_on_1), ignoreCase = true)

    /**
     * The cast throws ClassCastException at attach time when the host activity does not implement
     * SearchCallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement SearchCallback.
        callback = context as SearchCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interviewType = arguments?.getString(ARG_INTERVIEW_TYPE)
        selected = arguments?.getParcelableArrayList(ARG_INTERVIEWERS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is what this returns; the search layout goes to
        // createContentView, and bindViews looks views up in that layout.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val content = inflater.inflate(R.layout.fragment_interviewer_search, container, false)
        createContentView(content)
        bindViews(content)
        observeViewModel()
        return view
    }

    private fun bindViews(view: View) {
        logScreen("Interviewer Search Page")
        headerView?.setTitle(LocalizedLabels.getInterviewerLabel(requireContext()))
        headerView?.setSubTitle(interviewType)
        searchInput = view.findViewById(R.id.search_input)
        searchInput?.hint = LocalizedLabels.getSearch(requireContext())
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        searchInput?.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
        val manualAdd = view.findViewById<TextView>(R.id.tv_manually_add_user)
        manualAdd.text = LocalizedLabels.getManualAddUser(requireContext())
        manualAdd.setOnClickListener { callback?.onManualAdd(interviewType, searchInput?.text?.toString()) }
        resultsView = view.findViewById(R.id.search_results)
        resultsView?.layoutManager = LinearLayoutManager(requireContext())
        resultsView?.adapter = ResultAdapter()
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(InterviewerSearchViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observers to this view; each new view
        // registers them again.
        viewModel?.getResults()?.observe(viewLifecycleOwner) { response ->
            hideProgress()
            results.clear()
            // Interviewers already chosen for this interview are not offered again.
            val chosen = selected?.map { it.id }?.filter { it != 0L }?.toSet() ?: emptySet()
            // filterTo appends to the cleared list, so a response without data leaves the list
            // empty.
            response?.data?.interviewers?.filterTo(results) { it.id !in chosen }
            // The answer names each by first and last name; the rows and the chosen list show the two together.
            results.forEach { it.displayName = it.displayName ?: "${it.firstName} ${it.lastName}" }
            resultsView?.adapter?.notifyDataSetChanged()
        }
        viewModel?.getError()?.observe(viewLifecycleOwner) { error ->
            hideProgress()
            showError(error)
        }
    }

    private fun search() {
        // Example: "  Ann " becomes "Ann"; blank text becomes empty, and nothing is sent and no
        // progress is shown.
        val key = searchInput?.text?.toString()?.trim().orEmpty()
        if (key.isEmpty()) return
        showProgress()
        viewModel?.searchInterviewers(requireActivity().application, javaClass.name, key)
    }

    private fun onResultTapped(interviewer: InterviewerSearchResponse.Interviewer) {
        trackEvent("Interviewer Search Page", "Interviewer_Search_Result_Tapped", null)
        val bundle = Bundle()
        bundle.putParcelable("interviewer", interviewer)
        // popBackStack only queues the removal, so the notification goes out before this fragment
        // is actually gone.
        requireActivity().supportFragmentManager.popBackStack()
        NotificationCenter.getInstance().postNotification(NotificationType.ON_INTERVIEWER_SEARCH_RESULT_TAP, bundle)
    }

    /**
     * A one-on-one search sits on top of the selection screen that opened it; back closes both, so
     * the screen the interview was started from shows again.
     */
    fun dismissToRoot() {
        val fragmentManager = requireActivity().supportFragmentManager
        // Each call queues removal of one back-stack entry, so the top two entries go once the
        // queue runs.
        fragmentManager.popBackStack()
        fragmentManager.popBackStack()
    }

    /**
     * Inner, so it reads the fragment's results list directly.
     */
    private inner class ResultAdapter : RecyclerView.Adapter<ResultHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder =
            ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.interviewer_search_result_row, parent, false))

        override fun getItemCount(): Int = results.size

        override fun onBindViewHolder(holder: ResultHolder, position: Int) {
            val interviewer = results[position]
            holder.name.text = interviewer.displayName
            holder.email.text = interviewer.email
            // The listener is set again on every bind, so a recycled row taps the interviewer it
            // now shows.
            holder.itemView.setOnClickListener { onResultTapped(interviewer) }
        }
    }

    private class ResultHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val email: TextView = view.findViewById(R.id.email)
    }

    companion object {
        private const val ARG_INTERVIEW_TYPE = "interview_type"
        private const val ARG_INTERVIEWERS = "interviewers"
        private const val ARG_ACTION_MODE = "action_mode"

        /**
         * onCreate reads the type and interviewers back from these arguments; null interviewers
         * mean no result is filtered out.
         */
        fun newInstance(
            interviewType: String?,
            interviewers: ArrayList<InterviewerSearchResponse.Interviewer>?,
            actionMode: Int
        ): InterviewerSearchFragment {
            val fragment = InterviewerSearchFragment()
            val bundle = Bundle()
            bundle.putString(ARG_INTERVIEW_TYPE, interviewType)
            bundle.putParcelableArrayList(ARG_INTERVIEWERS, interviewers)
            bundle.putInt(ARG_ACTION_MODE, actionMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
