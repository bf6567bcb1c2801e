package settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.net.ApiResult
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LabelStore
import com.obrano.wand.account.dto.GenericResponse
import com.obrano.wand.account.dto.SettingsResponse
import com.obrano.wand.common.dto.Error
import kotlinx.coroutines.launch

// This is a ViewModel handling settings for the user's manager preferences...
class ManagerSettingsViewModel : BaseViewModel() {

    // this holds the successful result of updating the manager settings...
    private val updateResult: MediatorLiveData<ApiResult> = MediatorLiveData()
    // this is a read-only wrapper of the update result, observed by the UI...
    val updateData: LiveData<ApiResult> = updateResult

    // this holds the successful result of fetching the settings...
    private val settingsResult: MediatorLiveData<ApiResult> = MediatorLiveData()
    // this is a read-only wrapper of the settings result, observed by the UI...
    val settingsData: LiveData<ApiResult> = settingsResult

    // the repository that fetches and updates the settings...
    private val repository: UserSession? = UserSession.getInstance()

    // an auxiliary object that will help link numeric error codes received from the server to string
    // localized string messages from the application...
    private val errorMapper: ErrorCodeManager? = ErrorCodeManager.getSharedInstance()

    // to publish failure...
    private fun postFailure(result: ApiResult, 
                            context: Application) {

        // The error kind and message are both derived from the failed result's payload, not from
        // its response.
        val comment = result.payload
        val errorRef = LabelStore

        var errKind: Int = errorRef.errorKind(comment)
        var errText: String = errorRef.messageFor(context, comment)

        // we post the failure so that the requesting fragment can observe
        mutableError.postValue( Error(errKind, errText) )
    }

    // to transform the integer code of some failure into a string...
    private fun errorMessageFor(result: ApiResult,): String {

        // A response that is neither a GenericResponse nor a SettingsResponse gives status 0, which
        // is then looked up like any other code.
        val generic = result.response as? GenericResponse
        val status = generic?.data?.status ?: (result.response as? SettingsResponse)?.data?.status ?: 0

        val message = errorMapper?.getErrorMessage(status)

        // An empty string is returned when there is no error mapper or it has no message for the
        // status.
        return message ?: ""
    }

    // handling the settings response data from the server...
    private fun handleSettingsResponse(result: ApiResult, context: Application) {

        var status: Int

        // A response of any other type, or one without data, ends in the kind 1 error below.
        val response = result.response as? SettingsResponse
        val data = response?.let { it.data }

        // Error kind 0 marks a server status other than 200; kind 1 marks a response with no data.
        if (data != null) {
            status = data.status

            // a status of 200 means the request succeeded...
            if(status == 200) {
                // postValue works from any thread, but if several values are posted before the
                // main thread runs, observers only see the last one.
                settingsResult.postValue(result)
            } else {
                // we post the error to the user...
                mutableError.postValue( Error( 0, errorMessageFor(result) ))
            }
        } else {
            // we post the error to the user...
            mutableError.postValue( Error( 1, LabelStore.messageFor(context, null) ) )
        }
    }

    // handling update settings response from the server...
    private fun handleUpdateResponse(result: ApiResult, context: Application) {

        var status: Int

        val response = result.response as? GenericResponse
        val data = response?.let { it.data }

        if (data != null) {
            status = data.status

            // a status of 200 means the request succeeded...
            if(status == 200) {
                updateResult.postValue(result)
            } else {
                // we post the error to the user...
                mutableError.postValue( Error( 0, errorMessageFor(result) ))
            }

        } else {
            // we post the error to the user...
            mutableError.postValue( Error( 1, LabelStore.messageFor(context, null) ) )
        }
    }

    // invocation of the method obtaining settings...
    fun getSettings(app: Application, language: String?) {

        // Without a session instance the call does nothing and no error is posted.
        repository?.let { session ->
            // let's do this in a coroutine...
            viewModelScope.launch {
                // Each call adds another source, which is removed once it delivers a success or
                // error. The callback only runs while settingsResult has an active observer.
                val source = session.fetchSettings(app, language)
                settingsResult.addSource(source) { result ->
                    if (result.isSuccess || result.isError) {
                        settingsResult.removeSource(source)
                    }

                    // we try to handle the server's response...
                    if (result.isSuccess) {
                        // Results that are neither success nor error are ignored.
                        handleSettingsResponse(result, app)
                    } else if (result.isError) {
                        postFailure(result, app)
                    }
                }
            }
        }

    }

    // invoking of the method updating user settings...
    fun updateManagerSettings(app: Application, diagnostics: Boolean, campaignAlerts: Boolean,
                       desktopNotifications: Boolean, smsAlerts: Boolean, emailAlerts: Boolean,
                       helixNotifications: Boolean, trafficSegmentation: Boolean, showHelpTips: Boolean,
                       blockCommunications: Boolean, language: String, theme: String?) {

        repository?.let { session ->
            // we use coroutines to do the heavy lifting...
            viewModelScope.launch {
                // As with settings, each call adds a source that is removed once it delivers a
                // success or error, and results arrive only while updateResult has an active observer.
                val source = session.updateManagerSettings(app, diagnostics, campaignAlerts, desktopNotifications, smsAlerts, emailAlerts,
                    helixNotifications, trafficSegmentation, showHelpTips, blockCommunications, language, theme)
                updateResult.addSource(source) { result ->
                    if (result.isSuccess || result.isError) {
                        updateResult.removeSource(source)
                    }

                    // we try to handle the server's response...
                    if (result.isSuccess) {
                        handleUpdateResponse(result, app)
                    } else if (result.isError) {
                        postFailure(result, app)
                    }
                }
            }
        }
    }

}
