/*
 * A key/value row whose value is shown through a SeeMoreLessTextView, which gets the full text and
 * can show a shortened preview. Each setModel overload converts the value from HTML to text and
 * forwards optional preview settings; the views are looked up in onFinishInflate, so setters need
 * that to have happened first.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class DetailKeyValMoreLessCell extends LinearLayout {
    private TextView keyView;
    private SeeMoreLessTextView valueView;

    public DetailKeyValMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against this view's context.
     */
    public void setKeyTextColor(int keyColorResId) {
        keyView.setTextColor(ContextCompat.getColor(getContext(), keyColorResId));
    }

    /**
     * val.toString() drops any styling spans before UiUtils.htmlToText, so the value's formatting
     * comes only from HTML markup in the string; a null val throws.
     */
    public void setModel(String key, CharSequence val) {
        keyView.setText(key);
        valueView.setCompleteText(UiUtils.htmlToText(val.toString()));
    }

    /**
     * previewLength is passed through to the view's preview handling unchanged.
     */
    public void setModel(String key, CharSequence val, int previewLength) {
        keyView.setText(key);
        valueView.setCompleteText(UiUtils.htmlToText(val.toString()), previewLength);
    }
    
    /**
     * Same as the two-argument form plus the preview settings; initialAbbreviation is forwarded
     * unchanged.
     */
    public void setModel(String key, CharSequence val, String initialAbbreviation, int previewLength) {
        keyView.setText(key);
        valueView.setCompleteText(UiUtils.htmlToText(val.toString()), initialAbbreviation, previewLength);
    }
}
