/*
 * Shows a localized label and an editable decimal amount bound to a CustomKeyValueItem. Input
 * passes a decimal-digits filter and a locale-specific numeric key listener. In Swedish, dots
 * typed into the field become commas. After each text change the value is parsed, with a comma
 * accepted as the separator, and stored and reported to a weakly held ValueListener only when it
 * differs from the model. setModel must follow inflation and supplies the model that the watcher
 * writes to.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.labels.LabelStore;
import app.labels.Language;
import app.labels.LocalizedLabels;
import app.time.models.CustomKeyValueItem;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Row with an editable decimal value. Edits are written straight into the bound CustomKeyValueItem.
 */
public class TimeMultiRateCustomKeyValRow  extends FrameLayout {

    private TextView labelText;
    private EditText valueInput;
    private View overlay;
    private CustomKeyValueItem model;

    private WeakReference<ValueListener> listenerRef;

    /**
     * A comma is turned into a dot before parsing, and any text that does not parse gives 0.
     * Examples: "1,25" gives 1.25, while "" and a lone "," both give 0.
     */
    private float parseValue(Editable value) {
        String text = value.toString();
        float parsed = 0f;

        try {
            if (text.contains(",")) {
                text = text.replace(",", ".");
            }

            parsed = Float.parseFloat(text);
        }
        catch (NumberFormatException ignored) {}

        return parsed;
    }

    private void notifyListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onChanged();
        }
    }

    /**
     * Checks the regular, overtime and double-time resource strings in that order and replaces
     * only the first kind found, every occurrence of it, with its localized form. A label
     * containing none of them is returned unchanged.
     */
    public String localizeLabel(String label)
    {
        if (label.contains(getContext().getString(R.string.label_regular_hours)))
        {
            return label.replace(getContext().getString(R.string.label_regular_hours), LocalizedLabels.instance.getRegularHoursLabel(this.getContext()));
        }
        else if (label.contains(getContext().getString(R.string.label_over_time_hours)))
        {
            return label.replace(getContext().getString(R.string.label_over_time_hours), LocalizedLabels.instance.getOvertimeHours(this.getContext()));
        }
        else if (label.contains(getContext().getString(R.string.label_double_time_hours)))
        {
            return label.replace(getContext().getString(R.string.label_double_time_hours), LocalizedLabels.instance.getDoubleTimeHours(this.getContext()));
        }
        else
        {
            return label;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelText = findViewById(R.id.txt_label);
        valueInput = findViewById(R.id.etxt_value);
        valueInput.setFilters(new InputFilter[] {new TextUtils.DecimalDigitsInputFilter(2) });
        // The numeric key listener comes from the shared locale source, so which separator key is
        // offered depends on the locale.
        valueInput.setKeyListener((LabelStore.localeSource.getNumericKeyListener()));
        valueInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Replacing text inside afterTextChanged runs this watcher again. The nested pass
                // sees no dot, stores the parsed value and notifies. The outer pass then parses
                // the same text and finds the value already equal, so a change is reported only
                // once.
                if (LabelStore.localeSource.isSwedishLanguage(getContext()) && text.contains("."))
                {
                    s.replace(0, text.length(), text.replace(".", ","));
                }
                float value = parseValue(s);

                // Only a real change updates the model and notifies. Text set by setModel that
                // parses to the stored value therefore reports nothing.
                if (model.getValue() != value) {
                    model.setValue(value);
                    notifyListener();
                }
            }
        });

        valueInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when the field loses focus.
                if (!hasFocus) {
                    UiUtils.hideKeyboard(getContext(), v);
                }
            }
        });

        overlay = findViewById(R.id.view_overlay);

        overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch handling as the other overlays: every event is taken so the input
                // under it cannot be reached outside edit mode.
                if ((event.getAction() & android.view.MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
    }

    public void setListener(ValueListener listener) {
        listenerRef = new WeakReference<ValueListener>(listener);
    }

    public void setModel(CustomKeyValueItem model, boolean editMode) {
        overlay.setVisibility(editMode ? GONE : VISIBLE);
        labelText.setText(localizeLabel(model.getLabel()));
        valueInput.setHint(String.format(Locale.getDefault(), "%.2f", 0.0));

        // The model is assigned before setText below, because setText runs the watcher, which
        // compares against and writes to this model.
        this.model = model;

        // A value of zero or less empties the field so the hint shows. The hint is 0 formatted
        // with two decimals in the default locale, for example "0,00" in a comma locale, which
        // parseValue also accepts.
        if (model.getValue() > 0) {
            valueInput.setText(
                    String.format(Locale.getDefault(), "%.2f", model.getValue()));
        } else {
            valueInput.setText(null);
        }
    }

    public interface ValueListener {
        void onChanged();
    }

    public TimeMultiRateCustomKeyValRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
