/*
 * Feedback action card with no approve or reject logic of its own. setDataSource casts the card to
 * FeedbackCard, builds its SelectableItem and hands it to setModel. setModel fills the title, up
 * to three detail lines and two label/value rows from the item's range bounds. When the details
 * carry a title, setModel also starts fetchProfileImage, which asks ActionItemManager.loadUiLabels
 * for an image URL and loads the image asynchronously with Picasso. onFinishInflate must run
 * first, because setModel dereferences the views it finds.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import actioncards.ActionCard;
import actioncards.FeedbackCard;
import app.labels.ErrorMessages.ResultCallback2;
import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.selection.SelectableItem.Bounds;
import app.selection.SelectableItem.ItemInfo;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;

import actionitems.manager.ActionItemManager;

public class FeedBackCardView extends BaseCardView {

    private TextView titleView;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    private TextView engagementLabelView;
    private TextView engagementValueView;
    private TextView engagementDateLabelView;
    private TextView engagementDateValueView;
    private ImageView profileImageView;
    private TextView feedbackButton;

    public FeedBackCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is skipped when there is no connection. The class name of RequestDetailFragment
     * is passed along with the artifact and product ids. Errors are ignored, so the image keeps
     * whatever it showed before.
     */
    private void fetchProfileImage(final String artifactId, final int productId) {
        if (NetworkUtils.isConnected(getContext())) {
            ActionItemManager.getInstance().loadUiLabels(((Activity) getContext()).getApplication(), RequestDetailFragment.class.getName(), artifactId, productId, new ResultCallback2<String>() {
                @Override
                public void onSuccess(String imageUrl) {
                    // A null or empty URL leaves the image untouched. Otherwise the image is
                    // center-cropped to a 48-unit square scaled by density, with ic_user_default
                    // shown while it loads.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (profileImageView != null) {
                            WandApplication.getPicasso(getContext()).load(imageUrl).centerCrop()
                                    .resize((int) UiUtils.scaleByDensity(48.0F, getContext()),
                                            (int) UiUtils.scaleByDensity(48.0F, getContext()))
                                    .placeholder(R.drawable.ic_user_default).into(profileImageView);
                        }
                    }
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                }
            });
        }
    }

    private void setModel(SelectableItem model) {
        titleView.setText(model.getName());

        ItemInfo info = model.getDetails();

        // Only items whose details have a title make the image and the first line clickable and
        // fetch an image. The title is used as the artifact id and the number as the product id.
        if (info.getTitle() != null) {
            profileImageView.setOnClickListener(this);
            item1View.setOnClickListener(this);
            fetchProfileImage(info.getTitle(), info.getNumber());
        }

        // A status of "Project" or "Project - Business Validation", ignoring case, hides the
        // image. Any other non-null status shows it. A null status leaves its visibility
        // unchanged.
        if (info.getStatus() != null) {
            if (info.getStatus().equalsIgnoreCase("Project")
                    || info.getStatus().equalsIgnoreCase("Project - Business Validation")) {
                profileImageView.setVisibility(GONE);
            } else {
                profileImageView.setVisibility(VISIBLE);
            }
        }

        // Each detail line is shown only when its value is non-null, so an empty string still
        // shows an empty line.
        if (info.getCode() != null) {
            item1View.setText(info.getCode());
            item1View.setVisibility(VISIBLE);
        } else {
            item1View.setVisibility(GONE);
        }

        if (info.getDescription() != null) {
            item2View.setText(info.getDescription());
            item2View.setVisibility(VISIBLE);
        } else {
            item2View.setVisibility(GONE);
        }

        if (info.getStatus() != null) {
            item3View.setText(info.getStatus());
            item3View.setVisibility(VISIBLE);
        } else {
            item3View.setVisibility(GONE);
        }

        // The lower bound fills the engagement label and value, and the upper bound fills the
        // engagement date label and value.
        Bounds bounds = model.getRange();
        engagementLabelView.setText(bounds.getLower().first);
        engagementValueView.setText(bounds.getLower().second);
        engagementDateLabelView.setText(bounds.getUpper().first);
        engagementDateValueView.setText(bounds.getUpper().second);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        profileImageView = findViewById(R.id.profile_image);
        item1View = findViewById(R.id.item1);
        item2View = findViewById(R.id.item2);
        item3View = findViewById(R.id.item3);
        titleView = findViewById(R.id.title);
        engagementLabelView = findViewById(R.id.engagement_label);
        engagementValueView = findViewById(R.id.engagement_value);
        engagementDateLabelView = findViewById(R.id.engagement_date_label);
        engagementDateValueView = findViewById(R.id.engagement_date_value);
        feedbackButton = findViewById(R.id.btn_feedback);
        // The button text comes from LocalizedLabels and replaces whatever text the layout set.
        feedbackButton.setText(LocalizedLabels.INSTANCE.getSubmitFeedbackButton(getContext()));
    }

    @Override
    public void setDataSource(ActionCard model) {
        super.setDataSource(model);
        // The cast throws ClassCastException if the card is not a FeedbackCard.
        setModel(((FeedbackCard) model).buildCard());
    }
}
