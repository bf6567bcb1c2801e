/*
 * Header for an approval detail screen that shows the requisition title, a prefixed requisition or
 * engagement number, and a label for the approval group type. The number prefix is chosen by
 * openToInt and the label by approvalGroupType, both from LocalizedLabels or LocalizedStrings.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.util.Locale;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

public class PostingApprovalDetailHeaderView extends LinearLayout {
	
    private TextView titleView;
	private TextView reqNumberView;
	private TextView reqTypeView;

    public PostingApprovalDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
	    reqNumberView = findViewById(R.id.req_number);
	    reqTypeView = findViewById(R.id.req_type);
    }

	public void setModel(int openToInt, String reqTitle, long reqNo, int approvalGroupType, String dateRange) {
		titleView.setText(reqTitle);
        // openToInt 1 takes the engagement number prefix; every other value takes the requisition
        // number prefix.
        if(openToInt == 1){
			// Locale.US keeps the number in plain ASCII digits without grouping; a prefix L and
			// reqNo 42 give "L42".
			reqNumberView.setText(String.format(Locale.US, "%s%d", LocalizedLabels.INSTANCE.getEngagementNumber(getContext()), reqNo));

        }else {
			reqNumberView.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), reqNo));
		}


		// Starts empty so an approvalGroupType outside 0–4 leaves the type view blank.
		String label = "";
		switch (approvalGroupType) {
			case 1:
				label = LocalizedStrings.instance.getFinancialApprovalLabel(getContext());
				break;

			case 2:
				label = LocalizedLabels.getThresholdApproval(getContext());
				break;

			case 3:
				label = LocalizedLabels.getChangeOrderApprovalLabel(getContext());
				break;

			case 0:
				label = LocalizedLabels.instance.getCandidateHireApprovalLabel(getContext());
				break;

			case 4:
				label = LocalizedLabels.instance.getApproval(getContext());
				break;
		}

		reqTypeView.setText(label);
	}
}
