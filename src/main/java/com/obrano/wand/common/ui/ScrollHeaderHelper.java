/*
 * Switches a detail screen's toolbar between the page title and the item's own title and subtitle
 * as the header scrolls. It does nothing until it is registered as a scroll listener on a view
 * tree observer. On each scroll it compares the header's bottom edge with the toolbar's bottom on
 * screen and redraws only when the header crosses that line. Builder collects the views and texts,
 * and any of them may be left out: a missing view is skipped, and with no header nothing ever
 * changes.
 */
package com.obrano.wand.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Follows the scrolling of a detail screen's header. While the header shows, the toolbar shows
 * its page title; once the header has scrolled up behind the toolbar, the toolbar shows the
 * item's title and subtitle (with the status after it, when there is one) instead.
 */
public class ScrollHeaderHelper implements ViewTreeObserver.OnScrollChangedListener {

    private final TextView toolbarTitleView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final String toolbarTitle;
    private final String title;
    private final String subtitle;
    private final String status;
    private final View header;
    private final View toolbar;
    /**
     * Null until the first scroll event, so that event always applies a state; after that it is
     * true while the header sits behind the toolbar.
     */
    private Boolean collapsed;

    private ScrollHeaderHelper(Builder builder) {
        toolbarTitleView = builder.toolbarTitleView;
        titleView = builder.titleView;
        subtitleView = builder.subtitleView;
        toolbarTitle = builder.toolbarTitle;
        title = builder.title;
        subtitle = builder.subtitle;
        status = builder.status;
        header = builder.header;
        toolbar = builder.toolbar;
    }

    @Override
    public void onScrollChanged() {
        if (header == null) {
            return;
        }
        // Screen coordinates are used for both views so they compare even when they sit in
        // different parents; index 1 is the y of the top edge.
        int[] headerAt = new int[2];
        header.getLocationOnScreen(headerAt);
        // With no toolbar the limit is the top of the screen, so the header counts as hidden once
        // its bottom reaches y 0 or above.
        int toolbarBottom = 0;
        if (toolbar != null) {
            int[] toolbarAt = new int[2];
            toolbar.getLocationOnScreen(toolbarAt);
            toolbarBottom = toolbarAt[1] + toolbar.getHeight();
        }
        // Example: a toolbar with top 0 and height 56 gives 56. A header with top -100 and height
        // 150 ends at 50, so it is hidden; scrolled to top -90 it ends at 60 and shows again.
        boolean hidden = headerAt[1] + header.getHeight() <= toolbarBottom;
        if (collapsed == null || collapsed != hidden) {
            collapsed = hidden;
            show(hidden);
        }
    }

    private void show(boolean itemTitle) {
        if (toolbarTitleView != null) {
            // A null page title keeps whatever text the view already has.
            if (toolbarTitle != null) {
                toolbarTitleView.setText(toolbarTitle);
            }
            toolbarTitleView.setVisibility(itemTitle ? View.GONE : View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(itemTitle ? View.VISIBLE : View.GONE);
        }
        if (subtitleView != null) {
            // Example: subtitle "Net 30" and status "Paid" give "Net 30 - Paid". An empty subtitle
            // gives just "Paid", and an empty status gives just the subtitle.
            String text = TextUtils.isEmpty(status) ? subtitle
                    : TextUtils.isEmpty(subtitle) ? status : subtitle + " - " + status;
            subtitleView.setText(text);
            subtitleView.setVisibility(itemTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * toolbarTitle, title and subtitle take the toolbar's text views; toolbarTitle(String) is the
     * page title, titleText, subtitleText and statusText the item's; headerView is the scrolling
     * header and rootView the toolbar.
     */
    public static class Builder {
        private TextView toolbarTitleView;
        private TextView titleView;
        private TextView subtitleView;
        private String toolbarTitle;
        private String title;
        private String subtitle;
        private String status;
        private View header;
        private View toolbar;

        public Builder toolbarTitle(TextView view) {
            toolbarTitleView = view;
            return this;
        }


        public Builder title(TextView view) {
            titleView = view;
            return this;
        }


        public Builder subtitle(TextView view) {
            subtitleView = view;
            return this;
        }


        public Builder toolbarTitle(String text) {
            toolbarTitle = text;
            return this;
        }

        public Builder titleText(String text) {
            title = text;
            return this;
        }

        public Builder subtitleText(String text) {
            subtitle = text;
            return this;
        }

        public Builder statusText(String text) {
            status = text;
            return this;
        }

        public Builder headerView(View view) {
            header = view;
            return this;
        }

        public Builder rootView(View view) {
            toolbar = view;
            return this;
        }

        /**
         * Unset parts stay null, so a helper built without a header ignores every scroll.
         */
        public ScrollHeaderHelper build() {
            return new ScrollHeaderHelper(this);
        }
    }
}
