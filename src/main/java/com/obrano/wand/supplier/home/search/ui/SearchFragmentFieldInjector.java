/*
 * Sets the search history repository on a search fragment directly through its field, replacing
 * any value already there.
 */
package com.obrano.wand.supplier.home.search.ui;

import app.search.repository.SearchHistoryRepository;

public final class SearchFragmentFieldInjector {
    public static void setFragmentField(SearchFragment searchFragment, SearchHistoryRepository searchHistoryRepository) {
        searchFragment.searchHistoryRepository = searchHistoryRepository;
    }
}
