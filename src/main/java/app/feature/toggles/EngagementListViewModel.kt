/*
 * Loads pages of engagements for one engagement type and publishes each successful response
 * through engagementListLiveData. loadEngagements reads the page size and the store's status
 * filter, asks the repository for a LiveData result and routes it to handleResponse.
 * handleResponse caches the engagements and updates the count and page in EngagementStore, or
 * reports failures through the EngagementNavigator. setEventListener must be called before any
 * failure arrives, because that listener is lateinit and reading it unset throws. isLoading is
 * true from the call until its response is handled.
 */
package app.feature.toggles

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.NavigationViewModel
import app.engagement.EngagementNavigator
import app.engagements.EngagementStore
import app.errors.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.supplier.engagements.model.EngagementListResponse
import engagement.requests.SupplierAcceptanceRepository

abstract class EngagementListViewModel(
    app: Application,
    private val engagementManager: SupplierAcceptanceRepository
) : NavigationViewModel(app) {
    val engagementListLiveData = MediatorLiveData<EngagementListResponse?>()
    /**
     * This runs while the concrete subclass is being built, so the is-checks see the real type.
     * The staffing subclass gives "Staffing", the project subclass gives "Project", and a plain
     * GenericEngagementListViewModel gets "", which makes sortOptions empty and caches nothing.
     */
    val engagementType = when (this) {
        is StaffingEngagementListViewModel -> "Staffing"
        is ProjectEngagementListViewModel -> "Project"
        else -> ""
    }

    val emptyStateResId = ObservableField<Int>()
    val emptyStateMessage = ObservableField<String?>("")
    val contentVisible = ObservableField<Boolean>(true)

    private lateinit var baseEngagementsListEventListener: EngagementNavigator
    private var sortKey: String = ""
    /**
     * Read from the store on every access, so incrementPage and resetPage change the next request
     * without touching this object.
     */
    private val pageSize: Int get() = EngagementStore.getInstance().getPage(engagementType)

    var isLoading = false
        private set

    fun loadEngagements(
        isError: Boolean = false,
        isReset: Boolean = false
    ) {
        if (isReset) showLoading() else showFooterLoading()
        // sortKey takes the store's status filter, not a sort choice, and that string is sent as
        // the request's last argument.
        EngagementStore.getInstance().apply { sortKey = getStatusFilter() }
        isLoading = true
        // Each call attaches another repository LiveData to the mediator. isReset is handed to
        // handleResponse and from there to the store's append calls.
        engagementListLiveData.addSource(
            engagementManager.loadEngagements(
                getApplication(), javaClass.name, engagementType, pageSize.toString(), isError, isReset,
                sortKey
            )
        ) { result -> handleResponse(isReset, result) }
    }

    fun clearFilters(view: View) {
        EngagementStore.getInstance().apply {
            setStatusFilter("All Statuses")
        }
        // setValue runs synchronously, so this must be called on the main thread. Clearing only
        // resets the status filter to "All Statuses".
        filterResetTrigger.value = false
    }

    fun hasSavedFilters(): Boolean {
        // Answers from the store's isFullyLoaded for this type; no filter value is consulted.
        return EngagementStore.getInstance().isFullyLoaded(engagementType)
    }

    fun clearSavedFilters() {
        EngagementStore.getInstance().resetPage(engagementType)
    }

    fun setEventListener(listener: EngagementNavigator) {
        this.baseEngagementsListEventListener = listener
    }

    /**
     * navigatedFrom carries the request's isReset flag. Only a success result with a non-null
     * response and status code 200 is treated as data. A success with any other code falls through
     * to the error branches below.
     */
    private fun handleResponse(navigatedFrom: Boolean, apiMessage: ApiResult?) {
        reset()
        val response = apiMessage?.response
        if (apiMessage != null && apiMessage.isSuccess && response != null) {
            if (response.statusCode == 200) {
                val responseModel = response as EngagementListResponse
                cacheResponse(navigatedFrom, responseModel)
                EngagementStore.getInstance().apply {
                        setStatusCount(engagementType, responseModel.totalItemsCount)
                    // Responses served from memory do not advance the page counter; only fresh
                    // ones do.
                    if (!responseModel.loadedFromMemory) {
                        incrementPage(engagementType)
                    }
                    if (engagementType == "Staffing")
                        setEngagementResponse(responseModel)
                    engagementListLiveData.postValue(responseModel)
                }
                isLoading = false
                return
            }
        }
        if (apiMessage != null && apiMessage.isError) {
            // An error result takes precedence over any status code, and its message may be null.
            baseEngagementsListEventListener.showError(apiMessage.error?.message)
        } else {
            // For status code 3503 the user is navigated on with the home title and the mapped
            // message. If no message maps to the code, nothing is shown.
            if (response != null && response.statusCode == 3503) {
                ErrorMessages.getErrorMessage(response.statusCode)?.let {
                    navigate(
                        getApplication<Application>().getString(app.resources.StringResourceIds.home_titile),
                        it
                    )
                }
            } else {
                val errorMessage: String? = response?.statusCode?.let {
                    ErrorMessages.getErrorMessage(it)
                }
                baseEngagementsListEventListener.showError(errorMessage)
            }
        }
        isLoading = false
    }

    private fun cacheResponse(isReset: Boolean, map: EngagementListResponse?) {
        map?.let {
            when (engagementType) {
                "Staffing" -> EngagementStore.getInstance().appendStaffingEngagements(
                    isReset,
                    it.engagements
                )

                "Project" -> EngagementStore.getInstance().appendProjectEngagements(
                    isReset,
                    it.engagements
                )
            }
        }
    }

    fun setEmptyState(iconResId: Int, emptyMessage: String) {
        emptyStateResId.set(iconResId)
        emptyStateMessage.set(emptyMessage)
    }

    fun setContentVisible(visible: Boolean) {
        contentVisible.set(visible)
    }

    val sortOptions: List<String>
        get() = if (engagementType == "Project") getApplication<Application>().resources.getStringArray(app.resources.ArrayResources.project_engagement_sort_options)
            .toList()
        else if (engagementType == "Staffing") getApplication<Application>().resources.getStringArray(app.resources.ArrayResources.staffing_engagement_sort_options)
            .toList()
        else emptyList()

    val filterResetTrigger = MutableLiveData<Boolean>()
}
