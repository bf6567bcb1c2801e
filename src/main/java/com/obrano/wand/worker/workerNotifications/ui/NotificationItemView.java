/*
 * Draws one notification row. onFinishInflate binds the title, subtitle, icon and divider views,
 * and setData fills them according to the notification type. The divider is a plain colour for the
 * last item and an inset divider otherwise. Rejected expenses and time cards show a period-ending
 * subtitle built with MessageFormat, while program office rows show only the subject. setData
 * depends on views found in onFinishInflate.
 */
package com.obrano.wand.worker.workerNotifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import app.resources.ViewIds;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.BaseNotification.NotificationItemType;
import com.obrano.wand.common.notification.dto.Notification;

import java.text.MessageFormat;

import app.labels.LocalizedLabels;

import adapters.AddCandidateListListener;

public class NotificationItemView extends RelativeLayout {

    private ImageView imageView;
    private TextView subtitleView;
    private TextView titleView;
    private View divider;

    public NotificationItemView(Context context) {
        super(context);
    }
    public NotificationItemView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
    public NotificationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(ViewIds.title);
        subtitleView = findViewById(ViewIds.sub_title);
        imageView = findViewById(ViewIds.item_imageview);
        divider = findViewById(ViewIds.divider);
    }

    public void setListener(AddCandidateListListener.ItemClickListener listener) {

    }

    public void setData(BaseNotification event) {
        // The subtitle is made visible on every call, because a program office row hides it and a
        // later call may fill it with other content.
        subtitleView.setVisibility(VISIBLE);
        if (event.isLastItem) {
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pinkish_grey));
        } else {
            divider.setBackgroundResource(R.drawable.common_divider_with_left_margin);
        }
        // A type with no case here leaves the icon, title and subtitle as the previous call set
        // them.
        switch (event.getNotificationType()) {
                case NotificationItemType.REJECTED_EXPENSE:
                    Notification.RejectedExpense expense = (Notification.RejectedExpense) event;
                    imageView.setImageResource(R.drawable.expense_rejected_icon);
                    titleView.setText(expense.title);
                    String periodEndingStr = LocalizedLabels.getBillingPeriodEnding(getContext());
                    if (expense.isMultipleExpensesAreSubmittedWithSameBid) {
                        // The localized label is passed as a MessageFormat argument, so any
                        // quote or brace in it is shown as written.
                        subtitleView.setText(MessageFormat.format("{0} {1}", periodEndingStr, expense.weekEnding));
                    } else {
                        String categoryStr = getContext().getString(R.string.category);
                        // Example: for category Meals and week ending W, the text is the category
                        // label, a colon and Meals, then a new line with the period-ending label
                        // and W.
                        subtitleView.setText(MessageFormat.format("{0}: {1}\n{2} {3}", categoryStr, expense.category, periodEndingStr, expense.weekEnding));
                    }
                    break;
                case NotificationItemType.REJECTED_TIME_CARD:
                    Notification.RejectedTimeCards timeCards = (Notification.RejectedTimeCards) event;
                    imageView.setImageResource(R.drawable.add_time_icon);
                    titleView.setText(timeCards.title);
                    subtitleView.setText(MessageFormat.format("{0} {1}", LocalizedLabels.workPeriodEnding(getContext()), timeCards.weekEnding));
                    break;
            case NotificationItemType.PROGRAM_OFFICE:
                Notification.ProgramOffice programObj = (Notification.ProgramOffice) event;
                imageView.setImageResource(R.drawable.history_icon);
                titleView.setText(programObj.subject);
                subtitleView.setVisibility(GONE);
                break;
        }
    }

}
