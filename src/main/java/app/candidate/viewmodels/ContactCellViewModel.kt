package app.candidate.viewmodels

import addcandidate.cell.SearchCandidateItem
import android.view.View
import app.candidate.listeners.TextListener
import app.common.ObservableViewModel2

class ContactCellViewModel(
        private val cell: SearchCandidateItem,
        private val listener: TextListener
) : ObservableViewModel2() {

    /**
     * Enabled cells get elevation 15 and others 0. The value is fixed at construction and ignores
     * later isEnabled changes.
     */
    private val elevation = when(cell.enabled){
         true -> 15
        false -> 0
    }

    fun getElevation(): Int {
        return elevation
    }
    fun getCell(): SearchCandidateItem {
        return cell
    }
    fun onViewClicked(view: View) {
        // The suggestion's text becomes the cell's value; a null text is reported as an empty string.
        listener.onTextEntered(cell.searchResult.value?:"")
    }


}
