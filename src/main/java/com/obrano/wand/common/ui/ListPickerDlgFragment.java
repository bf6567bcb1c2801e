/*
 * Builds an alert dialog with a number picker over a list of strings and reports the chosen index
 * to a listener. The title, listener, items and starting index are set through setters before the
 * dialog is created, and they are plain fields rather than fragment arguments. onCreateDialog
 * shortens long labels, applies a font from the app assets to the title and the positive button,
 * and shows the dialog itself before returning it. The trace hook and the lifecycle overrides add
 * no behaviour of their own.
 */
package com.obrano.wand.common.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.obrano.wand.R;

import java.util.List;

import app.labels.LocalizedLabels;

@Instrumented
public class ListPickerDlgFragment extends DialogFragment implements TraceFieldInterface {
    private String title;
    private PickerValueListener listener;
    private List<String> items = null;
    private int selectedIndex = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(PickerValueListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * The index is passed unchanged to setValue once the picker range is set, so it should lie
     * between 0 and items.size() - 1.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        final View dialogLayout = inflater.inflate(R.layout.list_picker_dialog_fragment
                , null);
        // This title is replaced further down by a styled copy of the same text.
        builder.setTitle(title);

        final NumberPicker picker = dialogLayout.findViewById(R.id.num_picker);
        // With no items, no Done button is added, so the dialog offers no way to report a value.
        if (items != null && !items.isEmpty()) {
            picker.setVisibility(View.VISIBLE);

            //Truncate long names to 25 chars
            String[] truncatedItems = new String[items.size()];
            int index = 0;
            for (String item : items) {
                // Example: a 30-character name becomes its first 25 characters plus "...", 28
                // characters in all. Names of 25 characters or fewer are kept as they are.
                if (item.length() > 25) {
                    truncatedItems[index++] = item.substring(0, 25) + "...";
                } else {
                    truncatedItems[index++] = item;
                }
            }

            // The array has one entry per item, matching the range 0 to items.size() - 1 set next,
            // so each picker value shows its own label.
            picker.setDisplayedValues(truncatedItems);
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setValue(selectedIndex);
            builder.setPositiveButton(LocalizedLabels.INSTANCE.getDoneLabel(this.getContext())
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The picker's value is the index into items. The listener must have
                            // been set before the user taps Done.
                            listener.onValuePicked(picker.getValue());
                        }
                    });
        }

        // Set the layout for the dialog
        builder.setView(dialogLayout);

        // The typeface is loaded from assets each time the dialog is created, and createFromAsset
        // throws if the asset is not found.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-Medium.ttf");
        UiUtils.CustomTFSpan tfSpan = new UiUtils.CustomTFSpan(tf);
        // A null title becomes an empty string, because SpannableString needs a text.
        SpannableString spannableString = new SpannableString(title != null ? title : "");
        spannableString.setSpan(tfSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannableString);

        AlertDialog dialog = builder.create();
        // The dialog is shown here because an AlertDialog creates its button views only when it is
        // shown. Looking the button up before show() would find nothing.
        dialog.show();
        // Any failure while styling the button is swallowed, and the button keeps its default
        // typeface.
        try {
            TextView positiveBtn = dialog.findViewById(android.R.id.button1);
            positiveBtn.setTypeface(tf);
        }catch (Exception ex){}

        return dialog;
    }

    /**
     * Required by TraceFieldInterface; it does nothing here.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface PickerValueListener {
        void onValuePicked(int index);
    }
}
