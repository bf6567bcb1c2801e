/*
 * Loads five parts of one quote (detail, positions, milestones, materials, deliverables) from the
 * repository, each into its own MediatorLiveData, and turns them into summary rows with
 * QuoteDetailMapper. fetchQuoteDetail starts only the detail request, so callers must start the
 * other four loads themselves. Each handler publishes the response only on success; otherwise it
 * calls reset() and routes the result to handleError. buildSummary needs all five parts to have
 * succeeded first, and setEventListener must run before any failure is handled.
 */
package quotedetail

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.errors.ErrorMessages
import app.quotedetail.items.CountSource
import app.quotedetail.mapper.QuoteDetailMapper
import app.net.ApiResult
import quote.requests.QuoteRepository
import app.resources.StringResourceIds
import app.quotes.view.QuoteDetailView
import app.common.viewmodel.NavigationViewModel
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailDeliverableResposne
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailPositionResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse

/**
 * Responsible for loading quote detail information (in parts) and
 * exposing LiveData for the summary rows built from them.
 */
class QuoteDetailViewModel(app: Application,
                           private val quotesManager: QuoteRepository) : NavigationViewModel(app) {

    /**
     * lateinit, so a failed result handled before setEventListener throws
     * UninitializedPropertyAccessException inside handleError.
     */
    private lateinit var quoteDetailEventListener: QuoteDetailView

    /** LiveData that publishes built summary items for the UI. */
    val summaryItems = MutableLiveData<List<CountSource>>()

    // raw LiveData sources
    val detailLiveData = MediatorLiveData<QuoteDetailResponse>()
    /**
     * Each mediator keeps only the last successful response, because a failed result never assigns
     * a value and the previous one stays in place.
     */
    val materialLiveData = MediatorLiveData<QuoteDetailMaterialResponse>()
    val milestonesLiveData = MediatorLiveData<QuoteDetailMilestonesResponse>()
    val positionLiveData = MediatorLiveData<QuoteDetailPositionResponse>()
    val deliverableLiveData = MediatorLiveData<QuoteDetailDeliverableResposne>()


    /**
     * Initiate loading of QuoteDetailResponse.
     */
    fun fetchQuoteDetail(context: Context, engId: String) {
        // reset() runs before the new request is added, so it cannot undo values from this load.
        reset()
        loadDetail(context, engId)
    }

    /**
     * REQUEST CALLS FOR MAIN PARTS
     */
    private fun loadDetail(context: Context, engId: String) {
        val name = QuoteDetailViewModel::class.java.name
        // Source emissions go through handleDetailResponse rather than straight into the mediator.
        // The source is observed only while detailLiveData has an active observer, so nothing is
        // handled until the UI observes it.
        detailLiveData.addSource(quotesManager.loadQuoteDetail(context, name, engId)) { handleDetailResponse(it) }
    }

    /**
     * Unlike loadDetail, this and the next three loads are public and are not started by
     * fetchQuoteDetail.
     */
    fun loadMilestones(context: Context, engId: String) {
        val name = QuoteDetailViewModel::class.java.name
        milestonesLiveData.addSource(quotesManager.loadQuoteMilestones(context, name, engId)) { handleMilestonesResponse(it) }
    }
    fun loadMaterials(context: Context, engId: String) {
        val name = QuoteDetailViewModel::class.java.name
        materialLiveData.addSource(quotesManager.loadQuoteMaterials(context, name, engId)) { handleMaterialResponse(it) }
    }

    fun loadPositions(context: Context, engId: String) {
        val name = QuoteDetailViewModel::class.java.name
        positionLiveData.addSource(quotesManager.loadQuotePositions(context, name, engId)) { handlePositionResponse(it) }
    }

    fun loadDeliverables(context: Context, engId: String) {
        val name = QuoteDetailViewModel::class.java.name
        deliverableLiveData.addSource(quotesManager.loadQuoteDeliverables(context, name, engId)) { handleDeliverableResponse(it) }
    }

    /**
     * HANDLING OF RESPONSES FROM CALLS FROM CORE PARTS
     */

    /**
     * handle detail response.
     */
    private fun handleDetailResponse(e: ApiResult) {
        // All three checks must pass: isSuccess with status 404 goes to the else branch. If the
        // response is of another type, the cast below throws ClassCastException.
        if (e.isSuccess && e.response != null && e.response?.statusCode == 200) {
            detailLiveData.value = e.response as QuoteDetailResponse
        } else {
            // reset() runs before handleError, so the error reporting comes after it.
            reset()
            handleError(e)
        }
    }

    /**
     * handle position response.
     */
    private fun handlePositionResponse(e: ApiResult) {
        if (e.isSuccess && e.response != null && e.response?.statusCode == 200) {
            positionLiveData.value = e.response as QuoteDetailPositionResponse
        } else {
            reset()
            handleError(e)
        }
    }

    /**
     * handle materials response.
     */
    private fun handleMaterialResponse(e: ApiResult) {
        if (e.isSuccess && e.response != null && e.response?.statusCode == 200) {
            materialLiveData.value = e.response as QuoteDetailMaterialResponse
        } else {
            reset()
            handleError(e)
        }
    }

    /**
     * handle milestones response.
     */
    private fun handleMilestonesResponse(e: ApiResult) {
        if (e.isSuccess && e.response != null && e.response?.statusCode == 200) {
            milestonesLiveData.value = e.response as QuoteDetailMilestonesResponse
        } else {
            reset()
            handleError(e)
        }
    }

    /**
     * handle deliverables response.
     */
    private fun handleDeliverableResponse(e: ApiResult) {
        if (e.isSuccess && e.response != null && e.response?.statusCode == 200) {
            deliverableLiveData.value = e.response as QuoteDetailDeliverableResposne
        } else {
            reset()
            handleError(e)
        }
    }


    /**
     * BUILD SUMMARY VALUES
     */
    fun buildSummary() {
        // reset() runs first, then every part is read with !!.
        reset()

        // all parts must have been loaded before mapping
        val mapper = QuoteDetailMapper(
            getApplication<Application>(),
            detailLiveData.value!!,
            positionLiveData.value!!,
            milestonesLiveData.value!!,
            materialLiveData.value!!,
            deliverableLiveData.value!!
        )


        // update the live field
        summaryItems.value = mapper.buildRows()
    }

    fun getClientName(): String {
        // Nullable toString() gives the text "null" when the detail is not loaded or clientName is
        // null.
        return detailLiveData.value?.clientName.toString()
    }

    /** The proposed scope of work text that the scope of work screen shows. */
    val proposedScopeOfWork = ObservableField("")

    fun setProposedScopeOfWork(text: String) {
        // Setting the ObservableField notifies any data-bound views of the new text.
        proposedScopeOfWork.set(text)
    }

    fun setEventListener(listener: QuoteDetailView) {
        quoteDetailEventListener = listener
    }


    /**
     *  handles failed results: transport errors and unknown status codes go to the listener,
     *  status 3503 navigates with its message.
     */
    private fun handleError(e: ApiResult) {
        if (e.isError) {
            // A transport error shows the error's message, which may be null, with an empty second
            // argument.
            quoteDetailEventListener.showError(e.error?.message, "")
        } else {
            when (e.response?.statusCode) {
                3503 -> {
                    // get a title from the resource.
                    val msg = e.response?.statusCode?.let { ErrorMessages.getErrorMessage(it) }
                    // If no message is found for 3503, nothing is shown and no navigation happens.
                    if (msg != null) {
                        navigate(getApplication<Application>().getString(StringResourceIds.home_titile), msg)
                    }
                }
                else -> {
                    // unknown error - alert directly
                    quoteDetailEventListener.showError(e.response?.statusCode?.let { ErrorMessages.getErrorMessage(it) }, "")
                }
            }
        }

    }
}
