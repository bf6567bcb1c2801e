/*
 * Shows an access error carried by the launching intent. It reads the message, the reset-password
 * flag (default true) and the error type (default 0), then hands them to the app navigator.
 */
package com.obrano.wand.supplier.account.login.ui;

import android.os.Bundle;

import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class AccessErrorActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String message = getIntent().getStringExtra("message");
    boolean resetPassword = getIntent().getBooleanExtra("resetPassword", true);
    int ERROR_TYPE = getIntent().getIntExtra("ERROR_TYPE", 0);
    // Shown only on first creation, so recreating the activity does not show it again; nothing is
    // shown without a message.
    if (message != null && savedInstanceState == null) {
      AppNavigator appNavigator = getAppNavigator();
      if (appNavigator != null) {
        appNavigator.showAccessError(message, resetPassword, ERROR_TYPE);
      }
    }
  }
}
