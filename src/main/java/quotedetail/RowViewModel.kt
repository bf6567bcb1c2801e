/*
 * Base for the row view models, holding two observable flags that data binding can watch: expanded
 * and last.
 */
package quotedetail

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

open class RowViewModel : ViewModel() {
    val expanded = ObservableField<Boolean>()
    val last = ObservableField<Boolean>()


    fun toggleExpanded(view: View) {

        // A flag that was never set reads null and counts as collapsed, so the first toggle
        // expands.
        if (expanded.get() != true) {
            expanded.set(true)

        } else {
            expanded.set(false)
        }

    }
    fun updateLast(position:Int,size:Int){
        // For example, position 2 with size 3 marks the row last, and with size 0 no position
        // matches.
        if(position==size-1){
            last.set(true)
        }else{
            last.set(false)
        }
    }
}
