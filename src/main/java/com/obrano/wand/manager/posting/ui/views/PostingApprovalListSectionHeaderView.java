/*
 * A text view used as a list section header; setModel only replaces its text with the given label.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PostingApprovalListSectionHeaderView extends AppCompatTextView {
    public PostingApprovalListSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String label) {
        this.setText(label);
    }
}
