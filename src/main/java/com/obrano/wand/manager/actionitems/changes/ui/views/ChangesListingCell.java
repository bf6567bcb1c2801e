/*
 * Binds one changes action item into a list row. onFinishInflate looks up the child views once.
 * Each later setModel call fills the header texts through one of three type-specific helpers,
 * wires the check box, and colours the separators from the neighbouring items. Each helper reads a
 * map of header keys from the card builder and sets only the views whose key has text, so a reused
 * row keeps earlier text for keys that are now empty. Check changes reach the adapter's listener
 * through a weak reference, carrying the cell's current action item. setModel and setPositionTag
 * rely on inflation having finished first.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.CheckBoxTouchDelegate;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import app.actionitems.adapter.GroupHeaderAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.changes.model.ChangesCardBuilder;

public class ChangesListingCell extends LinearLayout {
    private CheckBox checkBox;
    private TextView firstLeftHeaderText;
    private TextView secondLeftHeaderText;
    private TextView thirdLeftHeaderText;
    private TextView firstRightHeaderText;
    private TextView firstRightHeaderValueText;
    private TextView secondRightHeaderText;
    private TextView secondRightHeaderValueText;
    private TextView thirdRightHeaderText;
    private TextView delegateText;
    /**
     * Card builder last passed to setModel; getItem and the check handler both read it, so both
     * need setModel to have run at least once.
     */
    private ChangesCardBuilder model;
    private View topSeparator;
    private View bottomSeparator;

    /**
     * Held weakly so the row does not keep the adapter's listener reachable; once the listener has
     * been collected, check events are dropped.
     */
    private WeakReference<GroupHeaderAdapter.ItemCheckListener> listenerRef;

    public ChangesListingCell(Context context) {
        super(context);
    }

    public ChangesListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangesListingCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Billing cards show FOURTH_LEFT_HEADER_TEXT in the third left slot and read no THIRD_LEFT
     * key. A missing or empty value leaves that view's current text unchanged; the second right
     * and delegate views are hidden instead.
     */
    private void setModelForBilling(ChangesCardBuilder model) {
        HashMap<String, String> map = model.toHeaderMap();
        if (!TextUtils.isEmpty(map.get("FIRST_LEFT_HEADER_TEXT"))) {
            firstLeftHeaderText.setText(map.get("FIRST_LEFT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("SECOND_LEFT_HEADER_TEXT"))) {
            secondLeftHeaderText.setText(map.get("SECOND_LEFT_HEADER_TEXT"));
        }
        // Set as plain text, whereas the threshold path renders this same key as HTML.
        if (!TextUtils.isEmpty(map.get("FOURTH_LEFT_HEADER_TEXT"))) {
            thirdLeftHeaderText.setText(map.get("FOURTH_LEFT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_TEXT"))) {
            firstRightHeaderText.setText(map.get("FIRST_RIGHT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_VAL_TEXT"))) {
            firstRightHeaderValueText.setText(map.get("FIRST_RIGHT_HEADER_VAL_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("SECOND_RIGHT_HEADER_TEXT"))) {
            secondRightHeaderText.setVisibility(View.VISIBLE);
            secondRightHeaderText.setText(map.get("SECOND_RIGHT_HEADER_TEXT"));
        } else {
            secondRightHeaderText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(map.get("SECOND_RIGHT_HEADER_VAL_TEXT"))) {
            secondRightHeaderValueText.setVisibility(View.VISIBLE);
            secondRightHeaderValueText.setText(map.get("SECOND_RIGHT_HEADER_VAL_TEXT"));
        } else {
            secondRightHeaderValueText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(map.get("DELEGATE_TEXT"))) {
            delegateText.setVisibility(VISIBLE);
            delegateText.setText(map.get("DELEGATE_TEXT"));
        } else {
            delegateText.setVisibility(GONE);
        }
    }

    /**
     * Change-order cards fill all three left views, rendering THIRD_LEFT_HEADER_TEXT as HTML
     * through Html.fromHtml while every other value is set as plain text. Empty or absent keys
     * leave a view's previous text in place; only the second right pair and the delegate text are
     * hidden when empty.
     */
    private void setModelForChangeOrder(ChangesCardBuilder model) {
        HashMap<String, String> map = model.toHeaderMap();

        if (!TextUtils.isEmpty(map.get("FIRST_LEFT_HEADER_TEXT")))
            firstLeftHeaderText.setText(map.get("FIRST_LEFT_HEADER_TEXT"));
        if (!TextUtils.isEmpty(map.get("SECOND_LEFT_HEADER_TEXT")))
            secondLeftHeaderText.setText(map.get("SECOND_LEFT_HEADER_TEXT"));
        if (!TextUtils.isEmpty(map.get("THIRD_LEFT_HEADER_TEXT")))
            thirdLeftHeaderText.setText(Html.fromHtml(map.get("THIRD_LEFT_HEADER_TEXT")));

        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_TEXT")))
            firstRightHeaderText.setText(map.get("FIRST_RIGHT_HEADER_TEXT"));
        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_VAL_TEXT")))
            firstRightHeaderValueText.setText(map.get("FIRST_RIGHT_HEADER_VAL_TEXT"));

        if (!TextUtils.isEmpty(map.get("SECOND_RIGHT_HEADER_TEXT"))) {
            secondRightHeaderText.setVisibility(View.VISIBLE);
            secondRightHeaderText.setText(map.get("SECOND_RIGHT_HEADER_TEXT"));
        } else {
            secondRightHeaderText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(map.get("SECOND_RIGHT_HEADER_VAL_TEXT"))) {
            secondRightHeaderValueText.setVisibility(View.VISIBLE);
            secondRightHeaderValueText.setText(map.get("SECOND_RIGHT_HEADER_VAL_TEXT"));
        } else {
            secondRightHeaderValueText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(map.get("DELEGATE_TEXT"))) {
            delegateText.setVisibility(VISIBLE);
            delegateText.setText(map.get("DELEGATE_TEXT"));
        } else {
            delegateText.setVisibility(GONE);
        }
    }

    /**
     * Threshold cards show FOURTH_LEFT_HEADER_TEXT as HTML in the third right view, which setModel
     * has already hidden, so that view stays hidden when the key is empty. This helper never
     * touches the second right pair, so those two views keep the visibility and text left by the
     * row's previous bind.
     */
    private void setModelForThreshold(ChangesCardBuilder model) {
        HashMap<String, String> map = model.toHeaderMap();
        if (!TextUtils.isEmpty(map.get("FIRST_LEFT_HEADER_TEXT"))) {
            firstLeftHeaderText.setText(map.get("FIRST_LEFT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("SECOND_LEFT_HEADER_TEXT"))) {
            secondLeftHeaderText.setText(map.get("SECOND_LEFT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("THIRD_LEFT_HEADER_TEXT"))) {
            thirdLeftHeaderText.setText(map.get("THIRD_LEFT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_TEXT"))) {
            firstRightHeaderText.setText(map.get("FIRST_RIGHT_HEADER_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("FIRST_RIGHT_HEADER_VAL_TEXT"))) {
            firstRightHeaderValueText.setText(map.get("FIRST_RIGHT_HEADER_VAL_TEXT"));
        }
        if (!TextUtils.isEmpty(map.get("FOURTH_LEFT_HEADER_TEXT"))) {
            thirdRightHeaderText.setVisibility(View.VISIBLE);
            thirdRightHeaderText.setText(Html.fromHtml(map.get("FOURTH_LEFT_HEADER_TEXT")));
        }
        if (!TextUtils.isEmpty(map.get("DELEGATE_TEXT"))) {
            delegateText.setVisibility(VISIBLE);
            delegateText.setText(map.get("DELEGATE_TEXT"));
        } else {
            delegateText.setVisibility(GONE);
        }
    }

    /**
     * Reads through the model set by setModel; before the first bind the model is null and this
     * throws NullPointerException.
     */
    public ChangesCardActionItem getItem() {
        return model.getActionItem();
    }

    /**
     * Caches every child view once inflation completes; setModel dereferences these fields, so it
     * needs a cell inflated from a layout that contains all of these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        checkBox = findViewById(R.id.check);
        final CheckBoxTouchDelegate checkBoxTouchDelegate = findViewById(R.id.check_box_delegate);
        firstLeftHeaderText = findViewById(R.id.first_left_header_text);
        secondLeftHeaderText = findViewById(R.id.second_left_header_text);
        thirdLeftHeaderText = findViewById(R.id.third_left_header_text);
        firstRightHeaderText = findViewById(R.id.first_header_right_text);
        firstRightHeaderValueText = findViewById(R.id.first_header_right_value_text);
        secondRightHeaderText = findViewById(R.id.second_header_right_text);
        secondRightHeaderValueText = findViewById(R.id.second_header_right_value_text);
        thirdRightHeaderText = findViewById(R.id.third_right_header_text);
        delegateText = findViewById(R.id.delegate_text);
        topSeparator = findViewById(R.id.top_separator);
        bottomSeparator = findViewById(R.id.bottom_separator);
    }

    /**
     * Binds model and uses previousModel and nextModel, either of which may be null at the ends of
     * the list, only to choose separator visibility and colour. An item type other than the three
     * handled here runs no helper, so every header view except the third right one keeps what the
     * previous bind left.
     */
    public void setModel(final ChangesCardBuilder previousModel, final ChangesCardBuilder model, final ChangesCardBuilder nextModel, final GroupHeaderAdapter.ItemCheckListener listener) {
        this.model = model;
        // Only threshold cards show the third right view; a reused row hides it first.
        thirdRightHeaderText.setVisibility(View.GONE);
        switch (model.getActionItem().getItemType()) {
            case BaseActionItem.Type.CHANGE_ORDER :
                setModelForChangeOrder(model);
                break;
            case BaseActionItem.Type.THRESHOLD_HEADCOUNT :
                setModelForThreshold(model);
                break;
            case BaseActionItem.Type.BILLING:
                setModelForBilling(model);
                break;
        }

        // A new reference on every bind, so a reused row reports to the latest listener.
        listenerRef = new WeakReference<>(listener);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Reads ChangesListingCell.this.model at event time rather than a captured value,
                // so a recycled row reports the item it currently shows.
                GroupHeaderAdapter.ItemCheckListener current = listenerRef != null ? listenerRef.get() : null;
                if (current != null) {
                    current.onItemChecked(isChecked,
                            ChangesListingCell.this.model.getActionItem());
                }
            }
        });

        // The change listener is already installed, so when the restored state differs from the
        // box's current state, this call itself reports onItemChecked for the item.
        checkBox.setChecked(model.getActionItem().checked);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the box, and the change then reaches the
                // listener through the handler above.
                checkBox.setChecked(!checkBox.isChecked());

            }
        });

        // Approvable items draw a blue top line. Otherwise the line is hidden under an approvable
        // predecessor, whose blue bottom line already separates the two rows, and is drawn silver
        // in every other case.
        if (this.model.getActionItem().canApprove()) {
            topSeparator.setVisibility(VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else {
            if (previousModel != null && previousModel.getActionItem().canApprove()) {
                topSeparator.setVisibility(GONE);
            } else {
                topSeparator.setVisibility(VISIBLE);
                topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
            }
        }

        // This mirrors the top rule: the bottom line is hidden above an approvable successor,
        // since that row draws its own blue top. Example: approvable A followed by non-approvable
        // B gives A a blue top and a blue bottom, and gives B a hidden top and, with no approvable
        // row after it, a silver bottom.
        if (nextModel != null && nextModel.getActionItem().canApprove()) {
            bottomSeparator.setVisibility(GONE);
        } else {
            if (this.model.getActionItem().canApprove()) {
                bottomSeparator.setVisibility(VISIBLE);
                bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
            } else {
                bottomSeparator.setVisibility(VISIBLE);
                bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
            }
        }
    }

    /**
     * Stores the row position as a keyed tag on the check box; before inflation has found the box,
     * the call does nothing.
     */
    public void setPositionTag(int position) {
        if (checkBox != null) {
            checkBox.setTag(-99, position);
        }
    }
}
