/*
 * Holds the state of the engagement filter and sort dialog. Each choice is written into the shared
 * EngagementFilterStore as soon as it is made, so the filterA, filterB and isFilterEnabled getters
 * in WorkersViewModel read the same values. signalDone only sets done to true for its observers.
 */
package app.engagements2

import android.view.View
import android.widget.RadioButton
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.engagements.filter.EngagementFilterStore

/**
 * @Class SelectionViewModel - The ViewModel that handles the engagement
 * filter/sort dialog view model
 */
class SelectionViewModel() : ViewModel() {

    /**
     * - Getters
     */
    val checked: ObservableField<Boolean> = ObservableField(true)
    val primaryText: ObservableField<String> = ObservableField("")
    val secondaryText: ObservableField<String> = ObservableField("")
    val done: MutableLiveData<Boolean> = MutableLiveData()

    fun signalDone() {
        done.value = true
    }

    fun onPrimaryOptionSelected(view: View) {
        // view must be a RadioButton, or the cast throws ClassCastException. The label of the
        // primary option goes into secondaryText and into filterOption.
        secondaryText.set((view as RadioButton).text.toString())
        EngagementFilterStore.getInstance().filterOption = (view as RadioButton).text.toString()
    }

    fun onSecondaryOptionSelected(view: View) {
        // The other way round, the label of the secondary option goes into primaryText and into
        // sortOption.
        primaryText.set((view as RadioButton).text.toString())
        EngagementFilterStore.getInstance().sortOption = (view as RadioButton).text.toString()
    }

    fun onCheckedChanged(enabled: Boolean) {
        checked.set(enabled)
        // The switch state is saved in the store as isAscending.
        EngagementFilterStore.getInstance().isAscending = enabled
    }
}
