/*
 * Wraps a fixed drill-down name and returns it through getDrillDownName.
 */
package telvaro.viewmodel

import app.common.ObservableViewModel2

class DrillDownViewModel(private val drillDownName: String) : ObservableViewModel2() {

    fun getDrillDownName() : String {
        return drillDownName
    }
}
