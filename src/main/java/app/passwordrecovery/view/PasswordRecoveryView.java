package app.passwordrecovery.view;

import kotlin.Unit;

import android.os.Bundle;
import android.view.View;

import app.common.BaseView;

import com.obrano.wand.supplier.account.passwordrecovery.model.Country;
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow;
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public interface PasswordRecoveryView extends BaseView {
    void showRegistrationFlow(Registration registration, PasswordRecoveryFlow passwordRecoveryFlow);
    void showConfirmation(String message, Function0<Unit> onPositiveButtonClick);
    void showCountryPicker(View view, Function3<? super String, ? super String, ? super Integer, Unit> itemClick, List<Country> dropDownOptions);
    void restoreState(Bundle bundle);
    /**
     * duration is passed through unchanged unless the defaults helper replaces it with 500.
     */
    void showBanner(String message, long duration);

    void showRegistrationCompletion(String userName);

    // Calls showBanner with a 500 ms delay when bit 2 of the mask marks the delay as omitted.
    public final class DefaultArgs {
        /**
         * A non-null marker always throws before anything is shown. Example: mask = 2, duration = 0
         * shows the banner with 500; mask = 0 keeps duration = 0.
         */
        public static void showBannerWithDefaults(PasswordRecoveryView passwordRecoveryView, String message, long duration, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            if ((mask & 2) != 0) {
                duration = 500;
            }
            passwordRecoveryView.showBanner(message, duration);
        }
    }
}
