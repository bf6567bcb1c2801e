/*
 * Tappable home-screen row for one link type: setModel stores the type and title and fills the
 * icon, text and notification dot. A tap checks EngagementManager's shared state. When exactly one
 * engagement is loaded and the selected one is a project, only the "History" link goes through.
 * Otherwise the tap passes linkType to the HomeLinkListener, which is held only through a
 * WeakReference.
 */
package com.obrano.wand.worker.home.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import app.engagement2.EngagementManager;

public class HomeLinkCell extends LinearLayout implements View.OnClickListener {
    private ImageView leftImage;
    private TextView titleView;
    private ImageView notificationIcon;
    private String linkType;
    private String linkTitle;
    private WeakReference<HomeLinkListener> listenerRef;

    public HomeLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftImage = findViewById(R.id.left_image);
        titleView = findViewById(R.id.title);
        notificationIcon = findViewById(R.id.notification_icon);
        setOnClickListener(this);
    }

    /**
     * The cell keeps only this weak reference, so it does not keep the listener alive; once the
     * listener is collected, taps do nothing.
     */
    public void setHomeLinkListener(WeakReference<HomeLinkListener> listenerWeakRef) {
        listenerRef = listenerWeakRef;
    }

    /**
     * linkType must be set before a tap reaches the project check in onClick, because that check
     * calls equalsIgnoreCase on it.
     */
    public void setModel(int leftImgId, String linkType, String title, boolean showNotificationIcon) {
        this.linkType = linkType;
        linkTitle = title;
        leftImage.setImageResource(leftImgId);
        titleView.setText(linkTitle);
        notificationIcon.setVisibility(showNotificationIcon ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        List<EngagementResponse.Engagement> engagements = EngagementManager.sharedInstance().getEngagements();
        EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getSelectedEngagement();

        // If either the list or the selection is null, the restriction is skipped and the tap goes
        // straight to the listener.
        if(engagements !=null && engagement !=null) {
            // For example, with one loaded engagement that is a project, tapping "Timesheets"
            // returns before the listener, while "history" in any letter case falls through to it.
            if (engagements.size() == 1 && EngagementManager.sharedInstance().isProjectById(engagement.id)) {

                if (linkType.equalsIgnoreCase("History")) {
                    setClickable(true);
                } else {
                    // Only this tap is blocked; the view stays clickable, so later taps on this
                    // cell still reach onClick.
                    setClickable(true);
                    return;
                }
            }
        }

        // Both the reference and its referent are checked, because the listener may already have
        // been collected.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onLinkClicked(this.linkType);
        }
    }

    public interface HomeLinkListener {
        void onLinkClicked(String linkType);
    }
}
