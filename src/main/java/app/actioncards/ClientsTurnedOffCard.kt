/*
 * Card model for the clients-turned-off notice: buildMessage prepares text with a clickable
 * phrase, getMessage serves it to the view, and acknowledge hides the notice for good.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.ObservableField
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem

class ClientsTurnedOffCard(actionItemsManager: ActionItemsRepository) :
    DefaultActionCard(actionItemsManager) {

    /**
     * Empty until buildMessage runs, so getMessage must not be called before it or the cast fails
     * on null.
     */
    private val messageText = ObservableField<SpannableString>()

    override val cardData: ActivityItem?
        get() {
            return null
        }

    override val cardType: String
        get() {
            return ""
        }

    /**
     * Removes the card's entry from ActionItemsData, saves the display-status preference, then
     * requests a refresh.
     */
    fun acknowledge(view: View) {
        ActionItemsData.getInstance().removeExpenseItem()
        AppPreferenceManager.getInstance(view.context).clientsTurnedOffMessageDisplayStatus = true
        cardViewListener.onRefreshRequested()
    }

    fun getMessage(): SpannableString {
        return messageText.get() as SpannableString
    }

    fun buildMessage(context: Context) {
        val clientsTurnedOffMessage =
            SpannableString(context.getString(StringResourceIds.clients_turned_off_message))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                cardViewListener.onNoData()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The span covers fixed character offsets of the resource string, so the text must be at
        // least 121 characters long or setSpan throws; tapping the span calls onNoData, and it is
        // drawn without an underline.
        clientsTurnedOffMessage.setSpan(clickableSpan, 84, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageText.set(clientsTurnedOffMessage)
    }
}
