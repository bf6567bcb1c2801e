/*
 * A section header in the invitation detail: a plain TextView whose setModel only sets the given
 * header text.
 */
package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JobInvitationDetailSectionHeaderView extends TextView {

    public JobInvitationDetailSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String headerText) {
        setText(headerText);
    }
}
