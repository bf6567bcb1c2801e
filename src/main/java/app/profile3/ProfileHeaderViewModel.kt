/*
 * Re-enables a disabled card and clears its image URL when the clear control is tapped, notifying
 * the listener; a profile tap opens the callback's attachment chooser.
 */
package app.profile3

import android.app.Application
import android.view.View
import app.common.viewmodel.HeaderViewModel
import app.counter.UserCard

class ProfileHeaderViewModel(
   val headerData: UserCard,
   private val profileCallback: ProfileCallback,
   app: Application
) : HeaderViewModel(app){

  /**
   * Must be assigned before a clear tap on a disabled card, or the lateinit access throws.
   */
  lateinit var listener: ProfileListener

  fun onClearHeaderClicked(view: View) {
    if (!headerData.enabled) {
      headerData.enabled = true
      headerData.imageUrl = ""
      listener.onChanged()
    }
  }

  fun onProfileClicked(view: View) {
    profileCallback.showAttachmentChooser()
  }
}
