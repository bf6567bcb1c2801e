/*
 * Abstract base that requests an engagement's expense categories through a DataResource and
 * reports the outcome to a ResultCallback2. When the response passes through transformResponse,
 * setCategoryList stores it, strips markup from the currency and splits the categories into travel
 * and other lists. The observer in loadCategories then sends errors to onError with an errorKind
 * code. A non-200 status is reported with code 0, and missing data with code 1.
 */
package expense2

import android.app.Application
import android.text.Html
import androidx.lifecycle.LiveData
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages as ErrorResolver
import app.net.ApiRequest
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.net.DataResource
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList
import java.text.ParseException

/**
 * Retrieves the different categories to which an expense can be added.
 */
abstract class ExpenseCategoriesViewModel : ErrorResolver() {
    /**
     * These stay null until a response containing categories arrives. Each split replaces both
     * lists.
     */
    protected var travelCategories: MutableList<ExpenseCategoryList.ExpenseCategory>? = null
    protected var otherCategories: MutableList<ExpenseCategoryList.ExpenseCategory>? = null
    @JvmField
    var categoryList: ExpenseCategoryList? = null
    /**
     * For example, categories whose isTravel values are true, false and true give two travel
     * entries and one other entry. Fresh lists keep earlier responses from accumulating.
     */
    private fun splitCategories() {
        travelCategories = ArrayList()
        otherCategories = ArrayList()
        // A null list, data or categories gives two empty lists.
        val categories = categoryList?.data?.categories ?: emptyList()
        for (category in categories) {
            if (category.isTravel) {
                travelCategories?.add(category!!)
            } else {
                otherCategories?.add(category!!)
            }
        }
    }

    private fun createCategoriesSource(
            application: Application, engId: Int, projectId: String?
    ): LiveData<ApiResult> {
        return ExpenseCategoriesResource(application, engId, projectId, this).responseLiveData
    }

    fun loadCategories(
            application: Application?, engId: Int, projectId: String?,
            expenseCategoriesUiCallback: ErrorResolver.ResultCallback2<ExpenseCategoryList?>
    ) {
        // With a null application no request is made and the callback is never called.
        if (application != null) {
            val liveData = createCategoriesSource(application, engId, projectId)
            // observeForever is not tied to a lifecycle, so every emission reaches the callback.
            // Results that are neither error nor success are ignored.
            liveData.observeForever { apiResult ->
                if (apiResult.isError) {
                    expenseCategoriesUiCallback.onError(Error(errorKind(apiResult.error), messageFor(application, apiResult.error)))
                } else if (apiResult.isSuccess) {
                    handleResult(apiResult.data as? ExpenseCategoryList, expenseCategoriesUiCallback, application)
                }
            }
        }
    }

    private fun handleResult(
        list: ExpenseCategoryList?,
        resultCallback: ErrorResolver.ResultCallback2<ExpenseCategoryList?>, application: Application
    ) {
        // If status is 500, the result is Error(0, message from ErrorCodeManager), or an empty
        // message when there is no shared instance. If the list or its data is null, the result is
        // Error(1, messageFor(application, null)).
        if (list?.data != null) {
            if (list.data.status == 200) {
                resultCallback.onSuccess(list)
            } else {
                val message = ErrorCodeManager.getSharedInstance()?.getErrorMessage(list.data.status) ?: ""
                resultCallback.onError(Error(0, message))
            }
        } else {
            val message = messageFor(application, null)
            resultCallback.onError(Error(1, message))
        }
    }

    /**
     * This runs inside transformResponse before the response goes to the base implementation.
     * categoryList is stored even when it is null or has no categories, but in that case the split
     * lists are not rebuilt and keep their earlier contents.
     */
    private fun setCategoryList(categoryList: ExpenseCategoryList?) {
        this.categoryList = categoryList
        if (categoryList != null && categoryList.data != null && categoryList.data.categories != null) {
            // embedded markup tags are stripped out from the currency code
            val currencyCode = categoryList.data?.currency
            categoryList.data?.currency = Html.fromHtml(currencyCode).toString()
            splitCategories()
        }
    }

    private class ExpenseCategoriesResource(
            application: Application, private val engagementId: Int, private val projectId: String?,
            private val viewModel: ExpenseCategoriesViewModel
    ) : DataResource(application) {
        override fun getRequest(): ApiRequest?
            {
                // This is called on RetrofitHelper itself, not on an instance, each time a request
                // is built.
                RetrofitHelper.setUseApiBaseUrl(true)
                val parameters = HashMap<String, String>()
                // The engagement id is sent as a string, so 42 becomes "42".
                parameters["reqId"] = engagementId.toString()
                val request = ApiRequest()
                request.path = "worker_expense_categories_url"
                request.parameters = parameters
                // A null projectId gives an empty tag.
                request.tag = projectId ?: ""
                request.maxRetries = 1
                request.requestCode = 1
                // Response data is cast to this type with as?, so any other type becomes null and
                // handleResult reports it as Error(1).
                request.responseType = ExpenseCategoryList::class.java
                return request
            }

        /**
         * No initial value is supplied, so nothing is emitted before the request completes.
         */
        override fun getInitialResponse(): ApiResult? {
            return null
        }

        @Throws(ParseException::class)
        override fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
            viewModel.setCategoryList(response.data as? ExpenseCategoryList)
            return super.transformResponse(response, request)
        }

        /**
         * No cached response is supplied.
         */
        override fun getCachedResponse(): ApiResult? {
            return null
        }
    }

    companion object
}
