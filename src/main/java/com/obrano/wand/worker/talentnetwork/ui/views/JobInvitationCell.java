package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DateUtils2;

import com.obrano.wand.R;

/**
 * Row view for one job invitation. Child views are bound in onFinishInflate, so setModel must not
 * be called before inflation completes.
 */
public class JobInvitationCell extends RelativeLayout {

    private ImageView notificationIcon;
    private TextView jobTitleView;
    private TextView clientNameView;
    private TextView locationView;
    private TextView scheduleView;
    private ImageView rightIcon;

    public JobInvitationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notificationIcon = findViewById(R.id.notification_icon);
        jobTitleView = findViewById(R.id.job_title);
        clientNameView = findViewById(R.id.client_name);
        locationView = findViewById(R.id.location);
        scheduleView = findViewById(R.id.schedule);
        rightIcon = findViewById(R.id.right_icon);
    }

    /**
     * Each call resets the title, client, location, schedule and text colors. The status icons are
     * only partly reset, as described in updateStatusIcon.
     */
    public void setModel(String jobName, String clientName, String location,
                         String jobDate, String status, boolean isArchived) {
        // Row header
        jobTitleView.setText(jobName);

        // Row body
        clientNameView.setText(clientName);

        // Row subtext view
        locationView.setText(location);

        // The same pattern is passed for both ends of the range.
        scheduleView.setText(DateUtils2.formatDateRange(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", jobDate));

        // Color the texts with grey theme if archived
        // and set the status icon
        updateStatusIcon(status, isArchived);
    }

    /**
     * Sets the icon in the row based on the status
     * @param status Job invitation status
     * @param isArchived Is the job been archived
     */
    private void updateStatusIcon(String status, boolean isArchived) {
        // Change the text color, depending on whether
        // this job invitation has been archived or not
        setJobInvitationRowTextColors(isArchived);

        // Drawable resource id of the status icon, 0 for none
        int statusIconId = 0;

        // status must not be null, because switching on a null String throws NullPointerException.
        // Matching is case-sensitive.
        switch (status) {
            case "New":
                // Only an unarchived "New" invitation shows the notification icon.
                notificationIcon.setVisibility(isArchived ? INVISIBLE : VISIBLE);
                statusIconId = isArchived ? R.drawable.archived_status_icon
                                          : R.drawable.checkmark_read;
                break;
            case "Read":
                notificationIcon.setVisibility(INVISIBLE);
                statusIconId = isArchived ? R.drawable.archived_status_icon
                                          : R.drawable.checkmark_read;
                break;
            case "Interested":
                notificationIcon.setVisibility(INVISIBLE);
                statusIconId = isArchived ? R.drawable.check_interested_archived
                                          : R.drawable.check_interested;
                break;
            case "Not Interested":
                notificationIcon.setVisibility(INVISIBLE);
                statusIconId = isArchived ? R.drawable.not_interested_archived
                                          : R.drawable.not_interested_icon;
                break;
            // For an unrecognized status that is not archived, neither icon is touched. A reused
            // row then keeps whatever it showed before.
            default:
                if (isArchived) {
                    notificationIcon.setVisibility(INVISIBLE);
                    statusIconId = R.drawable.archived_status_icon;
                }
                break;
        }

        // Zero means no icon was chosen, so the right icon keeps its current image.
        if (statusIconId != 0)
            rightIcon.setImageResource(statusIconId);
    }

    /**
     * Sets the proper text colors based on whether this job invitation was archived or not
     * @param isArchived Job has been archived
     */
    private void setJobInvitationRowTextColors(boolean isArchived) {
        // Archived rows use one shared color for all four texts. Unarchived rows use the dark
        // color for title and client, and the light color for location and schedule.
        jobTitleView.setTextColor(ContextCompat.getColor(getContext(), isArchived
                ? R.color.talent_network_job_invitation_archived
                : R.color.talent_network_job_invitation_unarchived_dark));

        clientNameView.setTextColor(ContextCompat.getColor(getContext(), isArchived
                ? R.color.talent_network_job_invitation_archived
                : R.color.talent_network_job_invitation_unarchived_dark));

        locationView.setTextColor(ContextCompat.getColor(getContext(), isArchived
                ? R.color.talent_network_job_invitation_archived
                : R.color.talent_network_job_invitation_unarchived_light));

        scheduleView.setTextColor(ContextCompat.getColor(getContext(), isArchived
                ? R.color.talent_network_job_invitation_archived
                : R.color.talent_network_job_invitation_unarchived_light));
    }
}
