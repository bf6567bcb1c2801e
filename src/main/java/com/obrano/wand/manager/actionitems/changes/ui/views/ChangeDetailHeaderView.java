/*
 * Header for a change detail that shows request fields from a string map and loads a resource icon
 * asynchronously. setModel starts the icon load and then fills the texts. The icon load asks
 * ActionItemManager for a UI label keyed by this fragment's class name and the map's profile id. A
 * non-empty result is loaded by Picasso as an image path into the icon, centre-cropped to a square
 * with a default user placeholder. Tapping the icon calls onResourceIconClick on a weakly held
 * listener.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailFragment;

import actionitems.manager.ActionItemManager;

import app.labels.ErrorMessages;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChangeDetailHeaderView extends LinearLayout implements View.OnClickListener {
    private TextView approveForText;
    private TextView resourceRequirement;

    private TextView requestedBy;
    private TextView dateRequested;
    private TextView engagementId;

    private TextView dateRequestedText;
    private TextView engagementText;

    private ImageView resourceIcon;
    private WeakReference<ChangeDetailHeaderListener> listenerRef;

    public ChangeDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadResourceIcon(String profileId, final Activity activity) {
        ActionItemManager actionItemManager = ActionItemManager.getInstance();
        // The fragment's fully qualified class name is the menu name the labels are requested
        // under.
        String menuName = ChangeDetailFragment.class.getName();
        actionItemManager.loadUiLabels(activity.getApplication(), menuName, profileId, 2, new ErrorMessages.ResultCallback2<String>() {
            @Override public void onSuccess(String s) {
                // The callback can arrive after setModel has returned. The result is applied only
                // when it is non-empty and the icon view has been found.
                if(!TextUtils.isEmpty(s) && resourceIcon!=null) {
                    // Both sides use the same density-scaled 48, so the icon is square. Picasso's
                    // centerCrop needs this resize target to crop against.
                    WandApplication.getPicasso(activity)
                            .load(s)
                            .centerCrop()
                            .resize((int) UiUtils.scaleByDensity(48, activity), (int)UiUtils.scaleByDensity(48, activity))
                            .placeholder(R.drawable.ic_user_default)
                            .into(resourceIcon);
                }
            }

            // Failures are dropped, and the icon keeps whatever image it showed before.
            @Override public void onError(com.obrano.wand.common.dto.Error error) {
            }
        });
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.resource_icon) {
            // The tap is ignored when no listener is set or the listener is no longer held.
            ChangeDetailHeaderListener listener = listenerRef!=null ? listenerRef.get() : null;
            if(listener!=null) {
                listener.onResourceIconClick();
            }
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        resourceIcon = findViewById(R.id.resource_icon);
        resourceIcon.setOnClickListener(this);
        approveForText = findViewById(R.id.approve_for_text);
        resourceRequirement = findViewById(R.id.resource_requirement);
        requestedBy = findViewById(R.id.requested_by);
        dateRequested = findViewById(R.id.date_requested);
        engagementId = findViewById(R.id.engagement_id);
        dateRequestedText = findViewById(R.id.date_requested_text);
        engagementText = findViewById(R.id.engagement_text);
    }

    public void setHeaderViewListener(ChangeDetailHeaderListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * The map must not be null here, since it is read without a check. A missing "profile_id" is
     * passed on as null. The icon arrives later than the texts set below.
     */
    public void setModel(Map<String,String> map, Activity activity) {
        loadResourceIcon(map.get("profile_id"), activity);
        approveForText.setText(map.get("approval_for"));
        resourceRequirement.setText(map.get("title"));
        requestedBy.setText(map.get("requested_by"));
        dateRequested.setText(map.get("request_date"));
        engagementId.setText(map.get("req_id"));
        dateRequestedText.setText(map.get("date_label"));
        engagementText.setText(map.get("id_label"));
    }

    public interface ChangeDetailHeaderListener {
        void onResourceIconClick();
    }
}
