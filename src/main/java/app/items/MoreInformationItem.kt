package app.items

import android.view.View
import app.listeners.CandidateProfileEventListener

/**
 * Item for more information detail
 *
 * @property moreInformationLinkText link text to be displayed
 */
class MoreInformationItem {

    /**
     * This must be assigned before it is read, e.g. by binding, or the lateinit access throws.
     */
    lateinit var moreInformationLinkText: String

    private var listener: CandidateProfileEventListener? = null
    /**
     * It stays -1 until setActionType is called, and any value other than 0 or 1 makes onClick do
     * nothing.
     */
    private var actionType = -1

    /**
     * Sets listener to get notified when action is performed.
     *
     * @param candidateProfileEventListener to be set
     */
    fun setListener(candidateProfileEventListener: CandidateProfileEventListener) {
        this.listener = candidateProfileEventListener
    }

    /**
     * Sets action type to be performed where given action types
     * <ul>
     * <li>0 notifies listener about more information click
     * <li>1 notifies listener about link click
     * </ul>
     *
     * @param actionType holds action type
     */
    fun setActionType(actionType: Int) {
        this.actionType = actionType
    }

    /**
     * Executes passed action indicated by [actionType].
     *
     * @param view holds view context
     */
    fun onClick(view: View) {
        // Both actions are skipped while no listener is set.
        when (actionType) {
            0 -> listener?.onMoreInformationClick()
            1 -> listener?.onLinkClick()
        }
    }

    companion object
}
