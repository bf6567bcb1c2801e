package com.obrano.wand.account.passwordrecoveryregistration.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 6: the worker home's call for recovery registration opens PasswordRecoveryActivity; the
 * e-mail entered asks the stand-in for a code, a wrong code shows the stand-in's refusal, the
 * stand-in's code completes the registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class PasswordRecoveryRegistrationTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void emailCodeFromTheStandInCompletesRegistration() {
        AppRun.online(server);
        WorkerActivity home = (WorkerActivity) AppRun.signIn("worker1", "Wkr#Pass1");
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home opened by itself
        }
        home.setFirstName("Wendy"); // what the home calls when the profile asks for registration
        Intent started = AppRun.nextStarted(home);
        assertEquals(PasswordRecoveryActivity.class.getName(), started.getComponent().getClassName());
        PasswordRecoveryActivity recovery = (PasswordRecoveryActivity) AppRun.open(started);
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryRegistrationFragment.class) != null));

        View next = recovery.findViewById(R.id.btn_continue);
        ((EditText) recovery.findViewById(R.id.value_email_edit_text)).setText("wendy.park");
        assertTrue(!next.isEnabled());
        ((EditText) recovery.findViewById(R.id.value_email_edit_text)).setText("wendy.recovery@example.test");
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class) != null
                && AppRun.fragment(recovery, PasswordRecoveryEnterOTPFragment.class).getView() != null));

        EditText code = recovery.findViewById(R.id.et_verification_code);
        TextView error = recovery.findViewById(R.id.tv_error);
        code.setText("11111111");
        String refused = "The code is not correct. Check it and try again.";
        AppRun.waitFor(() -> refused.equals(error.getText().toString()));
        assertEquals(refused, error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        code.setText("24681357");
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(recovery, PasswordRecoveryRegistrationCompleteFragment.class) != null));
    }
}
