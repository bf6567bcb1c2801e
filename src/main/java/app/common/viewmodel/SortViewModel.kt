/*
 * Works like the filter sheet but for sort choices: options are loaded into a single-selection
 * list published through LiveData, and the close and apply buttons raise closeEvent and
 * applyEvent. The apply flag is also kept in an ObservableField for data binding.
 */
package app.common.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel to handle list sorting
 */
class SortViewModel(app: Application) : HeaderViewModel(app) {
    var selectedSort = 0
        private set

    private val sortOptionsLiveData = MutableLiveData<List<SortOption>>()

    private val sortOptions = mutableListOf<SortOption>()

    val closeEvent = MutableLiveData<Boolean>()
    val applyEvent = MutableLiveData<Boolean>()

    private val applyEnabled = ObservableField<Boolean>()
    val applyEnabledField: ObservableField<Boolean>
        get() = applyEnabled

    /**
     * Returns null until onApplyClick has set the field at least once.
     */
    fun getApplyEnabled(): Boolean? {
        return applyEnabled.get()
    }

    /**
     * A selIndex of -1 leaves every option unselected; any other value must be a valid index into
     * the loaded list.
     */
    fun loadSortOptions(filterLists: List<String>, selIndex: Int): LiveData<List<SortOption>> {
        for (option in filterLists) {
            sortOptions.add(SortOption(option))
        }

        if (selIndex != -1) {
            sortOptions[selIndex].isSelected = true
        }
        selectedSort = selIndex
        sortOptionsLiveData.value = sortOptions

        return sortOptionsLiveData
    }

    fun onCloseClick(view: View) {
        closeEvent.value = true
    }

    fun onApplyClick(enabled: Boolean) {
        // The flag is stored before applyEvent fires, so an observer that reads getApplyEnabled
        // sees the new value.
        applyEnabled.set(enabled)
        applyEvent.value = enabled
        notifyPropertyChanged()
    }

    fun selectSort(index: Int) {
        if (selectedSort != index) {
            selectedSort = index
        }
        for (filter in sortOptions) {
            filter.isSelected = false
        }
        // Only the option at the given index stays selected; an index outside the list throws
        // after all flags have already been cleared.
        sortOptions[index].isSelected = true
        sortOptionsLiveData.value = sortOptions
    }
}
