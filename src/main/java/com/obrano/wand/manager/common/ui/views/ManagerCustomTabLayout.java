/*
 * Tab layout that gives each tab title a typeface loaded from assets and all-caps text. Every
 * constructor calls setupTypeface, so the typeface exists before any tab is added. addTab then
 * styles the new tab's text views after the superclass has created them.
 */
package com.obrano.wand.manager.common.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;

/**
 * TabLayout that applies a custom typeface and all caps to its tab titles.
 */
public class ManagerCustomTabLayout extends TabLayout {
    private Typeface typeface;
    private boolean allCaps;

    public ManagerCustomTabLayout(Context context) {
        super(context);
        this.setupTypeface();
    }

    /**
     * Setup the typeface value and allCaps for the titles
     */
    private void setupTypeface() {
        // The asset path comes from a string resource; the typeface is created once per layout and
        // reused for every tab.
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), this.getResources().getString(R.string.worksans_medium));
        this.allCaps = true;
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // Child 0 of the layout holds the tab views in position order, so the new tab is found at
        // its own position; this works only after super.addTab has inserted it.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();

        for (int i = 0; i < tabChildCount; ++i) {
            View tabViewChild = tabView.getChildAt(i);
            // Each TextView directly inside the tab view gets the style; nested views are not
            // searched.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(this.typeface, Typeface.NORMAL);
                ((TextView) tabViewChild).setAllCaps(this.allCaps);
            }
        }

    }

    public ManagerCustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupTypeface();
    }

    public ManagerCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupTypeface();
    }
}
