/*
 * Signals a delete request by setting deleteConfirmed to true when the delete control is clicked;
 * observers of that live data handle it.
 */
package telvaro.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoDeleteDraftCell

class TelvaRoDeleteDraftViewModel(private val data: CreateTelvaRoDeleteDraftCell) : ViewModel() {

    val deleteConfirmed = MutableLiveData<Boolean>()

    fun onDeleteClick(view: View) {
        deleteConfirmed.value = true
    }
}
