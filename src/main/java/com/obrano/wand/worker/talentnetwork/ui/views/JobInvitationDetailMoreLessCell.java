/*
 * Shows an invitation's duties text in a SeeMoreLessTextView that is found at inflation. setModel
 * turns the HTML into plain text, which drops its markup, and passes it on with the fixed value
 * 220. The more/less color is set to mango only when the text is non-empty.
 */
package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class JobInvitationDetailMoreLessCell extends LinearLayout {

    private SeeMoreLessTextView dutiesText;

    public JobInvitationDetailMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dutiesText = findViewById(R.id.text_duties);
    }

    public void setModel(String text) {
        if (!TextUtils.isEmpty(text)) {
            dutiesText.setMoreLessTextColor(R.color.mango);
        }

        dutiesText.setCompleteText(Html.fromHtml(text).toString(), 220);
    }
}
