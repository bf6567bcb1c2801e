/*
 * A single result row holding display text, one candidate record, a request id and the search
 * text. It reports view type 7.
 */
package com.obrano.wand.supplier.home.search.model

import app.search2.ListItem

open class SearchResultRow (val searchResultText: String, val detail: SearchCandidateResponse.Detail, val requestId: String, val searchText: String) : ListItem() {

    override fun getViewType(): Int {
        return 7
    }

}
