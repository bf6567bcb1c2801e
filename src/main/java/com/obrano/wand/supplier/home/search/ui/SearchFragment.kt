/*
 * Shows a search screen whose input, history list and results are driven by a view model. onCreate
 * reads the mode and requestId arguments, builds the callback, passes both to the view model and
 * observes its results, response and enable events. onCreateView inflates the binding,
 * onViewCreated loads recent searches in full mode, and onStart lays out the card and attaches the
 * adapter and keyboard listener, so the binding exists before any of those run. Text from a
 * history tap or a speech recognition result goes to the view model's searchText, and the cursor
 * is then moved to the text's end. The mode picks margins, colours, title and screen name
 * throughout.
 */
package com.obrano.wand.supplier.home.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.home.search.ui.utils.SearchParentView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SearchResultsBinding
import app.binding.adapters.ActivityHelper
import app.binding.adapters.ViewHelper
import app.search.repository.SearchHistoryRepository
import app.search.ui.SearchAdapter
import app.search.ui.ValueSink
import app.search.ui2.SearchResultsView
import app.search2.HeaderItem
import app.search2.ListItem
import app.search2.SearchResultItem
import home.search.callback.SearchCallbackImpl
import viewmodel.SearchMode
import search3.SearchViewModel2
import javax.inject.Inject

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    /**
     * The mode chooses the layout, colours and screen name. Both go into the arguments, which
     * onCreate reads (so a fragment the system recreates keeps them); the requestId is handed to
     * the view model there.
     */
    companion object {
        fun newInstance(mode: Int, requestId: String) = SearchFragment().apply {
            arguments = bundleOf("mode" to mode, "requestId" to requestId)
        }
    }

    /**
     * Assigned in onCreateView. The observers registered in onCreate deliver only once the
     * fragment is started, and by then this is set.
     */
    private lateinit var binding: SearchResultsBinding
    /**
     * Built in onCreate and shared by the view model's init and by each adapter that applyLayout
     * creates.
     */
    private lateinit var eventListener: SearchResultsView

    @Inject
    lateinit var searchHistoryRepository: SearchHistoryRepository

    /**
     * Stays 0 until onCreate reads the arguments. It is compared with SearchMode.FULL() and
     * SearchMode.PART() wherever layout or colours differ.
     */
    private var mode: Int = 0

    private var requestId: String = ""

    /**
     * Runs from onStart, so margins, adapter and the keyboard listener are applied again on every
     * start.
     */
    private fun applyLayout() {
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Full mode uses 17 dp on the left, top and right and a raw 20 px at the bottom. The other
        // mode uses 17/4/17/17 dp, adds 12 dp of top padding to the parent view and sets the
        // add-candidates title.
        if (mode == SearchMode.FULL()) {
            searchViewModel.statusBarColor(R.color.white_75)
            lp.setMargins(
                ViewHelper.dpToPx(17, requireContext()).toInt(),
                ViewHelper.dpToPx(17, requireContext()).toInt(),
                ViewHelper.dpToPx(17, requireContext()).toInt(), 20
            )
        } else {
            lp.setMargins(
                ViewHelper.dpToPx(17, requireContext()).toInt(),
                ViewHelper.dpToPx(4, requireContext()).toInt(),
                ViewHelper.dpToPx(17, requireContext()).toInt(),
                ViewHelper.dpToPx(17, requireContext()).toInt()
            )
            searchViewModel.statusBarColor(R.color.ghost_white)
            searchViewModel.searchTitleText(context?.resources?.getString(R.string.add_candidates_title) ?: "")
            binding.searchParentView.setPadding(
                0, ViewHelper.dpToPx(12, requireContext()).toInt(), 0, 0)
        }
        binding.searchCard.layoutParams = lp
        ActivityHelper.showKeyboard(requireContext(), binding.searchInput)

        // A new SearchAdapter is created on every start, beginning from the view model's
        // historyItems and the shared eventListener.
        setupAdapter(eventListener)
        setSoftKeyboardListener()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this). It is first used in onCreate, where
     * init is called.
     */
    private val searchViewModel: SearchViewModel2 by lazy { ViewModelProvider(this)[SearchViewModel2::class.java] }

    private fun setSoftKeyboardListener() {
        // Showing or hiding the keyboard turns the view model's searchEnabled on or off, then
        // reapplies the mode's status bar colour.
        binding.searchParentView.setOnSoftKeyboardListener(object :
            SearchParentView.SoftKeyboardListener {
            override fun onHidden() {
                searchViewModel.searchEnabled(false)
                updateColor()
            }

            override fun onShown() {
                searchViewModel.searchEnabled(true)
                updateColor()
            }
        })
    }

    private fun observeViewModel() {
        // The fragment itself is the owner, not its view lifecycle, so each observer is registered
        // once in onCreate and lasts until onDestroy.
        searchViewModel.searchResults.observe(this, Observer { items ->
            updateSearchResults(items)
        })
        searchViewModel.searchResponse.observe(
            this,
            Observer { response -> showSearchResultMessage(response) }
        )
        searchViewModel.searchEnabledEvent.observe(
            this,
            Observer { postDelayedEnable(it) }
        )
    }

    /**
     * Whatever the flag, enableSearchInput runs 100 ms later on the main thread and sets
     * searchEnabled to true.
     */
    private fun postDelayedEnable(enable: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed(
            { enableSearchInput() },
            (if (enable) 100 else 100).toLong()
        )
    }

    private fun enableSearchInput() {
        searchViewModel.searchEnabled(true)
    }

    /**
     * The cast relies on setupAdapter having already installed a SearchAdapter during onStart.
     */
    private fun updateSearchResults(items: MutableList<ListItem>) {
        (binding.resultsList.adapter as SearchAdapter).setItems(items)
    }

    /**
     * The response is not read. Each emission only reports a trackEvent with fixed strings.
     */
    private fun showSearchResultMessage(response: BaseResponse) {
        trackEvent("Search", "Found search result")
    }

    private fun setupAdapter(listener: SearchResultsView) {
        binding.resultsList.layoutManager = LinearLayoutManager(context)
        binding.resultsList.adapter = SearchAdapter(
            requireContext(),
            searchViewModel.historyItems,
            listener,
            object : ValueSink {
                // The text goes to the view model, and 50 ms later the selection is placed at its
                // end, for example index 5 for "nurse".
                override fun onSearch(searchText: String) {
                    searchViewModel.searchText(searchText)
                    Handler().postDelayed({
                        binding.searchInput.setSelection(searchText.length)
                    }, 50)
                }

                override fun onRemove(historyId: Int) {
                    // A historyId of -1 is ignored.
                    if (historyId != -1) {
                        (binding.resultsList.adapter as SearchAdapter).removeItem(historyId)
                        val items = (binding.resultsList.adapter as SearchAdapter).getItems()
                        // Only the header, or the header with one result, is left: reload the history
                        if ((items.size == 1 && items[0] is HeaderItem) ||
                            (items.size == 2 && items[1] is SearchResultItem)) {
                            // Reloading rebuilds the view model's historyItems, which then replace
                            // the adapter's list. Otherwise, a two-item list whose second item is
                            // a header has removeItem(1) called on it.
                            searchViewModel.reloadHistory(requireContext())
                            (binding.resultsList.adapter as SearchAdapter).setItems(searchViewModel.historyItems)
                        } else if (items.size == 2 && items[1] is HeaderItem) {
                            (binding.resultsList.adapter as SearchAdapter).removeItem(1)
                        }
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only an OK result is read. The first recognizer match becomes the search text, and 50 ms
        // later the cursor is moved to its end.
        if (resultCode == Activity.RESULT_OK) {
            val results = intent!!
                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null) {
                searchViewModel.searchText(results[0])
            }
            Handler(Looper.getMainLooper()).postDelayed({
                if (results != null) {
                    results[0]?.let { binding.searchInput.setSelection(it.length) }
                }
            }, 50)
        }
    }

    /**
     * The name depends only on the mode, so any value other than FULL reports the add-candidates
     * name.
     */
    override fun getScreenName(): String {
        return if (mode == SearchMode.FULL()) {
            "Search"
        } else {
            "Add Candidates(Search)"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mode and requestId keep their field defaults.
        arguments?.let {
            mode = it.getInt("mode")
            requestId = it.getString("requestId", "")
        }
        initFragment()
        eventListener = SearchCallbackImpl(
            requireActivity(),
            requireActivity().supportFragmentManager,
            requireActivity().application,
            requireActivity(),
            searchHistoryRepository
        )
        // The view model is initialised and observed here, once for the fragment's life.
        searchViewModel.init(eventListener, this, mode, requestId)
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned is the superclass's, not binding.root; binding.root is handed to
        // setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.search_fragment, container, false)
        binding.searchState = searchViewModel
        if (mode == SearchMode.FULL()) {
            setupContentView(
                binding.root,
                viewModel = searchViewModel,
                background = R.color.grey_blue_38
            )
            context?.let {
                view?.setBackgroundColor(ContextCompat.getColor(it, R.color.grey_blue_38))
            }
        } else {
            // Only the non-full mode shows imageOnly and passes backArrowVisible to
            // setupContentView.
            binding.imageOnly.root.visibility = View.VISIBLE
            setupContentView(
                binding.root,
                viewModel = searchViewModel,
                backArrowVisible = 1,
                background = R.color.ghost_white
            )
        }
        return view
    }

    override fun onDestroy() {
        // Cancels requests tagged with the view model's current requestCounter value, as a string,
        // before the superclass teardown.
        searchViewModel.cancelRequests(searchViewModel.requestCounter.get().toString())
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The mode's status bar colour is reapplied on every resume, after applyLayout has set its
        // own colour in onStart.
        updateColor()
    }

    override fun onStart() {
        super.onStart()
        applyLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mode == SearchMode.FULL()) {
            // Recent searches are loaded only in full mode. The keyboard is shown here and again
            // by applyLayout on each start.
            searchViewModel.loadRecentSearches(requireContext())
        }
        ActivityHelper.showKeyboard(requireContext(), binding.searchInput)
    }

    /**
     * A mode that is neither FULL nor PART leaves the status bar colour unchanged.
     */
    private fun updateColor() {
        if (mode == SearchMode.FULL()) {
            searchViewModel.statusBarColor(
                R.color.grey_blue_38)
        } else if (mode == SearchMode.PART()) {
            searchViewModel.statusBarColor(
                R.color.ghost_white)
        }
    }
}
