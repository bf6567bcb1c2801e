/*
 * Renders a row that is either a program office notice or a pending timecard count. setData
 * branches on notification type 3. For a program office notice it shows the subject and lets the
 * flag drive the cancel button. For a timecard count it fills a localized template with the count,
 * highlights the third space-separated word in white on red and disables the button.
 * highlightSegment rewrites the view's current text, so it must run after the text is set.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notification.dto.PendingTimeCardCount;
import com.obrano.wand.common.ui.customview.CheckBoxTouchDelegate;

import java.text.MessageFormat;

import app.labels.LocalizedLabels;

import notification.NotificationAdapter;

public class MgrNotificationPmoAndTimeCardItemView extends MgrNotificationItemBaseView {

    private TextView detailView;
    private ImageView cancelButton;

    public MgrNotificationPmoAndTimeCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is split by the delimiter and the chosen segment's span runs from that segment's
     * first occurrence in the text to the next delimiter, or to the end. For example, "You have 5
     * timecards" split on " " at index 2 gives "5" at 9, and the next space at 10 gives span
     * [9,10). An out-of-range index leaves the text untouched; a text with a single segment is
     * highlighted whole.
     */
    private void highlightSegment(TextView textView, int segmentIndex, String delimeter) {
        int startIndex = 0;
        String currentText = textView.getText().toString();
        int endIndex = currentText.length();
        // split treats the delimiter as a regex while indexOf treats it literally. The two agree
        // only for delimiters without regex metacharacters.
        String[] splitArray = currentText.split(delimeter);

        if (segmentIndex >= 0 && segmentIndex <= splitArray.length - 1) {
            if (splitArray.length > 1) {
                // indexOf finds the first occurrence, so if the segment's text appears earlier in
                // the string, that earlier spot is highlighted instead.
                startIndex = currentText.indexOf(splitArray[segmentIndex]);
                endIndex = currentText.indexOf(delimeter, startIndex);

                if (endIndex == -1) {
                    endIndex = currentText.length();
                }
            }

            Spannable spannableText = new SpannableString(currentText);
            // A single empty state set matches every view state, so the text is white in all
            // states.
            ColorStateList fcs = new ColorStateList( new int[][] { new int[] {}}, new int[] {Color.WHITE});
            // A null family and a size of -1 keep the view's own font and size, so only the text
            // colour changes.
            TextAppearanceSpan spanText = new TextAppearanceSpan(null, Typeface.NORMAL, -1, fcs, null);
            BackgroundColorSpan bgColor = new BackgroundColorSpan(Color.RED);
            spannableText.setSpan(spanText, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableText.setSpan(bgColor, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannableText);
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        detailView = findViewById(R.id.timecard_or_pmo_detail);
        cancelButton = findViewById(R.id.cancel_button);

        CheckBoxTouchDelegate layout = findViewById(R.id.select_change_click_area);


    }

    public void setData(BaseNotification model, int labelRes, NotificationAdapter.Listener listener, boolean isAlreadyAppliedForThisRequisition) {
        // Type 3 is handled as a program office notice, as the cast shows. Any other type is cast
        // to PendingTimeCardCount and throws ClassCastException if it is something else.
        if (model.getNotificationType() == 3) {
            setButtonState(isAlreadyAppliedForThisRequisition, cancelButton, listener, labelRes);
            detailView.setText(((Notification.ProgramOffice)model).subject);
        } else {
            String labelTemplate = LocalizedLabels.INSTANCE.getTimecardsToApprove2(getContext());
            String txt = MessageFormat.format(labelTemplate, ((PendingTimeCardCount)model).data.pendingTimeCardCount);
            detailView.setText(txt);
            // Index 2 assumes the localized template places the count in its third space-separated
            // word.
            highlightSegment(detailView, 2, " ");
            // The count row always gets a disabled, non-clickable button.
            setButtonState(false, cancelButton, listener, labelRes);
        }
    }
}
