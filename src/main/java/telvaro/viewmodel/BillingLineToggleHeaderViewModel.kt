/*
 * Holds a toggle header row so a binding layout can read it.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader

class BillingLineToggleHeaderViewModel(val header: BillingLineToggleHeader): ViewModel() {
}
