/*
 * Shows search results passed in through the launching intent. onCreate reads the search text, the
 * request id and two result lists from the intent extras. It hands them to showSearchResults,
 * which sets up the activity helper and forwards everything to the app navigator.
 */
package com.obrano.wand.supplier.home.search.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;
import com.obrano.wand.supplier.home.search.model.Detail;
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse;

import java.util.ArrayList;

import app.binding.adapters.ActivityHelper;

public final class SearchResultActivity extends BaseActivity {
    private final void showSearchResults(String searchText, ArrayList<Detail> results, ArrayList<SearchCandidateResponse.Detail> searchCandidateDetails, String requestId) {
        // Runs before the navigator check, so the helper is set up even when no navigator is
        // found.
        ActivityHelper.Companion.setup(this);
        AppNavigator appNavigator = getAppNavigator();
        if (appNavigator == null) {
            return;
        }
        appNavigator.showSearchResults(searchText, results, searchCandidateDetails, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String searchText = getIntent().getStringExtra("searchText");
        String requestId = getIntent().getStringExtra("requestId");
        ArrayList<Detail> searchResults = getIntent().getParcelableArrayListExtra("searchResults");
        ArrayList<SearchCandidateResponse.Detail> searchCandidateResults = getIntent().getParcelableArrayListExtra("searchCandidateResults");
        // Missing list extras become empty lists, so results can still be shown with nothing in
        // them.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        if (searchCandidateResults == null) {
            searchCandidateResults = new ArrayList<>();
        }
        // Without a search text or a request id nothing is forwarded: the layout is set, but
        // neither the helper setup nor the navigator runs. For example, an intent with text but no
        // requestId returns at the next check.
        if (searchText == null) {
            return;
        }
        if (requestId == null) {
            return;
        }
        showSearchResults(searchText, searchResults, searchCandidateResults, requestId);
    }
}
