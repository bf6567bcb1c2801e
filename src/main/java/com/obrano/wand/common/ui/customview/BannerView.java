/*
 * Shows a banner made of an icon, a title and a description, with optional automatic dismissal.
 * The child views are looked up when inflation finishes and the setters fill them. show then
 * decides which text rows appear and can schedule a delayed hide, so texts and type should be set
 * before calling show.
 */
package com.obrano.wand.common.ui.customview;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.NetworkUtils;

/**
 * Custom view for banner with a message
 * It has an icon view for success/error icons and two textviews for title and description.
 */
public class BannerView extends LinearLayout {

    /**
     * Bound in onFinishInflate from the inflated layout; every setter and show dereference these
     * views, so none of them may be called before inflation completes.
     */
    private ImageView iconView;
    private TextView  titleView;
    private TextView  subtitleView;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        // Hides only while the network reports a connection; offline the call does nothing and the
        // banner stays up, including when the 4000 ms auto-hide fires.
        if (NetworkUtils.isConnected(getContext())) setVisibility(GONE);
    }

    //======================================================================================================================
    // Public Operations
    //======================================================================================================================
    public void show(boolean isGoneAfterAtime) {
        // Empty or null text collapses its row, so a banner with only a title reserves no space
        // for a description; the check reads whatever text is set right now.
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitleView.getText()) ? GONE : VISIBLE);
        this.setVisibility(VISIBLE);
        if (isGoneAfterAtime) {
            // With the flag true, hide runs 4000 ms later through the view's message queue, still
            // subject to the connectivity check there.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, 4000);
        }
    }

    //======================================================================================================================
    // UI Delegates
    //======================================================================================================================
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = findViewById(ViewIds.banner_icon_view);
        this.titleView = findViewById(ViewIds.title_text_view);
        this.subtitleView = findViewById(ViewIds.subtitle_text_view);
    }

    public void setDescription(String description) {
        subtitleView.setText(description);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setType(int type) {
        // Type 1 selects the red error icon; every other value, including 0 and negatives, falls
        // back to the success icon.
        switch (type) {
            case 1:
                iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableIds.icn_error_red));
                break;
            default:
                iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableIds.icn_success));
                break;
        }

    }
}
