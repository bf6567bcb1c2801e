package com.obrano.wand.supplier.home.search.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

import search3.ErrorMapper;

public final class SearchActivity extends Hilt_SearchActivity {
    /**
     * Returns silently when no navigator is set. Mask 2 leaves the second argument at its default,
     * so the null passed for it is ignored.
     */
    private final void setupActionBar() {
        AppNavigator appNavigator = getAppNavigator();
        if (appNavigator == null) {
            return;
        }
        AppNavigator.showSearchScreen$default(appNavigator, ErrorMapper.Companion.create(), null, 2, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        setupActionBar();
    }
}
