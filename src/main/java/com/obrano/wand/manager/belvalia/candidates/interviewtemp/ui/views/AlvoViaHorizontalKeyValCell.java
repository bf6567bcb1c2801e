/*
 * Key-value row laid out side by side. The key text and its color come from the model, and the
 * value has its signature placeholder replaced with the localized signature text.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obrano.wand.R;

import app.keyvalue.HorizontalKeyValueModel;

import app.labels.LocalizedLabels;

public class AlvoViaHorizontalKeyValCell extends LinearLayout {
    private TextView keyView;
    private TextView valueView;

    public AlvoViaHorizontalKeyValCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the text unchanged unless it contains the resource placeholder; otherwise every
     * occurrence is replaced. A null text throws NullPointerException.
     */
    public String replaceSignature(String text) {
        if(text.contains(getContext().getString(R.string.label_notes_signature_text))) {
            return text.replace(getContext().getString(R.string.label_notes_signature_text), LocalizedLabels.instance.getNotesSignatureText(getContext()));
        }else {
            return text;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.value);
    }

    public void setModel(HorizontalKeyValueModel item) {
        keyView.setText(item.getKey());
        valueView.setText(replaceSignature(item.getValue()));
        // getKeyColor is used as a color resource id and resolved against this view's context.
        keyView.setTextColor(ContextCompat.getColor(getContext(), item.getKeyColor()));
    }
}
