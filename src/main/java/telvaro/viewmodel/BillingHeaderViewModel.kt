package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoHeaderCell

/**
 * The header row of a new billing: the client, project and engagement of its cell, the reference
 * text being typed, and whether a reference is being entered.
 */
class BillingHeaderViewModel(val header: CreateTelvaRoHeaderCell) : ViewModel() {
    val titleField = ObservableField<String>()
    val loadingState = MutableLiveData<Boolean>()
}
