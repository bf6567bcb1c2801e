/*
 * Keeps a single-choice list of filter options for a filter sheet. The list is published through
 * LiveData after each load and after each selection, and closing is signalled through closeEvent.
 */
package app.common.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.ObservableViewModel

/**
 * ViewModel to handle list filters
 */
class FilterViewModel(app: Application) : ObservableViewModel(app) {
    var selectedIndex = 0
        private set

    private val filtersLiveData = MutableLiveData<List<FilterOption>>()

    private val filterItems = mutableListOf<FilterOption>()

    val closeEvent = MutableLiveData<Boolean>()

    /**
     * A selIndex of -1 means nothing is selected; any other value must index the loaded list, or
     * an IndexOutOfBoundsException is thrown.
     */
    fun loadFilters(filterLists: List<String>, selIndex: Int): LiveData<List<FilterOption>> {
        for (filter in filterLists) {
            filterItems.add(FilterOption(filter))
        }

        if (selIndex != -1) {
            filterItems[selIndex].selected = true
        }
        selectedIndex = selIndex
        filtersLiveData.value = filterItems

        return filtersLiveData
    }

    fun onCloseClick(view: View) {
        closeEvent.value = true
    }

    fun selectFilter(index: Int) {
        if (selectedIndex != index) {
            selectedIndex = index
        }
        // Every flag is cleared before one is set, so a single option stays selected, and the same
        // list instance is emitted again so that observers rebind.
        for (filter in filterItems) {
            filter.selected = false
        }
        filterItems[index].selected = true
        filtersLiveData.value = filterItems
    }
}
