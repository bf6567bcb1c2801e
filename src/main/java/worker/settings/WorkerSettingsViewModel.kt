/*
 * Loads and saves worker settings through the current user session and exposes the outcomes as
 * LiveData. Each request runs in viewModelScope, and the LiveData returned by the session becomes
 * a source of a mediator whose callback routes results to a handler. Responses with status 200 are
 * posted to settingsLiveData or genericLiveData. Failures and empty or non-200 responses go to
 * mutableError instead.
 */
package worker.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.account.dto.SettingsResponse
import com.obrano.wand.common.dto.Error
import kotlinx.coroutines.launch

class WorkerSettingsViewModel() : BaseViewModel() {

    /**
     * The addSource callbacks never set values themselves, so observers only see results that
     * passed the status check.
     */
    private val genericResults: MediatorLiveData<ApiResult> = MediatorLiveData()
    private val genericResultsLive: LiveData<ApiResult> = genericResults
    private val settingsResults: MediatorLiveData<ApiResult> = MediatorLiveData()
    private val settingsResultsLive: LiveData<ApiResult> = settingsResults
    /**
     * Both are fetched once at construction. With a null session, both request methods do nothing
     * and post no error.
     */
    private val settingsRepository: UserSession? = UserSession.getSession()
    private val statusTextProvider: ErrorCodeManager? = ErrorCodeManager.getSharedInstance()

    val settingsLiveData: LiveData<ApiResult>
        get() = settingsResultsLive
    val genericLiveData: LiveData<ApiResult>
        get()  =  genericResultsLive


  /**
   * A result that is neither success nor failure is dropped without posting anything. Each call
   * adds another source to settingsResults.
   */
  fun getSettings(
      app:Application,lang: String?
  ){

         settingsRepository?.let { repository ->

             viewModelScope.launch {

                 val apiResults = repository.fetchSettings(app, lang)
                 settingsResults.addSource(apiResults) { apiResult ->
                     when {
                         apiResult.isSuccess() -> handleSettings(apiResult,app)
                         apiResult.isFailure() -> postErrorResponse(apiResult,app)
                     }
                 }
             }
         }

    }



  /**
   * Sends every toggle, the language and biiDeleiver in one request, then routes the outcome like
   * getSettings but through handleGeneric into genericResults.
   */
  fun updateSettings(
    app:Application, jobs: Boolean,messages:Boolean,updates:Boolean,wifi:Boolean,notificationMap:Boolean,notificationlcoationTracking:Boolean,postJourneyToLocationHistoy:Boolean,language: String, biiDeleiver: String?
) {

        settingsRepository?.let { repository ->

      viewModelScope.launch {

          val apiResults = repository.updateSettings(app,jobs,messages,updates,wifi,notificationMap,notificationlcoationTracking,postJourneyToLocationHistoy,language,biiDeleiver)
          genericResults.addSource(apiResults){ apiresult ->

              when{

                  apiresult.isSuccess() ->handleGeneric(apiresult,app)
                  apiresult.isFailure() -> postErrorResponse(apiresult,app)
              }

          }
      }
  }

}

    /**
     * The error kind falls back to 0 when there is no session or errorKind yields null.
     */
    private fun postErrorResponse(apiResult: ApiResult?,application:Application) {

        mutableError.postValue(Error( settingsRepository?.errorKind(apiResult?.error) ?: 0 ,settingsRepository?.messageFor(application,apiResult?.error)))
    }

    /**
     * Data with status 200 is posted unchanged. Data with another status, e.g. 404, gives Error(0,
     * getErrorMessage(404)), or an empty message without an ErrorCodeManager. A missing
     * SettingsResponse or null data gives Error(1, messageFor(application, null)).
     */
    private fun handleSettings(apiResults: ApiResult?, application:Application) {
            if ((apiResults?.response as? SettingsResponse)?.data != null) {

                if (apiResults?.response !is SettingsResponse || (apiResults?.response as? SettingsResponse)?.data?.status != 200) {
                    mutableError.postValue(
                        Error(
                            0,
                            statusTextProvider?.getErrorMessage(
                                (apiResults?.response as? SettingsResponse)?.data?.status ?: 0
                            ).orEmpty()
                        )
                    )
                }
                else {
                    settingsResults.postValue(apiResults)
                }
            } else {
                mutableError.postValue(Error(1, settingsRepository?.messageFor(application, null)))
            }
    }

   /**
    * Same three outcomes as handleSettings, checked against GenericResponse.
    */
   private  fun handleGeneric(apiResults: ApiResult?,application:Application){

            if ((apiResults?.response as? GenericResponse)?.data != null) {

                if (apiResults?.response !is GenericResponse || (apiResults?.response as? GenericResponse)?.data?.status != 200) {
                    mutableError.postValue(
                        Error(
                            0,
                            statusTextProvider?.getErrorMessage(
                                (apiResults?.response as? GenericResponse)?.data?.status ?: 0
                            ).orEmpty()
                        )
                    )
                } else {
                    genericResults.postValue(apiResults)
                }
            } else {
                mutableError.postValue(Error(1, settingsRepository?.messageFor(application,null)))
            }
    }

}
