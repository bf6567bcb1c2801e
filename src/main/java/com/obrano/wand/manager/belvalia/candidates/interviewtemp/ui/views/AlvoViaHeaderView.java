/*
 * Header for an interview view. A FieldItem's label, detail and note fill three text views, and
 * its subtitle drives an optional status line.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.keyvalue.FieldItem;

public class AlvoViaHeaderView extends LinearLayout {

    private TextView interviewWithView;
    private TextView candidateNameView;
    private TextView supplierNameView;
    private TextView statusView;

    public AlvoViaHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        interviewWithView = findViewById(R.id.interview_with_title);
        candidateNameView = findViewById(R.id.candidate_name);
        supplierNameView = findViewById(R.id.supplier_name);
        statusView = findViewById(R.id.status);
    }

    public void setModel(FieldItem item) {
        interviewWithView.setText(item.getLabel());
        candidateNameView.setText(item.getDetail());
        supplierNameView.setText(item.getNote());
        // An empty or null subtitle hides the status; otherwise the status shows. A non-zero count
        // is set as the drawable resource on the right of the text. With count 0, the status keeps
        // whatever drawable it had before.
        if(!TextUtils.isEmpty(item.getSubtitle())) {
            statusView.setText(item.getSubtitle());
            statusView.setVisibility(View.VISIBLE);
            int count = item.getCount();
            if(count != 0){
                statusView.setCompoundDrawablesWithIntrinsicBounds(0,0, count,0);
            }
        }else {
            statusView.setVisibility(View.GONE);
        }
    }
}
