package telvaro.viewmodel

import androidx.lifecycle.ViewModel

import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemFooterCell

/**
 * Wraps one footer cell's data for binding and adds no behaviour.
 */
class FooterCellViewModel(val data: CreateTelvaRoItemFooterCell) : ViewModel()
