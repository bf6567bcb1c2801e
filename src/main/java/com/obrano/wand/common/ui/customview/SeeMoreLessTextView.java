/*
 * Text view that shows a preview of a long text followed by a coloured see-more label, and on tap
 * the full text followed by a see-less label. setCompleteText stores the text with a trailing
 * space and renders one of the two states. The click listener installed by each state switches to
 * the other through the static expand and collapse helpers. The preview length defaults to 100
 * characters, and two XML flags control line breaks around the labels.
 */
package com.obrano.wand.common.ui.customview;

import app.resources.ColorIds;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.labels.LocalizedStrings;

public class SeeMoreLessTextView extends AppCompatTextView {

    /**
     * Source text for both states, stored by setCompleteText with one space appended; showExpanded
     * may rewrite it.
     */
    private String fullText;
    private boolean expanded;
    private boolean newLineBeforeToggle;
    private int moreLessColor;
    private boolean seeLessInNewLine;
    private int previewLength;

    public SeeMoreLessTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.moreLessColor = ContextCompat.getColor(context, ColorIds.show_more_less_text_color);
        this.previewLength = 100;

        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.SeeMoreLessTextView);
        try {
            newLineBeforeToggle = ta.getBoolean(StyleableIds.SeeMoreLessTextView_newLine, false);
            seeLessInNewLine = ta.getBoolean(StyleableIds.SeeMoreLessTextView_seeLessInNewLine, false);
        } finally {
            ta.recycle();
        }
    }

    static void expand(final SeeMoreLessTextView seeMoreLessTextView) {
        seeMoreLessTextView.showExpanded();
    }

    static void collapse(final SeeMoreLessTextView seeMoreLessTextView) {
        seeMoreLessTextView.showCollapsed();
    }

    private void showExpanded() {
        this.expanded = true;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (seeLessInNewLine) {
            // Trimming first removes any newline added by an earlier expand, so repeated toggling
            // leaves exactly one line break before the label, not one per expansion.
            fullText = fullText.trim();
            fullText += "\n";
        }
        ssb.append(fullText);
        // Marks where the label part begins; the colour span covers the optional newline plus the
        // label.
        int lastEnd = ssb.length();

        if (newLineBeforeToggle) ssb.append("\n");
        ssb.append(LocalizedStrings.INSTANCE.getSeeLessLabel(getContext()));
        ssb.setSpan(new ForegroundColorSpan(moreLessColor), lastEnd, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ssb);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                collapse(SeeMoreLessTextView.this);
            }
        });
    }

    private void showCollapsed() {
        // Texts no longer than the preview are shown whole with no label; this branch leaves the
        // expanded flag and any click listener from an earlier state untouched.
        if (TextUtils.isEmpty(fullText) || fullText.length() <= previewLength) {
            setText(fullText);
        } else {
            this.expanded = false;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Example: with a preview of 100, a 100-character input becomes 101 with the appended
            // space and is cut to 100 plus "...", while a 99-character input is shown whole.
            ssb.append(fullText.substring(0, previewLength));
            ssb.append("...");
            int lastEnd = ssb.length();

            if (newLineBeforeToggle) ssb.append("\n");
            ssb.append(LocalizedStrings.INSTANCE.getSeeMoreLabel(getContext()));
            ssb.setSpan(new ForegroundColorSpan(moreLessColor), lastEnd, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ssb);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    expand(SeeMoreLessTextView.this);
                }
            });
        }
    }

    public void setCompleteText(final String text) {
        setCompleteText(text, false);
    }

    public void setMoreLessTextColor(final @ColorRes int moreLessColor) {
        this.moreLessColor = ContextCompat.getColor(getContext(), moreLessColor);
        // Re-renders in the collapsed state with the new colour, whichever state was showing.
        showCollapsed();
    }

    public void setCompleteText(final String text, final int previewLength) {
        this.previewLength = previewLength;
        // Keeps the current state, unlike the one-argument form, which always collapses.
        setCompleteText(text, expanded);
    }

    public void setCompleteText(final String text, final String prefixToAdd, final int previewLength) {
        this.previewLength = previewLength;
        // The prefix is followed by a newline, a space and another newline, and all of it counts
        // toward the preview length.
        setCompleteText(prefixToAdd + "\n \n" + text, expanded);
    }

    public void setCompleteText(final String fullText, final boolean expanded) {
        this.fullText = fullText + " ";
        if (expanded)
            showExpanded();
        else
            showCollapsed();
    }
}
