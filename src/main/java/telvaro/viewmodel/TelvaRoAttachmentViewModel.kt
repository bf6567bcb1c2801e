/*
 * Exposes one attachment item and signals removal by setting removeConfirmed to true when the
 * remove control is clicked, for an observer to act on.
 */
package telvaro.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentItem

class TelvaRoAttachmentViewModel(private val data: CreateTelvaRoAttachmentItem) : ViewModel() {

    val removeConfirmed = MutableLiveData<Boolean>()

    fun getAttachment(): CreateTelvaRoAttachmentItem = data

    fun onRemoveClick(view: View) {
        removeConfirmed.value = true
    }
}
