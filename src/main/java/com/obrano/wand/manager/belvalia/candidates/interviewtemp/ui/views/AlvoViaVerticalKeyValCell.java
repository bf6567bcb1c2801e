/*
 * Key-value row stacked vertically from a PairItem, with the value's signature placeholder swapped
 * for the localized signature text.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.keyvalue.PairItem;

import app.labels.LocalizedLabels;

public class AlvoViaVerticalKeyValCell extends LinearLayout {
    private TextView keyView;
    private TextView valueView;

    public AlvoViaVerticalKeyValCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the same rule as the horizontal cell: the text is unchanged when the placeholder is
     * absent, and every occurrence is replaced when present. A null text throws
     * NullPointerException.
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

    public void setModel(PairItem item) {
        keyView.setText(item.getFirst());
        valueView.setText(replaceSignature(item.getSecond()));
    }
}
