/*
 * Tracks whether an observable name is non-blank, posts TRUE to the rate-card and markup LiveData
 * events on request, and fills a title and description from string resources for a given violation
 * type. These three parts share no state.
 */
package app.candidate.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.common.ObservableViewModel
import app.resources.StringResourceIds

class ViolationViewModel(private val application: Application) : ObservableViewModel(application) {
    val name = ObservableField<String?>()
    val nameValid = ObservableField(false)
    val rateCardEvent = MutableLiveData<Boolean?>()
    val markupEvent = MutableLiveData<Boolean?>()
    val violationTitle = ObservableField<String?>()
    val violationDescription = ObservableField<String?>()

    init {
        // nameValid is recomputed on every change to name, so "  " or null gives false. It stays
        // false until name is first set.
        name.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                nameValid.set(!name.get().isNullOrBlank())
            }
        })
    }

    fun postRateCardEvent() {
        // postValue may be called from any thread. If several posts happen before the main thread
        // runs them, observers see only the last one.
        rateCardEvent.postValue(java.lang.Boolean.TRUE)
    }

    fun postMarkupEvent() {
        markupEvent.postValue(java.lang.Boolean.TRUE)
    }

    fun showViolation(violationType: String) {
        // Matching is exact and case-sensitive. Any other type leaves the previous title and
        // description in place.
        if (violationType == "Ratecard") {
            violationTitle.set(application.getString(StringResourceIds.rate_card_violation_title))
            violationDescription.set(application.getString(StringResourceIds.rate_card_violation_description))
        } else if (violationType == "Markup") {
            violationTitle.set(application.getString(StringResourceIds.markup_violation_title))
            violationDescription.set(application.getString(StringResourceIds.markup_violation_description))
        }
    }
}
