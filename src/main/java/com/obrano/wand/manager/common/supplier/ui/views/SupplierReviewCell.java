/*
 * Binds one review to a row. The manager's photo is loaded with Picasso from the configured base
 * URL joined to the review's profile path. The name, time, project, rating and comment go to views
 * found in onFinishInflate, so setModel needs an inflated view and a non-null review.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.common.supplier.dto.SupplierReviewResponse;
import com.obrano.wand.worker.common.ui.customview.CircleImageView;
import com.squareup.picasso.NetworkPolicy;

import app.config2.AppConfig;

public class SupplierReviewCell extends LinearLayout {

    private CircleImageView managerImage;
    private TextView managerNameView;
    private TextView commentTimeView;
    private TextView projectNameView;
    private RatingBar ratingBar;
    private TextView commentView;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierReviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        managerImage = findViewById(R.id.image_manager_profile);
        managerNameView = findViewById(R.id.text_manager_name);
        commentTimeView = findViewById(R.id.text_comment_time);
        projectNameView = findViewById(R.id.text_project_name);
        ratingBar = findViewById(R.id.rating);
        commentView = findViewById(R.id.text_comment);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(SupplierReviewResponse.Review review) {

        // The path is appended to the base_url config value exactly as given, with no separator
        // added or removed between the two parts.
        String profilePath = AppConfig.getInstance(getContext()).getValue("base_url") + review.managerProfile;

        WandApplication.getPicasso(getContext())
                .load(profilePath)
                .placeholder(R.drawable.default_pro_pic)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .resize((int)UiUtils.scaleByDensity(56.0f, getContext()), (int)UiUtils.scaleByDensity(56.0f, getContext()))
                .into(managerImage);

        managerNameView.setText(review.managerName);
        commentTimeView.setText(review.reviewCommentTimeString);
        projectNameView.setText(review.projectName);
        // A step of 0.1 lets a rating such as 3.7 show as 3.7 stars instead of snapping to the
        // default half-star step.
        ratingBar.setStepSize(0.1f);
        ratingBar.setRating(review.reviewRating);
        // Converting the parsed HTML back to a plain string drops tags and styling but keeps
        // decoded text, so "&amp;" shows as "&".
        commentView.setText(Html.fromHtml(review.reviewComment).toString());
    }
}
