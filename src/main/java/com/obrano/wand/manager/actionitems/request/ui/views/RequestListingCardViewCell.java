/*
 * Card for one request in a listing, filled from a RequestCardPresenter's field map and wired to
 * an adapter callback. setModel copies the map's text into the views, gives cards with a pending
 * action a bordered background and a visible delegate line, shows the job title only for item type
 * 20, and routes the approve and reject buttons to onItemEdit and onItemRemove. Views are bound
 * once in onFinishInflate, which must precede setModel, and getItem needs setModel to have run.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.cards.RequestCardPresenter;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RequestListingCardViewCell extends CardView {

    /**
     * The card does not keep the callback object alive; once it is collected, get() returns null.
     */
    private WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listenerRef;
    private TextView approvalTextView;
    private TextView designationView;
    private TextView requestedByLabelView;
    private TextView requestedByView;
    private TextView dateRequestedView;
    private TextView dateRequestedLabelView;
    private TextView estimatedCostView;
    private RelativeLayout containerLayout;
    private TextView delegateLabelView;
    private TextView delegateView;
    private ImageButton approveButton;
    private ImageButton rejectButton;
    private TextView estimatedCostLabelView;
    private TextView jobTitleView;
    private RequestCardPresenter itemModel;

    public RequestCardActionItem getItem() {
        return itemModel.getItem();
    }

    public RequestListingCardViewCell(Context context) {
        super(context);
    }

    public RequestListingCardViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestListingCardViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        approvalTextView = findViewById(R.id.approval_text);
        designationView = findViewById(R.id.designation);
        jobTitleView = findViewById(R.id.job_title_candidate_hire);
        requestedByLabelView = findViewById(R.id.requested_by_text);
        requestedByView = findViewById(R.id.requested_by);
        delegateLabelView = findViewById(R.id.delegate_label_text_view);
        delegateView = findViewById(R.id.delegate_value_text_view);
        estimatedCostView = findViewById(R.id.estimated_cost);
        estimatedCostLabelView = findViewById(R.id.estimated_cost_label);
        dateRequestedView = findViewById(R.id.date_requested);
        dateRequestedLabelView = findViewById(R.id.date_requested_label);
        // The date label is localized once at inflation; setModel changes only the date value.
        dateRequestedLabelView.setText(LocalizedLabels.instance.getDateRequested(getContext()));
        containerLayout = findViewById(R.id.container_layout);
        approveButton = findViewById(R.id.approve_btn);
        rejectButton = findViewById(R.id.reject_btn);
    }

    public void setModel(RequestCardPresenter model, EditableActionItemAdapter.ActionItemCallbacks listener) {
        this.itemModel = model;
        this.listenerRef = new WeakReference<>(listener);

        // Each view reads one fixed key from this map; a missing key gives null, which a TextView
        // shows as empty.
        HashMap<String, String> fields = itemModel.toFieldMap();

        approvalTextView.setText(fields.get("APPROVAL_VALUE_TEXT"));
        designationView.setText(fields.get("DESIGNATION_TEXT"));
        requestedByLabelView.setText(fields.get("REQUESTED_BY_LABEL_TEXT"));

        requestedByView.setText(fields.get("REQUESTED_BY_VALUE_TEXT"));
        estimatedCostLabelView.setText(fields.get("ESTIMATED_COST_LABEL"));
        estimatedCostView.setText(fields.get("ESTIMATED_COST_VALUE"));
        dateRequestedView.setText(fields.get("DATE_REQUESTED_VALUE"));

        if (itemModel.hasPendingAction()) {
            delegateLabelView.setVisibility(View.VISIBLE);
            delegateView.setVisibility(View.VISIBLE);
            delegateView.setText(fields.get("DELEGATE_MGR_NAME"));

            // A blue-stroke background marks a card with a pending action; the else branch
            // restores plain white, which a recycled card needs.
            containerLayout.setBackgroundResource(R.drawable.common_bg_rect_blue_stroke);
        } else {
            containerLayout.setBackgroundResource(R.color.white);
            // INVISIBLE rather than GONE keeps the delegate line's space, so the card's height
            // does not change with pending state.
            delegateLabelView.setVisibility(View.INVISIBLE);
            delegateView.setVisibility(View.INVISIBLE);
        }


        // Item type 20 is the only case that shows the job title line; every other type collapses
        // it.
        if (itemModel.getItem().getItemType() == 20) {
            jobTitleView.setVisibility(VISIBLE);
            jobTitleView.setText(fields.get("JOB_TITLE_CAND_HIRE"));
        } else {
            jobTitleView.setVisibility(GONE);
        }


        // Button listeners are set only when the callback is still alive at bind time; otherwise
        // the buttons keep whatever listeners they had before.
        if (listenerRef != null && listenerRef.get() != null) {
            approveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Approve maps to onItemEdit; itemModel is read from the field at click time,
                    // so a rebound card reports its current item.
                    listenerRef.get().onItemEdit(itemModel.getItem());
                }
            });

            rejectButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject maps to onItemRemove with the currently bound item.
                    listenerRef.get().onItemRemove(itemModel.getItem());
                }
            });
        }
    }
}
