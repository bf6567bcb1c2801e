package com.obrano.wand.worker.common.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.obrano.wand.account.ui.UpdateProfileFragment;
import com.obrano.wand.common.ui.FragmentNavigator;

/**
 * The worker's profile edit screen (the worker side of ManagerUpdateProfileActivity), opened from
 * the home screen and the slide menu. Back from its root returns to the worker home.
 */
public class WorkerUpdateProfileActivity extends WorkerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, UpdateProfileFragment.newInstance(false));
    }

    @Override
    public void onBackPressed() {
        if (!returnHomeIfStackEmpty(true)) {
            super.onBackPressed();
        }
    }
}
