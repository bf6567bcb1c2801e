/*
 * Holds a fixed title plus mutable minimum and maximum integers that start at 0.
 */
package app.candidate.viewmodels

import app.common.ObservableViewModel2

class TitleCellViewModel(title: String):ObservableViewModel2(){
    val title:String
    init {
        this.title = title
    }
    var minValue = 0
    var maxValue = 0


}
