/*
 * Shows a list of search results handed in as fragment arguments, passing them to a
 * SearchViewModel and rendering whatever list it publishes. onCreate reads the search text,
 * regular results, candidate results and request ID from the bundle. onCreateView then inflates
 * the binding, passes those values to the view model's search, decides whether candidates should
 * be shown, and wires the RecyclerView, toolbar and results observer. The view model must exist
 * before the toolbar and observer are set up, and the adapter must be in place before results
 * arrive. onViewCreated finally asks the view model to load either the candidate or the regular
 * results.
 */
package com.obrano.wand.supplier.home.search.ui

import app.search.ui.SeeAllAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import app.databinding.SearchResultBinding
import app.search.ui2.SearchResultsView as SearchEventListener
import app.search2.SearchHeaderItem
import search3.SearchViewModel

class SearchResultFragment : BaseFragment(){

    companion object Factory {
        /**
         * The keys "param1" to "param4" must match the ones read in onCreate, and both lists go in
         * as parcelable array lists.
         */
        fun newInstance(param1: String, details: ArrayList<Detail>, candidateResults : ArrayList<SearchCandidateResponse.Detail>, requestID : String) =
                SearchResultFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putParcelableArrayList("param2", details)
                        putParcelableArrayList("param3", candidateResults)
                        putString("param4", requestID)
                    }
                }
    }
    private lateinit var binding: SearchResultBinding
    private lateinit var viewModel: SearchViewModel
    private lateinit var mSearchText: String
    private lateinit var searchResults : ArrayList<Detail>
    private lateinit var searchCandidateResults : ArrayList<SearchCandidateResponse.Detail>
    private var requestID : String = ""
    /**
     * Only checkEmptyResults sets this to true, and nothing resets it to false.
     */
    private var showCandidates : Boolean = false


    // Switch to candidate results when there are no regular results but candidates exist
    private fun checkEmptyResults() {
        // With zero regular results and three candidates, the flag turns true. If both lists are
        // empty it stays false, so regular results are loaded.
        if (searchResults.isEmpty() && searchCandidateResults.isNotEmpty()){
            showCandidates = true
        }
    }

    private fun createScrollListener() : RecyclerView.OnScrollListener{
        return ScrollListener()
    }

    private class ScrollListener : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private fun setupListeners(listener: SearchEventListener) {
        setupRecyclerView(listener)
        configureToolbar()
        observeResults()
    }

    private fun observeResults(){
        // Each emitted list replaces the adapter's contents through submitResults.
        viewModel.results.observe(viewLifecycleOwner, Observer<List<SearchHeaderItem>> {
            submitResults(it)
        })
    }

    private fun submitResults(it : List<SearchHeaderItem>){
        // This cast relies on setupRecyclerView having installed a SeeAllAdapter.
        val adapter = binding.resultList.adapter as SeeAllAdapter
        adapter.setItems(it.toMutableList())
    }

    private fun configureToolbar(){
        viewModel.setHeaderLeftDrawable(resources.getDrawable(R.drawable.ic_back_arrow_dark, null))
        viewModel.setTitle(getString(R.string.search_results))
        viewModel.setStatusBarColor(R.color.ghost_white)
    }

    private fun setupRecyclerView(listener: SearchEventListener){
        // The adapter starts empty, and its rows arrive later from the results observer.
        val items = ArrayList<SearchHeaderItem>()
        binding.resultList.layoutManager = LinearLayoutManager(context)
        binding.resultList.adapter = SeeAllAdapter(requireContext(), items, listener)
        binding.resultList.addOnScrollListener(createScrollListener())
    }

    private fun initViewModel(){
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        // The !! requires the fragment to be attached to an activity at this point.
        val fragmentManager  = activity?.supportFragmentManager!!
        viewModel.search(mSearchText, fragmentManager, searchResults, searchCandidateResults, requestID)
        binding.presenter = viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are null, the lateinit fields stay uninitialised, and any later read of
        // them throws.
        arguments?.let {
            mSearchText = it.getString("param1") as String
            // The !! requires both lists to be present under their keys.
            searchResults = it.getParcelableArrayList<Detail>("param2")!!
            searchCandidateResults = it.getParcelableArrayList<SearchCandidateResponse.Detail>("param3")!!
            requestID = it.getString("param4") as String
        }
        initFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned is BaseFragment's, while the binding root is handed to
        // setupContentView instead.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.search_result_fragment, container, false)
        // The cast throws if the returned object is not a SearchEventListener.
        val listener = getListener(12) as SearchEventListener
        initViewModel()
        // This must run before onViewCreated, which reads showCandidates to pick what to load.
        checkEmptyResults()
        setupListeners(listener)
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showCandidates) viewModel.loadCandidateResults() else viewModel.loadSearchResults()
    }


    override fun getScreenName(): String {
        return "More Results"
    }

}
