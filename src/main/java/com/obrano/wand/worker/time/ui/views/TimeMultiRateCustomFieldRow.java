/*
 * Displays one labelled custom field whose value text is also a select-or-clear control. Any value
 * other than the localized client-select label counts as set and shows a clear icon. Clicking a
 * set value resets the text to the select label and calls onReset. Clicking an unset value passes
 * the current text and the field key to onValueChanged. Outside edit mode, a touch overlay covers
 * the row and takes every touch.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.time.models.CustomFieldItem;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class TimeMultiRateCustomFieldRow extends FrameLayout implements
        View.OnClickListener {

    private TextView labelText;
    private TextView valueText;
    private View overlay;
    /**
     * Copied from the model in setModel and passed back to the listener in onValueChanged, so
     * setModel must run before a click.
     */
    private String key;

    private WeakReference<FieldListener> listenerRef;

    private void showClearIcon() {
        if (valueText != null) {
            valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.ic_close_blue_24dp, 0);
        }
    }

    private void showEditIcon() {
        if (valueText != null) {
            valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.ic_create_blue_24dp, 0);
        }
    }

    /**
     * Comparisons ignore case. Example: a value of "Site A" is cleared on the first click, which
     * shows the edit icon and calls onReset. A second click finds the select label, so it calls
     * onValueChanged with that label and the key.
     */
    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(valueText.getText()) && !valueText.getText().toString().equalsIgnoreCase(LocalizedLabels.instance.getClientSelectLabel(getContext()))) {
            valueText.setText(LocalizedLabels.instance.getClientSelectLabel(getContext()));
            showEditIcon();
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onReset();
            }
        }
        else {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onValueChanged(valueText.getText().toString(), key);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelText = findViewById(R.id.label);
        valueText = findViewById(R.id.value);
        overlay = findViewById(R.id.view_overlay);

        overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true takes every touch on the overlay, so views under it get none.
                // Only the lift runs performClick, and it runs it on the overlay itself.
                if ((event.getAction() & android.view.MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });

        // The whole row is the click target; the value text has no click listener of its own.
        setOnClickListener(this);
    }

    public void setListener(FieldListener listener) {
        listenerRef = new WeakReference<FieldListener>(listener);
    }

    /**
     * Showing the overlay when editMode is false blocks interaction with the row.
     */
    public void setModel(CustomFieldItem model, boolean editMode) {
        overlay.setVisibility(editMode ? GONE : VISIBLE);
        labelText.setText(model.getLabel());
        valueText.setText(model.getValue());
        key = model.getKey();
        // Example: a null or empty value, or one equal to the select label in any case, shows the
        // select label with the edit icon; any other value is shown as-is with the clear icon.
        if (!TextUtils.isEmpty(model.getValue()) && !model.getValue().equalsIgnoreCase(LocalizedLabels.instance.getClientSelectLabel(getContext())))
        {
            valueText.setText(model.getValue());
            showClearIcon();
        }
        else
        {
            valueText.setText(LocalizedLabels.instance.getClientSelectLabel(getContext()));
            showEditIcon();
        }
    }

    public interface FieldListener {
        void onValueChanged(String value, String key);
        void onReset();
    }

    public TimeMultiRateCustomFieldRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
