/*
 * Row for one request in a grouped, selectable list, filled from a RequestCardPresenter's field
 * map. setModel also takes the neighbouring rows' presenters, so separators next to rows with a
 * pending action merge into a single blue line. It either enables a selection checkbox whose
 * changes go to an ItemCheckListener or, for item type 20, disables selection and clears the
 * item's checked flag. The item's checked field is the selection state that survives rebinding,
 * and the checkbox is reset from it on each bind.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.actionitems.cards.RequestCardPresenter;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.CheckBoxTouchDelegate;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RequestListingCell extends LinearLayout {

    /**
     * Weak so the row does not keep the listener alive; assigned only on the selectable path.
     */
    private WeakReference<GroupHeaderAdapter.ItemCheckListener> listenerRef;
    private TextView approvalTextView;
    private TextView designationView;
    private TextView requestedByLabelView;
    private TextView requestedByView;
    private TextView dateRequestedView;
    private TextView estimatedCostView;
    private TextView delegateLabelView;
    private TextView delegateView;
    private CheckBox selectCheckBox;
    private View topSeparator;
    private View bottomSeparator;
    private Space extraSpace;
    private CheckBoxTouchDelegate selectTouchDelegate;

    private RequestCardPresenter itemModel;

    public RequestCardActionItem getItem() {
        return itemModel.getItem();
    }

    /**
     * Returns 0L instead of failing when no model is bound yet, unlike getItem, which needs
     * setModel to have run.
     */
    public Long getItemId() {
        if (itemModel != null) {
            return itemModel.getItem().id;
        }

        return 0L;
    }

    public RequestListingCell(Context context) {
        super(context);
    }

    public RequestListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        approvalTextView = findViewById(R.id.approval_text);
        designationView = findViewById(R.id.designation);
        requestedByLabelView = findViewById(R.id.requested_by_text);
        requestedByView = findViewById(R.id.requested_by);
        estimatedCostView = findViewById(R.id.estimated_cost);
        dateRequestedView = findViewById(R.id.date_requested);
        delegateLabelView = findViewById(R.id.delegate_label_text_view);
        delegateView = findViewById(R.id.delegate_value_text_view);
        selectTouchDelegate = findViewById(R.id.select_change_click_area);
        selectCheckBox = findViewById(R.id.select_change);
        extraSpace = findViewById(R.id.extra_space);
        topSeparator = findViewById(R.id.top_separator);
        bottomSeparator = findViewById(R.id.bottom_separator);

        // The delegate label text is fixed at inflation; only its visibility changes per bind.
        delegateLabelView.setText(LocalizedLabels.instance.getRequisitionManagerLabel(getContext()));
    }

    public void setModel(RequestCardPresenter previousModel, RequestCardPresenter model, RequestCardPresenter nextModel, GroupHeaderAdapter.ItemCheckListener listener) {

        this.itemModel = model;
        // previousModel and nextModel may be null at the ends of the list; model may not.
        HashMap<String, String> fields = model.toFieldMap();

        approvalTextView.setText(fields.get("APPROVAL_VALUE_TEXT"));
        designationView.setText(fields.get("DESIGNATION_TEXT"));
        requestedByLabelView.setText(fields.get("REQUESTED_BY_LABEL_TEXT"));

        requestedByView.setText(fields.get("REQUESTED_BY_VALUE_TEXT"));
        estimatedCostView.setText(fields.get("ESTIMATED_COST_VALUE"));
        dateRequestedView.setText(fields.get("DATE_REQUESTED_VALUE"));

        if (itemModel.hasPendingAction()) {
            delegateLabelView.setVisibility(View.VISIBLE);
            delegateView.setVisibility(View.VISIBLE);
            delegateView.setText(fields.get("DELEGATE_MGR_NAME"));
        } else {
            // INVISIBLE keeps the delegate line's space, so rows have the same height whether or
            // not they are pending.
            delegateLabelView.setVisibility(View.INVISIBLE);
            delegateView.setVisibility(View.INVISIBLE);
        }

        // Traced for a plain row followed by a pending row: the plain row's bottom is GONE because
        // next is pending and the pending row's top is blue, so one blue line shows; for a pending
        // row followed by a plain row, the pending bottom is blue and the plain top is GONE; two
        // plain rows each draw a silver line.
        if (itemModel.hasPendingAction()) {
            topSeparator.setVisibility(View.VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else if (previousModel != null && previousModel.hasPendingAction()) {
            topSeparator.setVisibility(View.GONE);
        } else {
            topSeparator.setVisibility(View.VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        }

        if (nextModel != null && nextModel.hasPendingAction()) {
            bottomSeparator.setVisibility(View.GONE);
        } else if (itemModel.hasPendingAction()) {
            bottomSeparator.setVisibility(View.VISIBLE);
            bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else {
            bottomSeparator.setVisibility(View.VISIBLE);
            bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        }


        // Item type 20 rows cannot be selected; the checked-change listener is removed before
        // setChecked(false), so clearing the box here reports nothing, and the model's checked
        // flag is cleared to match.
        if (model.getItem().getItemType() == 20) {
            extraSpace.setVisibility(View.VISIBLE);
            selectTouchDelegate.setEnabled(false);
            selectTouchDelegate.setVisibility(View.GONE);
            selectCheckBox.setEnabled(false);
            selectCheckBox.setOnCheckedChangeListener(null);
            setOnClickListener(null);
            // This must follow setOnClickListener(null), since setOnClickListener marks the view
            // clickable even when given null.
            setClickable(false);
            selectCheckBox.setChecked(false);
            model.getItem().checked = false;

        } else {
            extraSpace.setVisibility(View.GONE);
            selectTouchDelegate.setVisibility(View.VISIBLE);
            selectTouchDelegate.setEnabled(true);
            selectCheckBox.setEnabled(true);

            listenerRef = new WeakReference<>(listener);

            // The listener is attached before the checked state is restored, so on a recycled row
            // whose box differs from the item's checked flag, setChecked below reports
            // onItemChecked for that item.
            selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listenerRef != null && listenerRef.get() != null)
                        listenerRef.get().onItemChecked(isChecked, itemModel.getItem());
                }
            });

            selectCheckBox.setChecked(model.getItem().checked);

            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the box, which goes through the same
                    // checked-change listener.
                    selectCheckBox.setChecked(!selectCheckBox.isChecked());
                }
            };
            setOnClickListener(clickListener);
        }
    }

    public void setPositionTag(int position) {
        if (selectCheckBox != null) {
            // Stores the position under key -99 on the checkbox; does nothing if inflation has not
            // bound it.
            selectCheckBox.setTag(-99, position);
        }
    }

}
