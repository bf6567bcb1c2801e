/*
 * A list row pairing the search text and row text with a list of candidate records and a request
 * id. It reports view type 8 to ListItem consumers.
 */
package com.obrano.wand.supplier.home.search.model

import app.search2.ListItem

open class SearchDetailsRow(val searchText: String, val rowText: String, val details: List<SearchCandidateResponse.Detail>, val requestId: String): ListItem() {

    override fun getViewType(): Int {
        return 8
    }

}
