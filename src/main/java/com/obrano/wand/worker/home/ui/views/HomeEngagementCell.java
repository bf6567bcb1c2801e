/*
 * Row view for one engagement on the home screen, showing name, formatted id, a status label and a
 * trailing arrow. The child views are looked up in onFinishInflate, so setModel only works on an
 * inflated cell. setModel first sets the status text, then appends a web-only note for engagements
 * that EngagementManager reports as projects, then sets the arrow's visibility from the button
 * type.
 */
package com.obrano.wand.worker.home.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import app.engagement2.EngagementManager;

import app.labels.LocalizedLabels;

public class HomeEngagementCell extends LinearLayout {
    private TextView nameView;
    private TextView idView;
    private TextView statusView;
    private ImageView rightImg;

    public HomeEngagementCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.engagement_name);
        idView = findViewById(R.id.engagement_id);
        statusView = findViewById(R.id.engagement_status);
        rightImg = findViewById(R.id.right_arrow);
    }

    /**
     * Order matters: styleClosedStatus appends to whatever updateStatus just wrote, so the project
     * check has to come after the status update.
     */
    public void setModel(String name, String engagementId, int status, int buttonVisibility) {
        nameView.setText(name);
        String engIdText = getContext().getString(R.string.eng_id_prefix_text);
        // eng_id_prefix_text is used as a format string, with engagementId filling its
        // placeholder.
        idView.setText(String.format(engIdText, engagementId));
        updateStatus(status);

        if (EngagementManager.sharedInstance().isProjectById(engagementId)) {
            styleClosedStatus();
        }

        setViewVisibility(buttonVisibility);
    }

    private void updateStatus(int status) {

        // Code 1 gets the open label and colour, and code 2 gets the closed label and colour. Any
        // other code changes nothing, so a reused cell keeps its previous text and colour.
        switch (status) {
            case 1:
                statusView.setText(LocalizedLabels.instance.getOpenUpper(getContext()));
                statusView.setTextColor(getResources().getColor(R.color.active_eng));
                break;
            case 2:
                statusView.setText(LocalizedLabels.instance.getClosedAllCapsLabel(getContext()));
                statusView.setTextColor(getResources().getColor(R.color.closed_eng));
                break;
            default:
                break;
        }
    }

    /**
     * Drops all-caps styling, uses the closed colour and appends the web-access-only label to the
     * current status text. It runs for any project, whatever the status code.
     */
    private void styleClosedStatus() {
        statusView.setAllCaps(false);
        statusView.setTextColor(getResources().getColor(R.color.closed_eng));
        statusView.setText(statusView.getText() + LocalizedLabels.instance.getWebAccessOnlyLabel(getContext()));
    }

    /**
     * Type 1 shows the arrow and types 2 and 3 hide it; any other value leaves its visibility as
     * it was.
     */
    private void setViewVisibility(int btnType) {
        switch (btnType) {
            case 1:
                rightImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                rightImg.setVisibility(View.GONE);
                break;
            case 3:
                rightImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A resource id of 0 keeps the current arrow image.
     */
    public void setRightImg(int res){
        if(res !=0) {
            rightImg.setImageResource(res);
        }
    }

}
