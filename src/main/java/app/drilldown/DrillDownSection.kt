package app.drilldown

import app.common.ObservableViewModel2

/**
 * Observable view-model row holding a section name, exposed only through a getter.
 */
class DrillDownSection(private var drillDownName:String):ObservableViewModel2() {
    fun getDrillDownName(): String {
        return drillDownName
    }
}
