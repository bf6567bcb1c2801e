/*
 * Base row for cost allocation entries that adds a custom-field list and a two-step delete to
 * TimeBaseRow. bind stores the host context and position, sets delete visibility for rows after
 * the first and fills the dl_customfield_list DynamicLinearLayout. Tapping a field opens the
 * host's value picker when the field is empty or reads Select, and otherwise clears the field.
 * Each change ends in onValueChanged for the subclass. The host context must implement
 * CustomFieldPicker, and onFinishInflate must have run before bind.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.time.dto.RequestCustomFields;

import java.util.List;

import app.time.adapters.CustomFieldsAdapter;

public abstract class TimeBaseCostAllocRow extends TimeBaseRow implements View.OnClickListener {

    private ImageButton deleteButton;

    private Button completeButton;

    private Context context;

    /**
     * Time of the last click that opened a picker; a clearing click resets it to 0 so the next
     * click is not throttled.
     */
    private long lastClickTime = 0;

    int position;

    public TimeBaseCostAllocRow(Context context) {
        super(context);
    }

    public TimeBaseCostAllocRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeBaseCostAllocRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private DynamicLinearLayout.RowItemClickListener createItemClickListener(final List<RequestCustomFields> customFields, final int rowPosition,
                                                                             final CustomFieldsAdapter adapter) {
        return new DynamicLinearLayout.RowItemClickListener() {
            @Override
            public void onRowItemClick(View v, final int rowId) {
                long currentTime = SystemClock.elapsedRealtime();
                // ignore repeated clicks within two seconds of opening a picker
                if (currentTime - lastClickTime > 2000) {
                    // The value is read before the delayed toggle, so the throttle follows what
                    // the click is about to do: opening a picker starts the two-second window, and
                    // clearing does not.
                    String value = adapter.getItem(rowId).value;
                    if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Select")) {
                        lastClickTime = currentTime;
                    } else {
                        lastClickTime = 0;
                    }

                    // The field id must be a decimal string; Long.parseLong throws on anything
                    // else.
                    final long id = Long.parseLong(adapter.getItem(rowId).id);
                    // Before bind sets the context nothing happens, though lastClickTime may
                    // already have been updated.
                    if (context != null) {
                        UiUtils.hideKeyboard(context, TimeBaseCostAllocRow.this);
                        // The toggle runs 500 ms later on the looper of the clicking thread, after
                        // the keyboard hide request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toggleCustomField(rowPosition, adapter, rowId, id);
                            }
                        }, 500);
                    }
                }
            }
        };
    }

    protected abstract void onValueChanged();

    /**
     * With no fields the adapter is never set, so the list stays empty, and the separator is
     * hidden if the layout has one.
     */
    private void setupCustomFields(List<RequestCustomFields> customFields, final int rowPosition) {
        if (customFields != null && customFields.size() > 0) {
            final CustomFieldsAdapter adapter = new CustomFieldsAdapter(getContext().getApplicationContext(), customFields);
            DynamicLinearLayout list = findViewById(R.id.dl_customfield_list);
            // No divider after the last field; between fields a dynamic divider of 0.5 scaled by
            // density is drawn with the left-margin drawable.
            list.setDividerAtTheEndVisibility(false);
            list.setDividerHeight(.5f);
            list.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.common_divider_with_left_margin));
            list.setOnRowItemClickListener(createItemClickListener(customFields, rowPosition, adapter));
            // Set last: setAdapter rebuilds the list at once, so the divider settings and the
            // click listener must already be in place.
            list.setAdapter(adapter);
        } else {
            View findViewById = findViewById(R.id.separator_cust_field);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
    }

    private void setDeleteButtonVisibilty(boolean visible) {
        if (visible) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    /**
     * Accepts a comma as the decimal separator, so "12,5" becomes 12.5. Text that still fails to
     * parse yields 0, for example empty text, or "1,234.5", which turns into "1.234.5".
     */
    public static float parseFloatValue(Editable text) {
        float value = 0;
        String string = text.toString();
        try {
            if (string.contains(",")) {
                string = string.replace(",", ".");
            }
            value = Float.parseFloat(string);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    @Override
    void hideKeyboardIfOutside(MotionEvent ev, EditText editText) {
        if (editText != null) {
            super.hideKeyboardIfOutside(ev, editText);
        }
    }

    private void toggleCustomField(final int rowPosition, final CustomFieldsAdapter adapter, final int itemIndex, final long itemId) {
        String value = adapter.getItem(itemIndex).value;
        // Empty or Select means there is no value yet. onValueChanged fires once before the picker
        // opens and again when a value is chosen, and the list is refreshed through the adapter's
        // observer. A set value is cleared to empty instead, so the next tap opens the picker.
        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Select")) {
            onValueChanged();
            CustomFieldPicker customFieldPicker = (CustomFieldPicker) context;
            ValueSelectListener listener = new ValueSelectListener() {
                @Override
                public void onValueSelected(String newValue) {
                    adapter.getItem(itemIndex).value = newValue;
                    adapter.notifyDataSetChanged();
                    onValueChanged();
                }
            };
            customFieldPicker.showValuePicker(rowPosition, itemId, listener, rowType == null ? null : rowType);
        } else {
            adapter.getItem(itemIndex).value = "";
            adapter.notifyDataSetChanged();
            onValueChanged();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events are checked, before the event reaches the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (completeButton != null) {
                hideButtonIfOutside(ev, completeButton);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    void bind(Context context, List<RequestCustomFields> customFields, int position, boolean showDeleteButton) {
        this.context = context;
        this.position = position;
        // Row 0 keeps the delete button's layout visibility whatever showDeleteButton says.
        if (position != 0) {
            setDeleteButtonVisibilty(showDeleteButton);
        }
        setupCustomFields(customFields, position);
    }

    @Override
    public void onClick(View v) {
        // The first button swaps itself for the confirm button, and only the confirm button
        // notifies the row listener.
        switch (v.getId()) {
            case R.id.btn_listitem_delete:
                completeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                break;
            case R.id.btn_listitem_delete_complete:
                if (listener != null) {
                    listener.onRowSelected(position);
                }
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deleteButton = findViewById(R.id.btn_listitem_delete);
        completeButton = findViewById(R.id.btn_listitem_delete_complete);
        completeButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }


    public interface CustomFieldPicker {
        void showValuePicker(int position, long rowId, ValueSelectListener listener, String rowType);
    }

    public interface ValueSelectListener {
        void onValueSelected(String newValue);
    }
}
