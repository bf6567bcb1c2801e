/*
 * A text view subclass whose setModel sets its text.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PostingApprovalDetailSectionHeaderView extends AppCompatTextView {
	
    public PostingApprovalDetailSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public void setModel(String text) {
        setText(text);
    }
}
