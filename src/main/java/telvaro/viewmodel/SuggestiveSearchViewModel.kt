/*
 * Backs a suggestive-search custom field. Text typed into valueText is debounced, sent to
 * BillingRepository once it has at least three characters, and the results are turned into list
 * items in suggestions. An edit can also ask fieldUpdater to show filter or options dialogs for
 * the cell's index, and their ConfirmCallback sets or clears the error. Validation and error
 * display keep the cell in step with the observable fields errorState and errorText. setIndex must
 * be called with a non-negative position before edits can request the dialogs.
 */
package telvaro.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.PickerView
import app.billing.dialogs.RetryCallback
import app.candidate.form.CandidateItemBuilder
import app.candidate.listeners.BooleanListener
import app.errors.ErrorMessages
import app.search2.ListItem
import billing.network.BillingRepository
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSuggestiveSearchCell
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SearchResult
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse

class SuggestiveSearchViewModel(
    private val context: Context,
    val cell: CustomFieldSuggestiveSearchCell,
    private val requireValue: Boolean,
    private val messageListener: PickerView?,
    val fieldUpdater : RetryCallback?
) : ViewModel() {

    /**
     * Each search adds another repository source here. As with any MediatorLiveData, a source is
     * observed only while searchResults itself has an active observer.
     */
    val searchResults = MediatorLiveData<SuggestiveSearchResponse>()
    val suggestions = MediatorLiveData<List<ListItem>>()

    val loadingVisibility = ObservableInt(View.GONE)

    private val textSize = 25f

    /**
     * An empty message, as validate passes, marks the error without any text.
     */
    private fun showError(e: String) {
        cell.isError = true
        // toggled so observers are notified even if the state was already set
        errorState.set(false)
        errorState.set(true)
        cell.errorText = e
        errorText.set(e)
    }

    private fun clearError() {
        cell.isError = false
        // Flipped true then false, mirroring showError, so bound views get a change even when no
        // error was showing.
        errorState.set(true)
        errorState.set(false)
        cell.errorText = ""
        errorText.set("")


    }

    val errorState = ObservableField(cell.isError)
    val errorText = ObservableField(cell.errorText)

    /**
     * Only a mandatory field checked with requireValue can fail, and it fails only when cell.value
     * is empty; every other case clears the error.
     */
    private fun validate() {
        val customField = cell.customField
        if (customField?.mandatory == true && requireValue) {
            if (cell.value.isNotEmpty()) {
                clearError()
            } else {
                showError("")
            }
        } else {
            clearError()
        }
    }


    val valueText = ObservableField(cell.value)

    val focused = ObservableField(false)

    val focusChangeListener: BooleanListener =
        object : BooleanListener {
            override fun onChanged(isFocused: Boolean) {
                // Any focus change marks the cell as edited. Validation runs only when focus
                // leaves an empty field, so a filled field keeps its current error state.
                cell.wasCellEdited = true
                if (!isFocused && cell.value.isEmpty()) {
                    validate()
                }
                focused.set(isFocused)
            }

        }

    private val searchCallback = object : ConfirmCallback {
        // Receives the outcome of the dialogs requested through fieldUpdater: a refusal shows the
        // given message, and a confirmation clears the error.
        override fun onConfirm(confirmed: Boolean, errorMessage: String) {
            if(!confirmed){
                showError(errorMessage)
            }else{
                clearError()
            }
        }

    }

    private fun search(query: String, cfID: String) {
        loadingVisibility.set(View.VISIBLE)

        val billingRepository = BillingRepository()
        searchResults.addSource(
            billingRepository.searchCustomFields(
                context,
                query,
                query,
                cfID
            )
        ) { e ->

            loadingVisibility.set(View.GONE)

            // If e is null, no branch matches and only the spinner is hidden.
            when {
                e != null && e.isSuccessful() && e.response() != null && e.response()?.statusCode == 200 -> {
                    // A response is used only when its tag equals this query and the field still
                    // holds at least two characters; otherwise suggestions are emptied.
                    if (valueText.get().toString().length >= 2 && e.tag == query) {
                        postSuggestions(e.response() as SuggestiveSearchResponse, query)
                    } else {
                        suggestions.postValue(ArrayList())
                        loadingVisibility.set(View.GONE)
                    }
                }
                e?.hasError() == true -> messageListener?.showError(
                    e.error()?.message, ""
                )
                // A failure with no error object maps the status code through ErrorMessages. It
                // falls back to an empty message when there is no response or no mapping.
                e?.hasError() == false -> {
                    val code = if (e.response() != null) ErrorMessages.messageForStatusCode(
                        e.response()!!.statusCode
                    )?:"" else ""
                    messageListener?.showError("$code", "")
                }
            }
        }
    }

    private fun postSuggestions(response: SuggestiveSearchResponse, query: String) {
        suggestions.postValue(
            CandidateItemBuilder().buildItems(
                context,
                response.values as ArrayList<SearchResult>? ?: ArrayList(),
                query,
                true
            )
        )
    }

    fun clearSuggestions() {
        suggestions.postValue(ArrayList())
    }

    fun reset() {
        // The change callback fires while cell.value still holds the old text, so it runs:
        // scheduleSearch clears suggestions, and with a non-empty old value and index set, the
        // dialogs are requested too.
        valueText.set("")
        cell.value = ""
        clearSuggestions()
    }

    init {
        valueText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = valueText.get() ?: ""
                // Ignores updates equal to cell.value, such as setting the field back to its
                // stored value.
                if (value == cell.value) {
                    return
                }
                scheduleSearch(valueText.get()?:"")
                val cf = cell.customField
                // Dialog requests depend on the stored cell.value, not the new text; when the
                // stored value is empty, neither dialog is requested.
                val length = cell.value.length
                if (length > 0 && cf != null) {
                    val id = cf.id
                    if (!id.isNullOrEmpty()) {
                        if (index >= 0) {
                            fieldUpdater?.showFilterDialog(index, id.toString(), searchCallback)
                        }
                    }
                }
                if(length > 0 && cf != null && cf.interdependent){
                    val interDependentCF = cf.interDependentCF
                    if(!interDependentCF.isNullOrEmpty() && index >= 0){
                        // Only the first interdependent entry is used, and a null cfId becomes an
                        // empty id.
                        val id = interDependentCF[0]?.cfId?:""
                        fieldUpdater?.showOptionsDialog(index,id,searchCallback)
                    }
                }
            }

        })
    }

    /**
     * Stays -1 until setIndex is called, and while it is negative no dialog is requested.
     */
    var index = -1
        private set

    fun setIndex(index: Int) {
        this.index = index
    }

    // debounces typing: searches only if the text is unchanged after one second
    private fun scheduleSearch(query : String) {
        // For example, "ab" only hides the spinner, while "abc" shows it and checks the text again
        // one second later.
        val length = "${valueText.get()}".length
        if (length == 0) {
            clearSuggestions()
            loadingVisibility.set(View.GONE)
        } else if (length in 1..2) {
            loadingVisibility.set(View.GONE)
        } else {
            loadingVisibility.set(View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Re-reading valueText after the delay drops stale queries. If "abc" becomes
                    // "abcd" within a second, the first post skips and only the second searches.
                    if (query == "${valueText.get()}" && query.length >= 3) {
                        val customField = cell.customField
                        if(customField != null){
                            val id = customField.id
                            if(id != null) {
                                search(
                                    query,
                                    id.toString()
                                )
                            }
                        }

                    } else {
                        // Also reached when the text changed during the delay; a newer post that
                        // searches shows the spinner again through search.
                        loadingVisibility.set(View.GONE)
                    }
                },
                1000
            )
        }
    }
}
