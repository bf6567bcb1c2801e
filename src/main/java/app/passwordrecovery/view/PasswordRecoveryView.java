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
    void showConfirmation(String str, Function0<Unit> function0);
    void showCountryPicker(View view, Function3<? super String, ? super String, ? super Integer, Unit> function3, List<Country> list);
    void restoreState(Bundle bundle);
    /**
     * j is passed through unchanged unless the defaults helper replaces it with 500.
     */
    void showBanner(String str, long j);

    void showError(String str);

    // Calls showBanner with a 500 ms delay when bit 2 of the mask marks the delay as omitted.
    public final class DefaultArgs {
        /**
         * A non-null obj always throws before anything is shown. Example: i = 2, j = 0 shows the
         * banner with 500; i = 0 keeps j = 0.
         */
        public static void showBannerWithDefaults(PasswordRecoveryView passwordRecoveryView, String str, long j, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            if ((i & 2) != 0) {
                j = 500;
            }
            passwordRecoveryView.showBanner(str, j);
        }
    }
}
