/*
 * Hosts the interview help tips screen: on a fresh start it asks the app navigator to show the
 * tips, and a back press records the help-tips first-launch preference as true after the normal
 * back handling.
 */
package com.obrano.wand.supplier.interviews.helptips.ui;

import android.os.Bundle;

import com.obrano.wand.supplier.common.io.AppPreferenceManager;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class InterviewHelpTipsActivity extends BaseActivity
{
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPreferenceManager.Companion
                .getInstance(this)
                .setHelpTipsFirstLaunch(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppNavigator appNavigator = getAppNavigator();
        // Skipped when state is being restored or no navigator exists, so restoring state does not
        // ask to show the tips again.
        if (appNavigator != null && savedInstanceState == null) {
            appNavigator.showInterviewHelpTips();
        }
    }
}
