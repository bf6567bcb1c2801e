/*
 * Declares the callbacks a follow-on screen calls for bottom-bar visibility, retry, refresh,
 * candidate selection and follow-on accept, decline or error outcomes.
 */
package app.candidate.listeners

import addcandidate.cell.Cell
import android.view.View
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

interface FollowOnListener {

    fun setBottomBarVisible(isVisible: Boolean)

    fun hideBottomBar()

    fun onRetry()

    fun onRefresh()

    /**
     * The default body never invokes the callback, so a caller waiting for cells gets nothing
     * unless an implementer overrides it.
     */
    fun loadAllCells(allCellsCallBack: (List<Cell>) -> Unit) {

    }

    fun onCandidateSelected()

    /**
     * Accepting and declining do nothing unless overridden.
     */
    fun onFollowOnAccepted(followOnResponse: FollowOnResponse, selectedDate: Int, cfId: String) {

    }

    fun onFollowOnDeclined(followOnResponse: FollowOnResponse, selectedDate: Int, proposedTimeSlotId: String) {

    }

    fun showFollowOnError(errorMsg: String, cfId: String, selectedDate: Int)

    fun onBottomButtonClick(bottomBtn: View) {

    }
}
