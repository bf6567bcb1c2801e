package app.passwordrecovery.view;

import app.common.BaseView;

import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow;
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration;

public interface RecoveryStatusView extends BaseView {
    void showRecoveryFlow(Registration registration, PasswordRecoveryFlow passwordRecoveryFlow);
    void hideLoading();
    void showBanner(String message, long duration);

    void showRegistrationCompletion(String userName);

    // Calls showBanner with a 500 ms delay when bit 2 of the mask marks the delay as omitted.
    public final class DefaultArgs {
        /**
         * Any non-null marker throws first. Only bit 2 of mask is checked, so mask = 3 also forces 500.
         */
        public static void showBannerWithDefaults(RecoveryStatusView recoveryStatusView, String message, long duration, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            if ((mask & 2) != 0) {
                duration = 500;
            }
            recoveryStatusView.showBanner(message, duration);
        }
    }
}
