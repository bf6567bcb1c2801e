/*
 * Builds the network requests for two searches and turns general search results into display
 * strings. Each public method wraps its request in an anonymous DataResource that supplies no
 * cached or initial result, and returns that resource's response LiveData. For general search,
 * transformResponse first replaces null detail fields with empty strings and then picks a
 * formatter by matchingCriteria. The formatters fill each detail's extra and source text, and two
 * of them use non-null assertions on type that depend on that cleanup.
 */
package search

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import com.obrano.wand.supplier.home.search.model.SearchResponse
import java.util.Locale

class SearchRepository : AppDefaults() {
    companion object

    /**
     * Candidate search passes requestId as the only path argument and expects a
     * SearchCandidateResponse. Its result is not post-processed here.
     */
    fun searchCandidates(context: Context, tag: String, queryParameters: HashMap<String, String>, requestId: String): LiveData<ApiResult?>? {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                return buildCandidateRequest(queryParameters, tag, requestId)
            }
        }.getResponseLiveData()
    }

    /**
     * General search overrides transformResponse, unlike searchCandidates, so that each detail is
     * rewritten in place.
     */
    fun searchResults(context: Context, tag: String, queryParameters: HashMap<String, String>): LiveData<ApiResult?>? {
        return object : DataResource(context) {
            override fun getCachedResponse(): ApiResult? {
                return null
            }

            override fun getInitialResponse(): ApiResult? {
                return null
            }

            override fun getRequest(): ApiRequest? {
                return buildSearchRequest(queryParameters, tag)
            }

            override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
                // A response without data is returned unchanged. A response with data must hold a
                // SearchResponse, or the cast throws.
                if (response.data != null) {
                    for (detail in (response.data as SearchResponse).details) {
                        // Nulls become "" so that the concatenation below never yields "null" and
                        // the formatters' type!! calls cannot throw.
                        if (detail.firstName == null) {
                            detail.firstName = ""
                        }
                        if (detail.lastName == null) {
                            detail.lastName = ""
                        }
                        if (detail.id == null) {
                            detail.id = ""
                        }
                        if (detail.type == null) {
                            detail.type = ""
                        }
                        if (detail.jobTitle == null) {
                            detail.jobTitle = ""
                        }
                        if (detail.matchingCriteria == null) {
                            detail.matchingCriteria = ""
                        }

                        // Builds a key from all six fields. For example, criteria "REQUEST", id
                        // "12", type "REQ", empty names and job title "Dev" give
                        // "REQUEST12REQDev".
                        detail.extra2 = detail.matchingCriteria + detail.id + detail.type + detail.firstName + detail.lastName + detail.jobTitle
                        // Job title, engagement and request are compared against the uppercased
                        // localized string, while candidate name is compared against the raw
                        // string. Unmatched criteria keep extra and source as received.
                        if (detail.matchingCriteria == context.getString(StringResourceIds.job_title).uppercase(Locale.getDefault())) {
                            formatDetail(detail)
                        } else if (detail.matchingCriteria == context.getString(StringResourceIds.engagement).uppercase(Locale.getDefault())) {
                            formatEngagement(detail)
                        } else if (detail.matchingCriteria == context.getString(StringResourceIds.request).uppercase(Locale.getDefault())) {
                            formatRequestDetail(context, detail)
                        } else if (detail.matchingCriteria == context.getString(StringResourceIds.candidate_name)) {
                            formatWorkerDetail(context, detail)
                        } else if (detail.matchingCriteria == "WORKER NAME") {
                            formatWorkerDetail(context, detail)
                        }
                    }
                }
                return response
            }
        }.getResponseLiveData()
    }

    /**
     * Allows one retry and sends the caller's query parameters and tag unchanged.
     */
    private fun buildCandidateRequest(querryParams: HashMap<String, String>, tag: String?, id: String): ApiRequest? {
        val apiRequest = ApiRequest()
        val header = HashMap<String, String>()
        // The header carries the build time in epoch milliseconds.
        header["dtm"] = System.currentTimeMillis().toString()
        apiRequest.setMaxRetries(1)
        apiRequest.setPath("candidate_search_url")
        apiRequest.setPathArgs(arrayOf(id))
        apiRequest.setParameters(querryParams)
        apiRequest.setTag(tag)
        apiRequest.setHeaders(header)
        apiRequest.setResponseType(SearchCandidateResponse::class.java)
        return apiRequest
    }

    /**
     * Uses the same setup as buildCandidateRequest, but on the search path, with no path arguments
     * and a SearchResponse result.
     */
    private fun buildSearchRequest(querryParams: HashMap<String, String>, tag: String?): ApiRequest? {
        val apiRequest = ApiRequest()
        val header = HashMap<String, String>()
        header["dtm"] = System.currentTimeMillis().toString()
        apiRequest.setMaxRetries(1)
        apiRequest.setPath("search_end_point")
        apiRequest.setParameters(querryParams)
        apiRequest.setTag(tag)
        apiRequest.setHeaders(header)
        apiRequest.setResponseType(SearchResponse::class.java)
        return apiRequest
    }

    /**
     * Builds the job-title line: a title-cased three-letter type code, then the id, then the names
     * or the job title. The job title also becomes source.
     */
    @SuppressLint("DefaultLocale")
    private fun formatDetail(detail: Detail) {
        val st = StringBuilder()
        if (!detail.type!!.isEmpty()) {
            if (detail.type!!.length >= 3) {
                // Only the first three characters count, and the check below is case-sensitive.
                // For example, type "REQUISITION" gives code "REQ" and prefix "Req".
                val code: String = detail.type!!.substring(0, 3)
                st.append(code.substring(0, 1).uppercase(Locale.getDefault()) + code.substring(1).lowercase(Locale.getDefault()))
                st.append(" #")
                st.append(detail.id)
                // ENG/REQ entries without a usable name show the job title instead
                if (code != "ENG" && code != "REQ" || (detail.firstName != "N/A" || detail.lastName != "N/A") && (detail.firstName != "" || detail.lastName != "")) {
                    // Each name part is added only when non-empty. For example, type "TASK", id
                    // "3", "Ann" and "" give "Tas #3 | Ann".
                    if (!TextUtils.isEmpty(detail.firstName)) {
                        st.append(" | ")
                        st.append(detail.firstName)
                    }
                    if (!TextUtils.isEmpty(detail.lastName)) {
                        st.append(" ")
                        st.append(detail.lastName)
                    }
                } else if (!TextUtils.isEmpty(detail.jobTitle)) {
                    st.append(" | ")
                    st.append(detail.jobTitle)
                }
                detail.extra = st.toString()
            } else {
                // Types shorter than three characters get no prefix, so the text starts with a
                // space. For example, "AB", id "5", "Ann" and "Lee" give " #5 | Ann Lee".
                detail.extra = st.append(" #").append(detail.id).append(" | ").append(detail.firstName).append(" ").append(detail.lastName).toString()
            }
        } else {
            detail.extra = st.append(" #").append(detail.id).append(" | ").append(detail.firstName).append(" ").append(detail.lastName).toString()
        }
        detail.source = detail.jobTitle
    }

    /**
     * Builds worker and candidate-name lines. The code prefix is used unless the criteria equal
     * the worker_name string and the engagement status is past or no_engagement, in which case
     * displayText leads. Source is the first and last name in every branch.
     */
    private fun formatWorkerDetail(context: Context, detail: Detail) {
        val st = StringBuilder()
        // Both tests reduce to a length under three. For example, type "AB", id "4" and job title
        // "Cook" give " #4 | Cook".
        if (detail.type!!.length <= 0 || detail.type!!.length < 3) {
            detail.extra = st.append(" #").append(detail.id).append(" | ").append(detail.jobTitle).toString()
        } else {
            val code = detail.type!!.substring(0, 3)
            // This compares against the string as stored, not uppercased as in the dispatch in
            // transformResponse.
            if (detail.matchingCriteria == context.getString(StringResourceIds.worker_name)) {
                if (detail.engStatus == context.getString(StringResourceIds.active)) {
                    appendPrefix(st, code, detail)
                } else if (detail.engStatus == context.getString(StringResourceIds.past)) {
                    st.append(detail.displayText)
                    if (!TextUtils.isEmpty(detail.jobTitle)) {
                        st.append(" | ").append(detail.jobTitle)
                    }
                } else if (detail.engStatus == context.getString(StringResourceIds.no_engagement)) {
                    st.append(detail.displayText)
                } else {
                    // An active status and any unrecognized status both fall back to the code
                    // prefix.
                    appendPrefix(st, code, detail)
                }
                detail.extra = st.toString()
            } else {
                // Candidate-name and "WORKER NAME" entries that do not equal worker_name take the
                // prefix form.
                appendPrefix(st, code, detail)
                detail.extra = st.toString()
            }
        }
        detail.source = detail.firstName + " " + detail.lastName
        detail.source = detail.firstName + " " + detail.lastName
    }

    /**
     * Pairs the localized request label with the job title. Source is "# " plus the id, for
     * example "# 31".
     */
    private fun formatRequestDetail(context: Context, detail: Detail) {
        detail.extra = context.getString(StringResourceIds.request_text) + " | " + detail.jobTitle
        detail.source = "# " + detail.id
    }

    /**
     * Shows the job title when both names are empty or both are "N/A", and otherwise shows the
     * names. Source is "# " plus the id.
     */
    @SuppressLint("DefaultLocale")
    private fun formatEngagement(detail: Detail) {
        val engText = StringBuilder()
        // Mixed placeholders count as names. For example, "N/A" and "" give "Engagement | N/A "
        // with a trailing space.
        if (detail.firstName == "" && detail.lastName == "" || detail.firstName == "N/A" && detail.lastName == "N/A") {
            detail.extra = engText.append("Engagement").append(" | ").append(detail.jobTitle).toString()
        } else {
            detail.extra = engText.append("Engagement").append(" | ").append(detail.firstName).append(" ").append(detail.lastName).toString()
        }
        detail.source = "# " + detail.id
    }

    /**
     * Appends the title-cased code, " #" and the id, plus " | " and the job title when that is
     * non-empty. For example, "WOR", "9" and "" give "Wor #9". eg must be non-empty, and callers
     * ensure this by passing three-letter codes.
     */
    private fun appendPrefix(st: StringBuilder, eg: String, detail: Detail) {
        st.append(eg.substring(0, 1).uppercase(Locale.getDefault())).append(eg.substring(1).lowercase(Locale.getDefault()))
        st.append(" #").append(detail.id)
        if (!TextUtils.isEmpty(detail.jobTitle)) {
            st.append(" | ").append(detail.jobTitle)
        }
    }
}
