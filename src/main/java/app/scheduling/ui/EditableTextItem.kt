/*
 * Holds a LinkItem and hands its caption to the listener when text is submitted.
 */
package app.scheduling.ui

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.interviews.AlvoViaListener
import app.ui.items.LinkItem

class EditableTextItem(val data: LinkItem, private val listener: AlvoViaListener, app: Application):
  HeaderViewModel(app) {

  fun onTextSubmit(){
    // A null caption is sent as an empty string.
    listener.openRequest(data.caption?:"")
  }
}
