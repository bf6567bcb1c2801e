package com.obrano.wand.common.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for the detail card pagers: the page in view is shown at full size, and pages
 * sliding in or out shrink and fade with their distance from the centre.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float distance = Math.abs(position);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
