/*
 * Shows a type and a subtype value in two text views, which are looked up once the layout has been
 * inflated and filled by setModel.
 */
package com.obrano.wand.manager.actionitems.expense.ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;

public class ExpenseAttachmentListHeaderView extends LinearLayout {
    private TextView typeView , subtypeView;
    public ExpenseAttachmentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        typeView = findViewById(ViewIds.type_text);
        subtypeView = findViewById(ViewIds.subtype_text);
    }

    /**
     * Call only after onFinishInflate has run, since both text views are null until then.
     */
    public void setModel(String typeValue, String subtypeValue) {
        typeView.setText(typeValue);
        subtypeView.setText(subtypeValue);
    }
}
