/*
 * Sets the submitted-candidate layout and, when launched with extras, reads a nested "bundle" for
 * requestId and fromNotificationCenter, then asks the app navigator to show the list fragment.
 */
package com.obrano.wand.supplier.interviews.candidate.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class SubmittedCandidateListActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.submitted_candidate_list_activity);
      // Without any extras nothing is shown; the fragment is never requested.
      if (this.getIntent() != null && this.getIntent().getExtras() != null) {
         Bundle bundleExtra = this.getIntent().getBundleExtra("bundle");
         String requestIdExtra = null;
         if (bundleExtra != null) {
            requestIdExtra = bundleExtra.getString("requestId");
         }

         String requestId;
         if (requestIdExtra != null) {
            requestId = requestIdExtra;
         } else {
            // A missing bundle or requestId becomes an empty string, so the navigator never
            // receives null.
            requestId = "";
         }

         boolean fromNotificationCenter = false;
         if (bundleExtra != null) {
            fromNotificationCenter = bundleExtra.getBoolean("fromNotificationCenter");
         }

         AppNavigator navigator = getAppNavigator();
         // Skipped when savedInstanceState exists, so recreation does not show the fragment a
         // second time.
         if (navigator != null && savedInstanceState == null) {
            navigator.showSubmittedCandidateListFragment(requestId, fromNotificationCenter);
         }
      }

   }
}
