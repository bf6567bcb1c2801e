package app.items

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import app.listeners.CandidateProfileEventListener

/**
 * Item for candidate detail value such as email,phone, etc.
 *
 * @property key key such as email
 * @property value its value
 * @property image drawable shown for the item
 * @property position position of the item within the container
 * @property actionType indicates action to be performed when item is clicked
 * @property listener listener responsible to get notified when action is performed
 */
class ProfileDetailItem {

    lateinit var key:String

    /**
     * onClick reads this value, so it must be assigned first or the lateinit access throws.
     */
    lateinit var value:String

    lateinit var image: Drawable

    var position: Int = -1

    /**
     * Both -1 and any value outside 0–2 make onClick do nothing.
     */
    private var actionType: Int = -1
    private var listener: CandidateProfileEventListener? = null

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
     * <li>0 asks native app to call passed number
     * <li>1 asks user to compose mail to passed address
     * <li>2 asks user to share passed request number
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
        // Every action is skipped while no listener is set.
        when (actionType) {
            0 -> listener?.onPhoneClick(value)
            1 -> listener?.onEmailClick(value)
            2 -> {
                if (!TextUtils.isEmpty(value)) {
                    // The first character is dropped, e.g. "#123" becomes "123". The emptiness
                    // check keeps substring(1) from throwing on "".
                    listener?.onRequestClick(value.substring(1))
                }
            }
        }
    }

    companion object
}
