package telvaro.viewmodel

import androidx.lifecycle.ViewModel

import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemHeaderCell

/**
 * Wraps one header cell's data for binding and adds no behaviour.
 */
class HeaderCellViewModel(val data: CreateTelvaRoItemHeaderCell) : ViewModel()
