/*
 * Renders one row of the app menu from an ItemInfo, using its count as the menu option number.
 * setData resets the row, then chooses the row's extras. Entry 16 gets a cancel icon that reports
 * option 16 to the listener. Entries 1, 6 and 9 get a check icon whose visibility follows live
 * state from engagement, job invitations or the notification badge.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.worker.talentnetwork.JobInvitationRepository;

import java.lang.ref.WeakReference;

import app.engagement2.EngagementManager;
import app.model.ItemInfo;
import app.notification.NotificationRepository;

public class AppMenuItemView extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private ImageView optionIcon;
    private ImageView cancelIcon;
    /**
     * Held weakly, so the row does not keep the listener alive; get() may return null once the
     * listener is collected.
     */
    private WeakReference<AppMenuAdapter.OnItemSelectedListener> listenerRef;

    public AppMenuItemView(final Context context) {
        super(context);
    }

    public AppMenuItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMenuItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always narrows the title's left padding to 10 dp, even when the icon is hidden, while the
     * other sides keep the 16 dp value. INVISIBLE, unlike GONE, keeps the icon's space in the
     * layout.
     */
    private void updateIconAndPadding(int padding, boolean isVisible) {
        int iconSpace = (int)UiUtils.scaleByDensity(10.0f, getContext());

        optionIcon.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        optionIcon.setImageResource(R.drawable.option_check);
        titleView.setPadding(iconSpace, padding, padding, padding);
    }

    @Override
    public void onClick(final View v) {

        // 16 is the close entry of the menu
        if (v.getId() == R.id.cancel_imageview && listenerRef != null) {
            listenerRef.get().onItemSelected(16, false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.option_title);
        optionIcon = findViewById(R.id.option_icon);
        cancelIcon = findViewById(R.id.cancel_imageview);
        // Child views are bound only here, so setData must not run before inflation has finished.
        cancelIcon.setOnClickListener(this);
    }

    public void setData(final ItemInfo data) {
        int padding = (int)UiUtils.scaleByDensity(16.0f, getContext());
        titleView.setText(data.getKey());
        // Every call first resets the cancel icon, check icon and padding, so a row that last
        // showed another entry carries nothing over.
        cancelIcon.setVisibility(GONE);
        optionIcon.setVisibility(INVISIBLE);
        titleView.setPadding(padding, padding, padding, padding);

        // Example: entry 9 with a notification badge count of 3 shows the check icon and gets a 10
        // dp left padding. Entries with other numbers keep the 16 dp padding on all sides and show
        // no icons.
        switch (data.getCount()) {
            case 16:
                cancelIcon.setVisibility(VISIBLE);
                break;

            case 1:
                updateIconAndPadding(padding, EngagementManager.sharedInstance().needsReview());
                break;

            case 6:
                updateIconAndPadding(padding, JobInvitationRepository.getInstance(getContext()).hasNewInvitations());
                break;

            case 9:
                updateIconAndPadding(padding, NotificationRepository.getInstance().badgeCount > 0);
                break;
        }
    }

    public void setListener(final AppMenuAdapter.OnItemSelectedListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
