/*
 * Shows a rejection reason screen: it displays the fragment for the "detail" string from the
 * intent's "bundle" extra and notifies observers when back is pressed.
 */
package com.obrano.wand.supplier.common.rejectionreason.ui;

import android.os.BaseBundle;
import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

import app.util3.ObserverRegistry;
import app.util3.ObserverDataType;

public final class RejectionReasonActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // Observers are notified with a null payload before the default back handling runs.
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_REJECT_REASON_BACK_CLICK, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejection_reason_activity);
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        BaseBundle bundleExtra = getIntent().getBundleExtra("bundle");
        String string = bundleExtra != null ? bundleExtra.getString("detail") : null;
        // Skipped when savedInstanceState is non-null, so the fragment is requested only on first
        // creation, not on recreation.
        if (string != null && savedInstanceState == null) {
            AppNavigator navigator = getAppNavigator();
            if (navigator != null) {
                navigator.showRejectionReasonFragment(string);
            }
        }
    }
}
