/*
 * A header row for one candidate record, holding a title, a subtitle, the request id and the
 * search text. It reports view type 3.
 */
package com.obrano.wand.supplier.home.search.model

import app.search2.SearchHeaderItem

open class SearchHeaderRow (
    val title: String,
    val subTitle: String,
    val detail: SearchCandidateResponse.Detail,
    val requestID: String,
    val searchText: String
    ): SearchHeaderItem() {

    override fun getViewType(): Int {
        return 3
    }
}
