package com.obrano.wand.account.passwordrecoveryregistration.ui;

public interface
PasswordRecoveryRegistrationView {

    void onRecoveryDetailsSubmitted(String code, String phrase, String email, String phone);

    void onEmailEntered(String email);

    
    void onContinueButtonClicked(String contactType, String contactValue, String prefix, String phone, String email);

    void onRegistrationComplete();

    void onBackClicked();

    void onResendClicked();

    void onCancelClicked();

    void onHelpClicked();

    final class Defaults {
        /**
         * Applies the defaults picked by mask bits: bit 4 sets prefix to "email" and bit 16 sets
         * email to empty. Other bits leave arguments as passed. A non-null marker always throws before
         * the view is called.
         */
        public static void continueWithDefaults(PasswordRecoveryRegistrationView view, String contactType, String contactValue, String prefix, String phone, String email, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onContinueButtonClicked");
            }
            if ((mask & 4) != 0) {
                prefix = "email";
            }
            if ((mask & 16) != 0) {
                email = "";
            }
            view.onContinueButtonClicked(contactType, contactValue, prefix, phone, email);
        }
    }

}
