/*
 * A header row whose single text view shows a title. onFinishInflate finds the text view and
 * disables its parent. setData only sets the text, so it works only after the view has been
 * inflated.
 */
package com.obrano.wand.worker.workerNotifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;

public class NotificationHeaderView extends LinearLayout {

    private TextView headerText;

    public NotificationHeaderView(Context context) {
        super(context);
    }
    public NotificationHeaderView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
    public NotificationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerText = findViewById(ViewIds.header_txtview);
        ((View)headerText.getParent()).setEnabled(false);
    }

    public void setData(String title) {
        headerText.setText(title);
    }

}
