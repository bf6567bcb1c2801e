package com.obrano.wand.worker.common.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.obrano.wand.account.ui.UpdateProfileFragment;
import com.obrano.wand.common.ui.FragmentNavigator;

/**
 * The worker's profile edit screen, opened from the worker menu: UpdateProfileFragment with the
 * worker's photo permissions.
 */
public class WorkerUpdateProfileActivity extends WorkerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (savedInstanceState == null) {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, UpdateProfileFragment.newInstance(false));
        }
    }
}
