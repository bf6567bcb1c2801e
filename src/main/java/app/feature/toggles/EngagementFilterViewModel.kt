/*
 * Keeps the engagement filter and sort choices in step between data-bound views and the
 * EngagementStore singleton. On construction it copies three store flags into the filter fields.
 * After that, each handler stores the choice in its own observable field and then in the store.
 */
package app.feature.toggles

import android.view.View
import android.widget.RadioButton
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.engagements.EngagementStore

class EngagementFilterViewModel : ViewModel() {

    val staffingChecked = ObservableField<Boolean>(true)
    val selectedSort = ObservableField<String>("")
    val selectedStatus = ObservableField<String>("")

    val assignedFilter = ObservableField<Boolean>(true)
    val openFilter = ObservableField<Boolean>(true)
    val closedFilter = ObservableField<Boolean>(true)

    val closeTrigger = MutableLiveData<Boolean>()
    val filterActive = ObservableField<Boolean>(true)

    init {
        EngagementStore.getInstance()
            .apply {
                assignedFilter.set(staffingFlag)
                openFilter.set(staffingFlagThird)
                closedFilter.set(staffingFlagOther)
            }

        // A null flag is not == false, so filterActive stays true unless all three flags were
        // explicitly false.
        if (assignedFilter.get() == false &&
            openFilter.get() == false &&
            closedFilter.get() == false
        ) filterActive.set(false)
    }

    fun closeFilter() {
        closeTrigger.value = true
    }

    fun onStatusSelected(view: View) {
        // The cast throws ClassCastException if the bound view is not a RadioButton, and the
        // button's label text becomes the status value.
        val selectedRadioButton = view as RadioButton
        selectedStatus.set(selectedRadioButton.text.toString())
        EngagementStore.getInstance().setStatusFilter(selectedStatus.get().orEmpty())
    }

    fun onSortSelected(view: View) {
        val selectedRadioButton = view as RadioButton
        selectedSort.set(selectedRadioButton.text.toString())
        EngagementStore.getInstance().setFilter("Staffing", selectedSort.get())
    }

    fun setStaffingChecked(checked: Boolean) {
        staffingChecked.set(checked)
        EngagementStore.getInstance().setAscending("Staffing", checked)
    }
}
