/*
 * Declares the call Hilt_PasswordRecoveryRegistrationCompletionFragment makes on the component
 * from get2.
 */
package com.obrano.wand.supplier.account.passwordrecovery.ui;

public interface PasswordRecoveryRegistrationCompletionFragmentInjector {
  void inject(PasswordRecoveryRegistrationCompletionFragment fragment);
}
