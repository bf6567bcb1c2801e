/*
 * Backs one selectable billing item cell. The click, cancel and result actions each post true to
 * their own LiveData for an observer to react to. onToggle flips the checked flag and treats an
 * unset (null) value as unchecked, so the first toggle checks the cell.
 */
package telvaro.viewmodel

import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemCell

class CreateTelvaRoItemViewModel(val row: CreateTelvaRoItemCell) : ViewModel() {
    val checked = ObservableField<Boolean>()
    val clickEvent = MutableLiveData<Boolean>()
    val resultEvent = MutableLiveData<Boolean>()
    val cancelEvent = MutableLiveData<Boolean>()

    fun onCancelClick(view: View) {
        cancelEvent.value = true
    }

    fun postResult() {
        resultEvent.value = true
    }

    fun onClickEvent(view: View) {
        clickEvent.value = true
    }

    fun onToggle(view: View) {
        if (checked.get() != true) {
            checked.set(true)
        } else {
            checked.set(false)
        }
    }

}
