/*
 * Holds a TimeSlot2 and reports it to an ItemListener when the item is clicked.
 */
package app.scheduling.ui

import android.app.Application
import android.view.View
import app.common.viewmodel.HeaderViewModel
import app.ui.items.TimeSlot2

class SelectableItem(
    val data: TimeSlot2,
    app: Application
):HeaderViewModel(app){

    /**
     * Must be set through setEventListener before any click, because reading an unset lateinit
     * property throws.
     */
    private lateinit var listener: ItemListener

    fun onItemClick(view: View){
        listener.onItemSelected(data)
    }

    interface ItemListener{
        fun onItemSelected(timeSlot: TimeSlot2)
    }

    fun setEventListener(eventListener: ItemListener){
        this.listener = eventListener
    }
}
