/*
 * Displays one project action item as a card. After XML inflation, onFinishInflate caches the
 * child views and sets the labels that do not depend on an item. setModel then stores the
 * callbacks weakly and binds the item's supplier, billing ID, week-ending date, amount and
 * manager. The card's border and amount color come from canApprove and flag. The approve and
 * reject buttons pass the item to onItemEdit and onItemRemove while a callback is still reachable.
 * setModel must run after inflation, because bindItem uses the cached views.
 */
package com.obrano.wand.manager.actionitems.project.ui.views;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Locale;

public class TelvaRoListingCardViewCell extends CardView {


    private RelativeLayout containerLayout;
    private TextView titleTextView;
    private ImageButton approveButton;
    private ImageButton rejectButton;
    private TextView workerNameTextView;
    private TextView billingIdTextView;
    private TextView weekEndingLabelTextView;
    private TextView weekEndingValueTextView;
    private TextView projectTotalLabelTextView;
    private TextView projectTotalValueTextView;
    private TextView delegateValueTextView;
    private TextView delegateLabelTextView;
    private ImageView attachmentIconView;
    /**
     * Held weakly so the card does not keep the adapter's callbacks alive. Each setModel replaces
     * it, and the click handlers read it again when a click happens.
     */
    private WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listener;




    public TelvaRoListingCardViewCell(Context context) {
        super(context);
    }

    /**
     * Sets text, visibility, background and color from the item first. The buttons are wired last,
     * and only when a live callback exists.
     */
    private void bindItem(final ProjectCardActionItem item) {
        delegateLabelTextView.setText(LocalizedLabels.instance.getRequisitionManagerLabel(getContext()));
        // Item type 8 gets the time label. Any other type, including 0, gets the expense label.
        String billingTypeLabel = item.getItemType() != 8 ? LocalizedLabels.instance.getTelvaRoExpenseLabel(getContext()) : LocalizedLabels.instance.getTelvaRoTimeText(getContext());
        titleTextView.setText(billingTypeLabel);
        workerNameTextView.setText(item.supplierName);
        // The label and the ID are joined with no separator, so any spacing must come from the
        // label itself. String.valueOf stops MessageFormat from adding locale grouping, so id
        // 12345 prints as 12345 rather than 12,345.
        String billingIdText = MessageFormat.format("{0}{1}", LocalizedLabels.instance.getBillingIdLabel(getContext()), String.valueOf(item.id));
        billingIdTextView.setText(billingIdText);
        weekEndingValueTextView.setText(DateUtils2.mediumDateFormat(getContext()).format(item.weekEndingDate));
        attachmentIconView.setVisibility(item.hasAttachments ? View.VISIBLE : View.GONE);
        Spanned projectTotal = TextUtils.formatCurrency(item.amount, item.currency);
        projectTotalValueTextView.setText(projectTotal);
        // Border precedence: an approvable item gets the blue stroke even when flagged. A flagged
        // item that cannot be approved gets the red stroke. Anything else gets a plain white fill.
        if (item.canApprove())
            containerLayout.setBackgroundResource(R.drawable.common_bg_rect_blue_stroke);
        else if (item.flag)
            containerLayout.setBackgroundResource(R.drawable.common_bg_rect_red_stroke);
        else
            containerLayout.setBackgroundResource(R.color.white);

        // The amount color depends on flag alone, so a flagged approvable item has a blue border
        // with a red amount.
        projectTotalValueTextView.setTextColor(ContextCompat.getColor(getContext(), item.flag ? R.color.blood_red : R.color.slate_3));

        if (item.canApprove()) {
            delegateLabelTextView.setVisibility(View.VISIBLE);
            delegateValueTextView.setVisibility(View.VISIBLE);
            // A null first or last name prints as the text null, because %s formats null that way.
            delegateValueTextView.setText(String.format(Locale.US, "%s %s", item.managerFirstName, item.managerLastName));
        } else {
            // INVISIBLE rather than GONE keeps the manager row's space in the layout.
            delegateLabelTextView.setVisibility(View.INVISIBLE);
            delegateValueTextView.setVisibility(View.INVISIBLE);
        }

        if (listener == null || listener.get() == null)
            return;
        approveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, because the callback may be collected between binding
                // and the click.
                EditableActionItemAdapter.ActionItemCallbacks callbacks = listener.get();
                if (callbacks != null)
                    callbacks.onItemEdit(item);
            }
        });
        rejectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditableActionItemAdapter.ActionItemCallbacks callbacks = listener.get();
                if (callbacks != null)
                    callbacks.onItemRemove(item);
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = findViewById(R.id.container_layout);
        titleTextView = findViewById(R.id.title_text_view);
        workerNameTextView = findViewById(R.id.worker_name_text_view);
        billingIdTextView = findViewById(R.id.billing_id_text_view);
        weekEndingLabelTextView = findViewById(R.id.week_ending_label_tv);
        weekEndingLabelTextView.setText(LocalizedLabels.instance.getWeekEndingHeader(getContext()));

        weekEndingValueTextView = findViewById(R.id.week_ending_value_tv);
        projectTotalLabelTextView = findViewById(R.id.project_total_label_tv);
        projectTotalLabelTextView.setText(LocalizedLabels.instance.getProjectTotalLabel(getContext()));
        projectTotalValueTextView = findViewById(R.id.project_total_value_tv);
        delegateValueTextView = findViewById(R.id.delegate_value_text_view);
        delegateLabelTextView = findViewById(R.id.delegate_label_text_view);
        delegateLabelTextView.setText(LocalizedLabels.instance.getRequisitionManagerLabel(getContext()));
        attachmentIconView = findViewById(R.id.attachment_icon_view);
        approveButton = findViewById(R.id.approve_btn);
        rejectButton = findViewById(R.id.reject_btn);
    }

    public void setModel(ProjectCardActionItem item, EditableActionItemAdapter.ActionItemCallbacks listener) {
        // The listener is wrapped even when it is null, so bindItem has to check get() rather than
        // the field.
        this.listener = new WeakReference<>(listener);
        bindItem(item);
    }

    /**
     * Two-argument form used when the card is inflated from XML.
     */
    public TelvaRoListingCardViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelvaRoListingCardViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
