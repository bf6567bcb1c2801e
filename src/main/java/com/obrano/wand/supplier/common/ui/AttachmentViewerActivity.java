/*
 * Hosts the attachment viewer: it sets the activity layout and, on a fresh start only, passes the
 * "attachment" bundle from the launching intent to the app navigator, which shows the viewer.
 */
package com.obrano.wand.supplier.common.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class AttachmentViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachment_viewer_activity);
        // Skipped when saved state exists, so a recreated activity does not call openAttachment
        // again; a null intent, bundle or navigator makes it do nothing.
        if (savedInstanceState == null) openAttachment();
    }

    private void openAttachment() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("attachment");
            if (bundle != null) {
                AppNavigator navigator = getAppNavigator();
                if (navigator != null) {
                    navigator.showAttachmentViewer(bundle);
                }
            }
        }
    }

}
