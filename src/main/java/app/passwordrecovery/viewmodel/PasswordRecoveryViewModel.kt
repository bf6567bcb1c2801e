/*
 * Backs the password recovery screen: the view binds passwordField, passwordValid, errorVisible,
 * errorMessage and loading, and observes responseLiveData for a successful result. A callback
 * registered in init recomputes passwordValid on every edit of passwordField. requestRecovery sets
 * loading, gets a LiveData of ApiResult from AccountRequests.authenticate and adds it as a source
 * of authResponse, so each emitted result reaches handleResponse. handleResponse clears loading
 * and then either publishes the response or routes the error to the bound error fields or to the
 * navigator, whose calls are skipped while navigator is null.
 */
package app.passwordrecovery.viewmodel

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.account4.AccountRequests
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.passwordrecovery.view.PasswordRecoveryView
import com.obrano.wand.supplier.account.passwordrecovery.model.AuthenticateResponse

class PasswordRecoveryViewModel(app: Application, private val passwordRecoveryManager: AccountRequests) : HeaderViewModel(app) {

    var navigator: PasswordRecoveryView? = null
    private val application2 = app



    val passwordField = ObservableField<String>("")
    val passwordValid = ObservableField<Boolean>(false)
    val errorVisible = ObservableField<Boolean>(false)
    val errorMessage = ObservableField<String>("")
    val loading = ObservableField<Boolean>(false)



    private val authResponse = MediatorLiveData<AuthenticateResponse>()
    val responseLiveData: MediatorLiveData<AuthenticateResponse>
        get() = authResponse


    init {
        passwordField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                // Valid means 8 or more characters: "abcdefgh" passes and "abcdefg" fails; a null
                // field turns into the text "null", which has length 4, so it counts as invalid.
                if(passwordField.get().toString().length >= 8)
                    passwordValid.set(true)
                else
                    passwordValid.set(false)


            }
        })
    }

    private fun handleResponse(response: ApiResult) {

        loading.set(false)

        // Only a successful call with status 200 writes authResponse, and this is the only place
        // it is written; the safe cast below stores null when the payload is not an
        // AuthenticateResponse.
        if(response.isSuccessful && response.response != null){
            if(response.response!!.statusCode == 200) {
                authResponse.value = response.response as? AuthenticateResponse
                clearError()
                return

            }
        }

        // We communicated with the server and the request was unsuccessful


        // If this is an error, get the error message and display it
        if(response.isError){

            val errorMessage = response.error?.message

                navigator?.showError(errorMessage)

        } else {
            // If this is a notification from the backend, get the status code and report it via the navigator
            if(response.response!= null && (response.response?.statusCode as Int == 3606)){
                if(response.response != null) {
                    var message = ErrorMessages.getErrorMessage(response.response?.statusCode as Int)
                    if(message != null)
                        showError(message)
                }

            } else {
                if(response.response != null) {
                    var message = ErrorMessages.getErrorMessage(response.response?.statusCode as Int)
                    navigator?.showError(message)
                } else
                    navigator?.showError(null)
            }
        }

    }

    private fun clearError(){
        errorMessage.set("")
        errorVisible.set(false)
    }

    private fun showError(message: String){
        errorMessage.set(message)
        errorVisible.set(true)
    }

    fun requestRecovery(){

        loading.set(true)

        val tag = PasswordRecoveryViewModel::class.java.name

        // Each call adds its LiveData as a further source of authResponse; a null password is sent
        // as an empty string, and the class name is the request tag.
        val requestLiveData = passwordRecoveryManager.authenticate(application2,passwordField.get() ?: "" ,tag)
        authResponse.addSource(requestLiveData, Observer<ApiResult> {

            handleResponse(it)
        })

    }

    fun onSubmitClicked(){
        requestRecovery()
    }

}
