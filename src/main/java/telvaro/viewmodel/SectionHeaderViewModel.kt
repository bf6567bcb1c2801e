/*
 * Wraps a section header row so the layout can bind to its model; it holds no other state.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSectionHeader

class SectionHeaderViewModel(
    val model: BillingLineSectionHeader
): ViewModel() {

}
