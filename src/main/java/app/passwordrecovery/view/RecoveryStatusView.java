package app.passwordrecovery.view;

import app.common.BaseView;

import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow;
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration;

public interface RecoveryStatusView extends BaseView {
    void showRecoveryFlow(Registration registration, PasswordRecoveryFlow passwordRecoveryFlow);
    void hideLoading();
    void showBanner(String str, long j);

    void showError(String str);

    // Calls showBanner with a 500 ms delay when bit 2 of the mask marks the delay as omitted.
    public final class DefaultArgs {
        /**
         * Any non-null obj throws first. Only bit 2 of i is checked, so i = 3 also forces 500.
         */
        public static void showBannerWithDefaults(RecoveryStatusView recoveryStatusView, String str, long j, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            if ((i & 2) != 0) {
                j = 500;
            }
            recoveryStatusView.showBanner(str, j);
        }
    }
}
