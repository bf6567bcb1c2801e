/*
 * Binds one tooltip dialog option. A click is reported through ResultCallback2 as the clicked
 * view's String tag, and a flag marks whether this is the last option in the list.
 */
package telvaro.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.ToolTipDialogOption

class ToolTipViewModel(data: ToolTipDialogOption,
                       val listener: ResultCallback2) : ViewModel() {

    val option: ToolTipDialogOption = data

    fun onOptionClicked(view: View) {
        // The view's tag must be a String; a null tag or one of another type makes the cast throw.
        listener.onResult(view.tag as String)
    }

    val lastItemFlag: ObservableField<Boolean> = ObservableField()
    fun updateLastItemFlag(position: Int, count: Int) {
        // For example, position 4 with count 5 sets the flag to true.
        lastItemFlag.set(position == (count - 1))
    }
}
