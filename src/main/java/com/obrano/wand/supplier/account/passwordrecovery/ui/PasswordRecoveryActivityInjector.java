/*
 * Declares the call Hilt_PasswordRecoveryActivity makes on the component returned by get2.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui;

public interface PasswordRecoveryActivityInjector {
  void inject(PasswordRecoveryActivity activity);
}
