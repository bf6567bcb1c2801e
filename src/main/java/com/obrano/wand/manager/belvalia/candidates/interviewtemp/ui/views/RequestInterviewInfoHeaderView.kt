/*
 * Fills a header from an InterviewInfoModel with type, members, title and request id, and shows a
 * phone number section only when the model has a non-empty phoneNumber. For video interviews, a
 * placeholder string inside the number text is replaced with a localized signature before it goes
 * to the expandable SeeMoreLessTextView. Views are found in onFinishInflate, so setModel has an
 * effect only after that.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.keyvalue.InterviewInfoModel
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView

class RequestInterviewInfoHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var titleText: TextView? = null
    private var typeText: TextView? = null
    private var requestIdText: TextView? = null
    private var membersText: TextView? = null
    private var phoneNumberText: SeeMoreLessTextView? = null
    private var phoneNumberLabel: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        typeText = findViewById(R.id.type)
        membersText = findViewById(R.id.members)
        titleText = findViewById(R.id.title)
        requestIdText = findViewById(R.id.request_id)
        phoneNumberText = findViewById(R.id.phone_number)
        phoneNumberLabel = findViewById(R.id.phone_number_label)
    }

    fun setModel(model: InterviewInfoModel) {
        typeText?.text = model.type
        membersText?.text = model.members
        titleText?.text = model.title
        requestIdText?.text = model.requestId

        val number = model.phoneNumber
        // A null or empty phoneNumber hides both the label and the number instead of showing a
        // blank section.
        if (!TextUtils.isEmpty(number)) {
            phoneNumberLabel?.visibility = VISIBLE
            phoneNumberLabel?.text = model.phoneNumberLabel

            phoneNumberText?.setMoreLessTextColor(R.color.mango)
            phoneNumberText?.setTypeface(null, Typeface.BOLD)

            // The match ignores case, so a label that differs from the localized video label only
            // in letter case still counts as video.
            val isVideoNumber = LocalizedLabels.getVideoLabelUpper(context).equals(model.phoneNumberLabel, true)

            // For video interviews the signature placeholder is swapped for the localized text
            val replacedText = if (isVideoNumber && number?.contains(context.getString(R.string.label_notes_signature_text)) == true) {
                number.replace(context.getString(R.string.label_notes_signature_text), LocalizedLabels.getNotesSignatureText(context))
            } else {
                // Non-video labels, and numbers without the placeholder, are shown unchanged.
                number
            }

            phoneNumberText?.setCompleteText(replacedText, 24)
            phoneNumberText?.visibility = VISIBLE

        } else {
            phoneNumberLabel?.visibility = GONE
            phoneNumberText?.visibility = GONE
        }
    }
}
