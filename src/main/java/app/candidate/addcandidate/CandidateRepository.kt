/*
 * Builds the candidate requests for the add-candidate flow: each public method creates a new
 * DataResource subclass from its arguments and returns that resource's responseLiveData. Each
 * resource's getRequest fills an ApiRequest with a path from one of the repository's private path
 * strings, plus path arguments, a parameter map or a body object, the tag and the expected
 * response class. Two resources also post-process the result in transformResponse. Withdrawal
 * reasons are sorted case-insensitively, and a typed add-candidate screen response is regrouped
 * into the companion maps payRateGroups and pieceTypeGroups. Those maps are shared by every
 * repository instance and hold only the groups from the most recently transformed screen response.
 */
package app.candidate.addcandidate

import android.content.Context
import androidx.lifecycle.LiveData
import app.errors.AppDefaults
import app.net.ApiRequest
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.CustomFieldDrillDownResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.AddCandidateField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.AddCandidateInfoBody
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.DisplayCandidateResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.ValidateMaxBillRateResponse
import com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import java.util.Collections

/**
 * Candidate repository
 */
class CandidateRepository : AppDefaults() {

    /**
     * This state is shared across all instances. The two group maps can only be reassigned from
     * inside this class. AddCandidateScreenResource replaces them with new maps on each typed
     * screen response, so a caller still holding an older map reference keeps the older groups.
     */
    companion object {
        /**
         * Keys are piece type names taken from field.pieceTypes. Each value lists copies of the
         * PAY_RATE and BILL_RATE fields that carry that piece type, in insertion order.
         */
        var pieceTypeGroups = LinkedHashMap<String, ArrayList<Field>>()
            private set
        /**
         * The first key is the localized base label, which holds copies of every PAY_RATE and
         * BILL_RATE field. Later keys are multiRates types in order of first appearance.
         */
        var payRateGroups = LinkedHashMap<String, ArrayList<Field>>()
            private set
        var names: List<String> = ArrayList()
    }

    /**
     * Request paths are private strings that the nested resource classes read through their
     * repository reference; Kotlin lets nested classes see the outer class's private members.
     */
    private val candidateProfileUrl: String
    private val candidateWithdrawalReasonsUrl: String
    private val withdrawCandidateUrl: String
    private val undoWithdrawCandidateUrl: String
    private val addCandidateScreenUrl: String
    private val drillDownCustomFieldUrl: String
    private val suggestiveSearchUrl: String
    private val followOnUrl: String
    private val addCandidateUrl: String
    private val validateBillRateUrl: String

    /**
     * Constructor
     */
    init {
        // Each path is assigned once here and is a val, so every resource built from this
        // repository uses the same paths.
        this.candidateProfileUrl = "candidate_profile_url"
        this.candidateWithdrawalReasonsUrl = "candidate_withdrawal_reasons_url"
        this.withdrawCandidateUrl = "withdraw_candidate_url"
        this.undoWithdrawCandidateUrl = "undo_withdraw_candidate_url"
        this.addCandidateScreenUrl = "add_candidate_screen_url"
        this.drillDownCustomFieldUrl = "drill_down_custom_field_url"
        this.suggestiveSearchUrl = "suggestive_search_url"
        this.followOnUrl = "follow_on_url"
        this.addCandidateUrl = "add_candidate_url"
        this.validateBillRateUrl = "validate_bill_rate_url"
    }

    /**
     * Loads candidate profile
     *
     * @param candidateId The candidate ID.
     * @param tag   The tag.
     */
    fun loadCandidateProfile(context: Context, candidateId: String, tag: String): LiveData<ApiResult> {
        // A new resource object is built on every call; nothing here reuses a resource between
        // calls.
        return CandidateProfileResource(context, this, candidateId, tag).responseLiveData
    }

    /**
     * Loads candidate withdrawal reasons
     *
     * @param tag   The tag.
     */
    fun loadWithdrawalReasons(context: Context, tag: String): LiveData<ApiResult> {
        // Only the tag is needed, because this request has neither path arguments nor parameters.
        return WithdrawalReasonsResource(context, this, tag).responseLiveData
    }

    /**
     * Withdraw candidate with reason
     *
     * @param tag   The tag.
     * @param candidateId The candidate ID.
     * @param withdrawalReason The candidate withdraw reason.
     */
    fun withdrawCandidate(context: Context, tag: String, candidateId: String, withdrawalReason: String): LiveData<ApiResult> {
        // The constructor takes candidateId and withdrawalReason before tag, unlike this method's
        // signature, so keep the argument positions aligned when editing either side.
        return WithdrawCandidateResource(context, this, candidateId, withdrawalReason, tag).responseLiveData
    }

    /**
     * Undos withdraw candidate
     *
     * @param tag   The tag.
     * @param candidateId The candidate ID.
     */
    fun undoWithdrawCandidate(context: Context, tag: String, candidateId: String): LiveData<ApiResult> {
        // Works like withdrawCandidate but without a reason; the resource sends no parameters.
        return UndoWithdrawCandidateResource(context, this, candidateId, tag).responseLiveData
    }

    /**
     * To get the all the candidate related fields
     *
     * @param tag   The tag.
     * @param reqId The requisition ID.
     * @param workerId The worker ID.
     */
    fun loadCandidateFields(context: Context, tag: String, reqId: String, workerId: String): LiveData<ApiResult> {
        // reqId becomes the first path argument and workerId the second. A typed response also
        // rebuilds the shared companion groups.
        return AddCandidateScreenResource(context, this, reqId, workerId, tag).responseLiveData
    }

    /**
     * Custom field drill down
     *
     * @param tag The tag.
     * @param reqId The requisition ID.
     * @param cfId The custom field ID.
     * @param pageTag The page tag, corresponds to value of level.
     * @param parent The parent.
     */
    fun loadCustomFieldDrillDown(context: Context, tag: String, reqId: String, cfId: String, pageTag: Int, parent: String): LiveData<ApiResult> {
        // cfId, pageTag, parent and reqId are passed in the same order as the resource
        // constructor's parameters. pageTag is later sent as the level parameter.
        return CustomFieldDrillDownResource(context, this, cfId, pageTag, parent, reqId, tag).responseLiveData
    }

    /**
     * Suggestive search
     *
     * @param tag The tag.
     * @param searchKey The text.
     * @param reqId The requisition ID.
     * @param cfId The custom field ID.
     */
    fun searchSuggestions(context: Context, tag: String, searchKey: String, reqId: String, cfId: String): LiveData<ApiResult> {
        // cfId and searchKey become request parameters, while reqId fills the path.
        return SuggestiveSearchResource(context, this, cfId, searchKey, reqId, tag).responseLiveData
    }

    /**
     * Follow on
     *
     * @param tag The tag.
     * @param cfId The custom field ID.
     * @param response The trigger.
     */
    fun submitFollowOn(context: Context, tag: String, cfId: String, response: String): LiveData<ApiResult> {
        // The response argument is stored as trigger in the resource and sent under the response
        // parameter name.
        return FollowOnResource(context, this, cfId, response, tag).responseLiveData
    }

    /**
     * Add candidate
     *
     * @param tag The tag.
     * @param reqId The requisition ID.
     * @param workerId The worker ID.
     * @param fields The params.
     * @param isValidationOverrideMode Is validation overide mode.
     * @param violationType Override validation.
     * @param violationReason The reason for violation
     */
    fun addCandidate(context: Context, tag: String, reqId: String, workerId: String, fields: ArrayList<AddCandidateField>, isValidationOverrideMode: Boolean, violationType: String, violationReason: String): LiveData<ApiResult> {
        // reqId fills the path. workerId, the override flag, violationType, violationReason and
        // fields are packed, in that order, into an AddCandidateInfoBody.
        return AddCandidateResource(context, this, reqId, workerId, isValidationOverrideMode, violationType, violationReason, fields, tag).responseLiveData
    }

    /**
     * Validates bill rate
     *
     * @param tag  The tag.
     * @param reqId The requisition ID.
     * @param payRate The pay rate.
     * @param billRate The bill rate.
     */
    fun validateBillRate(context: Context, tag: String, reqId: String, payRate: String, billRate: String): LiveData<ApiResult> {
        // reqId is stored in the resource's candidateId property and used as its single path
        // argument.
        return ValidateBillRateResource(context, this, reqId, payRate, billRate, tag).responseLiveData
    }

    /**
     * Add Candidate Screen Resource.
     */
    internal class AddCandidateScreenResource(private val context: Context,
                                              private val repository: CandidateRepository,
                                              private val internalId: String, private val externalId: String, private val tag: String) : DataResource(context) {
        /**
         * Always null, so getInitialResponse never supplies a value ahead of the network result.
         */
        private val initialResponse: ApiResult? = null

        /**
         * Sends an empty parameter map and sets maxRetries to 0, as the profile and
         * withdrawal-reasons requests do. The other resources set 1.
         */
        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()

                val request = ApiRequest()
                request.maxRetries = 0
                request.path = repository.addCandidateScreenUrl
                // Order matters here: internalId (the reqId from loadCandidateFields) fills the
                // first path slot and externalId (workerId) fills the second.
                request.setPathArgs(internalId, externalId)
                request.parameters = parameters
                request.tag = tag
                // transformResponse checks for this same type before regrouping, so this
                // responseType and that check must stay in step.
                request.responseType = DisplayCandidateResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        /**
         * Regrouping runs only when data is non-null and is a DisplayCandidateResponse; otherwise
         * the maps keep whatever the last regrouping left. The same response object is returned
         * either way, though its Field objects may have had labels set on them.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            if (null != response.data && (response.data is DisplayCandidateResponse)) {
                // Rate groups are built before piece-type groups. Both steps set the same labels
                // on the original fields, so the second pass writes identical values again.
                populateRateGroups(repository, response.data as DisplayCandidateResponse, context)
                populatePieceTypeGroups(repository, response.data as DisplayCandidateResponse, context)
            }
            return response
        }

        companion object {
            private fun populateRateGroups(repository: CandidateRepository, data: DisplayCandidateResponse, context: Context) {
                // singleOrNull returns null when no field or more than one field has this name. In
                // either case the matching label assignment below is skipped.
                val payRate = data.fields?.singleOrNull { it.fieldName == "PAY_RATE" }
                val billRate = data.fields?.singleOrNull { it.fieldName == "BILL_RATE"  }

                val duration = data.fields?.singleOrNull { it.fieldName == "DURATION" }
                val currencySymbol = data.fields?.singleOrNull { it.fieldName == "CURRENCY" }
                // The labels are written onto the field objects inside the response itself, before
                // any copies are taken for the groups.
                payRate?.currencyLabel = currencySymbol?.labelValue
                billRate?.duration = duration?.labelValue

                // A new map replaces the old one rather than being cleared, so groups from an
                // earlier screen never mix with this one.
                payRateGroups = LinkedHashMap()
                // Example: PAY_RATE with multiRates types A and B, followed by BILL_RATE with
                // types A and B, gives base → [PAY_RATE, BILL_RATE], A → [PAY_RATE, BILL_RATE] and
                // B → [PAY_RATE, BILL_RATE], with keys kept in that insertion order.
                data.fields?.forEach { field ->
                    if ((field.fieldName == "PAY_RATE") || (field.fieldName == "BILL_RATE")) {
                        // The first matching field creates the base list, and every later PAY_RATE
                        // or BILL_RATE field is appended to it, so the base group holds all of
                        // them in field order.
                        if (payRateGroups.isEmpty()) {
                            payRateGroups[context.getString(StringResourceIds.base)] = arrayListOf(field.copy())
                        } else {
                            payRateGroups[context.getString(StringResourceIds.base)]?.addAll(listOf(field.copy()))
                        }

                        // Each multiRates entry adds another copy() of the same field, so a field
                        // listed under two types appears in both groups as separate objects.
                        field.multiRates?.forEach {
                            val key = it.type
                            if (payRateGroups.isEmpty()) {
                                payRateGroups[key ?: ""] = arrayListOf(field.copy())
                            } else {
                                if ((key != null) && payRateGroups.containsKey(key)) {
                                    payRateGroups[key]?.addAll(listOf(field.copy()))
                                } else {
                                    // A type not seen before starts a new one-element list. A null
                                    // type is stored under the empty-string key, and because the
                                    // containsKey path requires a non-null key, each null type
                                    // starts that list afresh.
                                    payRateGroups[key ?: ""] = arrayListOf(field.copy())
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Uses the same labelling and traversal as populateRateGroups, but with no base group,
             * so a rate field without pieceTypes adds nothing. Example: PAY_RATE with piece type P
             * and BILL_RATE with types P and Q give P → [PAY_RATE, BILL_RATE] and Q → [BILL_RATE].
             */
            private fun populatePieceTypeGroups(repository: CandidateRepository, data: DisplayCandidateResponse, context: Context) {
                val payRate = data.fields?.singleOrNull { it.fieldName == "PAY_RATE" }
                val billRate = data.fields?.singleOrNull { it.fieldName == "BILL_RATE"  }

                val duration = data.fields?.singleOrNull { it.fieldName == "DURATION" }
                val currencySymbol = data.fields?.singleOrNull { it.fieldName == "CURRENCY" }
                payRate?.currencyLabel = currencySymbol?.labelValue
                billRate?.duration = duration?.labelValue

                // The map is replaced even when no field has piece types, so an empty map after a
                // load means this screen supplied none.
                pieceTypeGroups = LinkedHashMap()
                data.fields?.forEach { field ->
                    if ((field.fieldName == "PAY_RATE") || (field.fieldName == "BILL_RATE")) {

                        field.pieceTypes?.forEach {
                            // This branch handles the first piece type seen, using the same key
                            // rule as the else branch, with a null type mapped to the empty
                            // string.
                            if (pieceTypeGroups.isEmpty()) {
                                pieceTypeGroups[it.type ?: ""] = arrayListOf(field.copy())
                            } else {
                                val key = it.type
                                if ((key != null) && pieceTypeGroups.containsKey(key)) {
                                    pieceTypeGroups[key]?.addAll(listOf(field.copy()))
                                } else {
                                    pieceTypeGroups[key ?: ""] = arrayListOf(field.copy())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Candidate Profile Resource.
     */
    internal class CandidateProfileResource(context: Context,
                                            private val repository: CandidateRepository,
                                            private val id: String, private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        /**
         * The candidate ID is the single path argument. The parameter map is empty and retries are
         * set to 0.
         */
        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()

                val request = ApiRequest()
                request.maxRetries = 0
                request.path = repository.candidateProfileUrl
                request.setPathArgs(id)
                request.parameters = parameters
                request.tag = tag
                request.responseType = CandidateProfile::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Withdrawal Reasons Resource.
     */
    internal class WithdrawalReasonsResource(context: Context,
                                             private val repository: CandidateRepository,
                                             private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        /**
         * This request has no path arguments and an empty parameter map; retries are set to 0.
         */
        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()

                val request = ApiRequest()
                request.maxRetries = 0
                request.path = repository.candidateWithdrawalReasonsUrl
                request.parameters = parameters
                request.tag = tag
                request.responseType = CandidateWithdrawlReasonsResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }

        /**
         * Sorts the reasons list inside the response in place and returns that same response
         * object, so observers receive the sorted order.
         */
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult {
            if (null != response.data) {
                // The cast assumes any non-null data is a CandidateWithdrawlReasonsResponse;
                // unlike the screen resource, there is no is check before it.
                val candidateWithdrawlReasonsResponse: CandidateWithdrawlReasonsResponse = (response.data as CandidateWithdrawlReasonsResponse)

                //alphabetic sort
                if (candidateWithdrawlReasonsResponse.reasons.isNotEmpty()) {
                    // The comparison ignores case, so b, C, a becomes a, b, C, whereas a
                    // case-sensitive sort would give C, a, b. Collections.sort is stable, so
                    // reasons that are equal ignoring case keep their original relative order.
                    Collections.sort(candidateWithdrawlReasonsResponse.reasons, { str1: String, str2: String -> str1.compareTo(str2, true) })
                }
            }
            return response
        }


    }

    /**
     * Undo Withdraw Candidate Resource.
     */
    internal class UndoWithdrawCandidateResource(context: Context,
                                              private val repository: CandidateRepository,
                                              private val id: String, private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()

                val request = ApiRequest()
                // Allows one retry, unlike the profile, reasons and screen requests, which set 0.
                request.maxRetries = 1
                request.path = repository.undoWithdrawCandidateUrl
                // The candidate ID is the only path argument, and the request carries an empty
                // parameter map.
                request.setPathArgs(id)
                request.parameters = parameters
                request.tag = tag
                request.responseType = BaseResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Withdraw Candidate Resource.
     */
    internal class WithdrawCandidateResource(context: Context,
                                             private val repository: CandidateRepository,
                                             private val id: String, private val withdrawReason: String,
                                             private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                // The reason is sent as the withdrawReason parameter, alongside the candidate ID
                // in the path.
                parameters["withdrawReason"] = withdrawReason

                val request = ApiRequest()
                request.maxRetries = 1
                // requestCode is 1 here, 0 for bill-rate validation and 2 for add candidate; the
                // other resources do not assign it.
                request.requestCode = 1
                request.path = repository.withdrawCandidateUrl
                request.setPathArgs(id)
                request.parameters = parameters
                request.tag = tag
                request.responseType = BaseResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Validate Bill Rate Resource.
     */
    internal class ValidateBillRateResource(context: Context,
                                           private val repository: CandidateRepository,
                                           private val candidateId: String, private val payRate: String, private val billRate: String,
                                           private val tag: String) : DataResource(context) {

        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val req = ApiRequest()
                val parameters = HashMap<String, String>()
                // Both rates are sent as string parameters exactly as the caller passed them; no
                // numeric parsing happens here.
                parameters["billRate"] = billRate
                parameters["payRate"] = payRate
                req.maxRetries = 1
                req.path = repository.validateBillRateUrl
                // candidateId holds the reqId that validateBillRate passed in.
                req.setPathArgs(candidateId)
                req.requestCode = 0
                req.parameters = parameters
                req.tag = tag
                req.responseType = ValidateMaxBillRateResponse::class.java
                return req
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Add Candidate Resource.
     */
    internal class AddCandidateResource(context: Context,
                                            private val repository: CandidateRepository,
                                            private val internalId: String, private val workerId: String, private val isValidationOverride: Boolean,
                                        private val overrideViolation: String, private val violationReason: String,
                                            private val params: ArrayList<AddCandidateField>,
                                            private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                // Unlike the other resources, the data goes into requestParameters as a single
                // body object rather than into the parameters map.
                val body: AddCandidateInfoBody = AddCandidateInfoBody(workerId, isValidationOverride, overrideViolation, violationReason, params)
                val request = ApiRequest()
                request.maxRetries = 1
                request.path = repository.addCandidateUrl
                request.requestCode = 2
                request.setPathArgs(internalId)
                request.requestParameters = body
                request.tag = tag
                request.responseType = BaseResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Suggestive Search Resource.
     */
    internal class SuggestiveSearchResource(context: Context,
                                            private val repository: CandidateRepository,
                                            private val id: String, private val text: String, private val reqId: String,
                                            private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                // cfId and searchKey are sent as parameters, while reqId is the path argument.
                parameters["cfId"] = id
                parameters["searchKey"] = text

                val request = ApiRequest()
                request.maxRetries = 1
                request.path = repository.suggestiveSearchUrl
                request.setPathArgs(reqId)
                request.parameters = parameters
                request.tag = tag
                request.responseType = SuggestiveSearchResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Follow On Resource.
     */
    internal class FollowOnResource(context: Context,
                                    private val repository: CandidateRepository,
                                    private val id: String, private val trigger: String, private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                parameters["cfId"] = id
                // trigger is sent under the response parameter name; this request has no path
                // argument.
                parameters["response"] = trigger

                val request = ApiRequest()
                request.maxRetries = 1
                request.path = repository.followOnUrl
                request.parameters = parameters
                request.tag = tag
                request.responseType = FollowOnResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    /**
     * Custom Field Drill Down Resource.
     */
    internal class CustomFieldDrillDownResource(context: Context,
                                                private val repository: CandidateRepository,
                                                private val id: String, private val pageTag: Int, private val parent: String,
                                                private val reqId: String,
                                                private val tag: String) : DataResource(context) {
        private val initialResponse: ApiResult? = null

        override fun getRequest(): ApiRequest
            {
                val parameters = HashMap<String, String>()
                parameters["cfId"] = id
                // pageTag is converted to its decimal string for the level parameter, so 2 is sent
                // as 2, together with the parent value.
                parameters["level"] = pageTag.toString()
                parameters["parent"] = parent

                val request = ApiRequest()
                request.maxRetries = 1
                request.path = repository.drillDownCustomFieldUrl
                // reqId fills the path while cfId goes in as a parameter, the same split that
                // suggestive search uses.
                request.setPathArgs(reqId)
                request.parameters = parameters
                request.tag = tag
                request.responseType = CustomFieldDrillDownResponse::class.java
                return request
            }

        override fun getInitialResponse(): ApiResult? {
            return initialResponse
        }

        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }
}
