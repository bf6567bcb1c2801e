/*
 * Backs one editable billing-line text row, writing edits into the row model and tracking whether
 * the text is too long. Each text change copies the bound value into the row and sets errorFlag.
 * The flag's change callback then syncs model.isError and asks the listener to redisplay the tax
 * lines and hide loading.
 */
package telvaro.viewmodel

import android.text.Editable
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineEditableRow

class BillingLineEditViewModel(model: BillingLineEditableRow,
                               items: List<BillingLineBaseCell>,
                               listener: BillingLineListener?) : ViewModel() {

    val row: BillingLineEditableRow = model

    // Texts longer than 4000 characters are flagged as an error
    val afterTextChanged = TextViewBindingAdapter.AfterTextChanged { s: Editable ->
        row.value = value.get().orEmpty()
        errorFlag.set(s.toString().length > 4000)
    }

    val value: ObservableField<String> = ObservableField(model.value)
    val errorFlag: ObservableField<Boolean> = ObservableField(model.isError)

    init {
        errorFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (errorFlag.get() == true) {
                    model.isError = true

                    listener?.showTaxLines(items)
                    listener?.hideLoading()
                } else {
                    // Clearing acts only when the model was flagged, so the tax lines are not
                    // redrawn for a row that was never in error.
                    if (model.isError) {
                        model.isError = false

                        listener?.showTaxLines(items)
                        listener?.hideLoading()
                    }
                }
            }
        })
    }
}
