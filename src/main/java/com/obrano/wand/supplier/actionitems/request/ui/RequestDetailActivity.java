/*
 * Shows a request's detail screen. On first creation it reads "requestId" and "requestData" from
 * the intent's "bundle" extra and passes them to the AppNavigator. Back presses call
 * AddCandidateFragment.sendResult instead when that fragment fills the content area.
 */
package com.obrano.wand.supplier.actionitems.request.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.model.RequestData;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment;

public final class RequestDetailActivity extends Hilt_RequestDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_detail_activity);
        // Skipped on recreation, so the navigator is not asked to show the detail fragment again.
        if (savedInstanceState == null) init();
    }
    private void init() {
        String requestId;
        RequestData requestData;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                requestId = bundle.getString("requestId");
                // A missing bundle or requestId ends init without showing anything, but
                // requestData may still be null when it is passed on.
                if (requestId != null) {
                    requestData = bundle.getParcelable("requestData");
                } else return;
            } else return;
        } else return;
        AppNavigator appNavigator = getAppNavigator();
        if(appNavigator != null) appNavigator.showRequestDetailFragment(requestId, requestData);
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only an AddCandidateFragment in android.R.id.content bypasses the default back handling.
        if(f instanceof AddCandidateFragment)
            ((AddCandidateFragment)f).sendResult();
        else
            super.onBackPressed();
    }
}
