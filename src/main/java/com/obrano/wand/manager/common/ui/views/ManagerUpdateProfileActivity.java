/*
 * Hosts the profile-editing fragment full-screen, with the soft keyboard hidden at start.
 */
package com.obrano.wand.manager.common.ui.views;

import android.os.Bundle;
import android.view.WindowManager;

import com.obrano.wand.account.ui.UpdateProfileFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

public class ManagerUpdateProfileActivity extends ManagerBaseActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on a fresh start, built with newInstance(true).
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, UpdateProfileFragment.newInstance(true));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; handleBackStack(true) is then asked, and only when it
        // returns false is super.onBackPressed called a second time.
        super.onBackPressed();
        if (!handleBackStack(true)) {
            super.onBackPressed();
        }
    }
}
