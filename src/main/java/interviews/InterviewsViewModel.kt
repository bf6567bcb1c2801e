/*
 * Shared base for the four interview-list view models. The subclass type picks a status string at
 * construction, and that string is sent with every fetch. getInterviewsList marks loading and
 * routes the repository's LiveData into handleResponse. On success, handleResponse caches the list
 * in the shared InterviewsData store and republishes it. Otherwise it shows an error dialog or,
 * for code 3503 on the confirmed list, navigates home. The dialog paths read the lateinit
 * listener, so setListener must run before a failing response arrives.
 */
package interviews

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import app.common.BaseView
import app.common.viewmodel.NavigationViewModel
import app.core.observable.InterviewsData
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import app.net.ApiResult
import app.resources.StringResourceIds
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.InterviewsListResponse

open class InterviewsViewModel(
  app: Application,
  private val interviewsManager: InterviewRepository
) : NavigationViewModel(app) {
  private lateinit var baseInterviewListingEventListener: BaseInterviewsListingEventListener
  val interviewsLiveData = MediatorLiveData<InterviewsListResponse>()
  /**
   * Stays empty for any other subclass, so such a fetch would send an empty status.
   */
  private var status = ""
  private var loading = false

  /**
   * The runtime type is already the subclass during base construction, so these type checks pick
   * the right status.
   */
  init {
    when (this) {
      is ConfirmedInterviewsViewModel -> {
        status = "confirmed"
      }
      is PendingInterviewsViewModel -> {
        status = "pending"
      }
      is CanceledInterviewsViewModel -> {
        status = "canceled"
      }
      is CompletedInterviewsViewModel -> {
        status = "completed"
      }
    }
  }

  fun isLoading(): Boolean = loading

  fun getInterviewsList(refresh: Boolean = false) {
    showLoading()
    loading = true

    val interviews =
      interviewsManager.getInterviews(getApplication(), javaClass.name, status, refresh)
    // Each call registers the returned LiveData as another source of the mediator.
    interviewsLiveData.addSource(interviews) {response ->
      handleResponse(response)
    }
  }

  fun handleResponse(result: ApiResult?) {
    reset()
    // Success needs both isSuccess and a data statusCode of 200; a success with any other code
    // falls through to the error branches.
    if (result != null && result.isSuccess && result.data?.statusCode == 200) {
      var response: InterviewsListResponse? = null
      if (result.data != null) {
        response = result.data as InterviewsListResponse
      }
      cacheResponse(response)
      // The cache is written before the value is published; postValue also allows this to run off
      // the main thread.
      interviewsLiveData.postValue(response)
      loading = false
    } else {
      if (result != null && result.isError) {
        BaseView.DialogHelper.showDialog(baseInterviewListingEventListener, result.error?.message)
      } else {
        // Code 3503 navigates only on the confirmed list and only when a message is mapped; in
        // every other case nothing is shown.
        if (result != null && result.data?.statusCode == 3503) {
          var message: String? = null
          val code = result.data?.run { statusCode }
          if (code != null) {
            message = ErrorMessages.getErrorMessage(code)
          }
          if (status == "confirmed" && message != null) {
            navigate(getApplication<Application>().getString(StringResourceIds.home_titile), message)
          }
        } else {
          // This branch also covers a null result, in which case the dialog gets a null message.
          val code = result?.data?.run { statusCode }
          val message =
            if (code != null)
              ErrorMessages.getErrorMessage(code) else null
          BaseView.DialogHelper.showDialog(baseInterviewListingEventListener, message)
        }
      }
      loading = false
    }
  }

  /**
   * The lock is this view model instance only, so it does not serialize writes to the shared store
   * from different view models.
   */
  @Synchronized
  fun cacheResponse(response: InterviewsListResponse?) {
    if (response != null) {
      when (this) {
          is ConfirmedInterviewsViewModel -> {
            // The confirmed and completed lists also rebuild their by-date groupings after being
            // replaced; pending and canceled do not.
            InterviewsData.getInstance().setConfirmed(response.interviews.toMutableList())
            InterviewsData.getInstance().rebuildConfirmedByDate()
          }
          is PendingInterviewsViewModel -> {
            InterviewsData.getInstance().setPending(response.interviews.toMutableList())
          }
          is CanceledInterviewsViewModel -> {
            InterviewsData.getInstance().setCanceled(response.interviews.toMutableList())
          }
          is CompletedInterviewsViewModel -> {
            InterviewsData.getInstance().setCompleted(response.interviews.toMutableList())
            InterviewsData.getInstance().rebuildCompletedByDate()
          }
        }
    }
  }

  fun setListener(listener: BaseInterviewsListingEventListener) {
    this.baseInterviewListingEventListener = listener
  }

}
