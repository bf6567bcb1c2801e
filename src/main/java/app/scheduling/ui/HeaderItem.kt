/*
 * Shows a CandidateItem2 header; a click passes its candidate id, name and image URL to the
 * listener.
 */
package app.scheduling.ui

import android.app.Application
import android.view.View
import app.common.viewmodel.HeaderViewModel
import app.interviews.AlvoViaListener
import app.ui.items.CandidateItem2

class HeaderItem(
    val headerData: CandidateItem2,
    private val listener: AlvoViaListener,
    app: Application
):HeaderViewModel(app){
  fun onHeaderClick(view: View){
    listener.showCandidate(headerData.candidateId, headerData.name, headerData.imageUrl)
  }
}
