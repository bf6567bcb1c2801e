package com.obrano.wand.account.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.labels.ErrorCodeManager;
import app.labels.Language;
import passwordreset.PasswordResetManager;
import app.util.DeviceUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.common.ui.UiUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * Entry screen. It closes duplicate launcher instances, requires Play Services, sets a default
 * language, loads error codes and password-reset configs, then opens AccountActivity after 800 ms.
 */
@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends BaseActivity {

    /** Whether onCreate found Play Services; without them onResume checks again on a return. */
    private boolean isPlayAvailable;

    /** Set once the screen has stopped, as it does for the fix the Play Services dialog opens. */
    private boolean stopped;

    /**
     * This method ensures the Google Play Services (GMS) is available.
     */
    private boolean checkPlayServices() {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability
                .getInstance();
        final int result = googleApiAvailability
                .isGooglePlayServicesAvailable(this);

        // If Play Services are not available, fail immediately
        if (ConnectionResult.SUCCESS != result) {
            // Check if we could fix the error
            if (googleApiAvailability.isUserResolvableError(result)) {
                // Let the user fix the error
                googleApiAvailability.showErrorDialogFragment(this, result, 9000);
            } else {
                // For an unresolvable error, the OK button is the only way out, and it finishes
                // the activity.
                UiUtils.showMessageWithOk(this, googleApiAvailability.getErrorString(result),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                finish();
                            }
                        });
            }
            // Both branches return false, so onCreate stops before scheduling navigation.
            return false;
        }
        return true;
    }

    private void openAccountActivity() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        finish();
    }

    // Stores a default language based on the device locale when no valid language is stored
    private void initLanguageSetting() {
        //resolve the stored language
        Language language = PreferenceStore.getInstance(getApplication()).resolveLocale(false);

        // if it could not be resolved, store the default language
       if (language instanceof Language.Empty || language.getCode().isEmpty() || language.getDisplayName().isEmpty()) {

               Locale locale = DeviceUtils.getDefaultLocale();
               // locale.toString() gives language_COUNTRY, so only Swedish in Sweden, Åland or
               // Finland defaults to Swedish. Plain "sv", or a locale with a variant, gets
               // English.
               if ("sv_SE".equals(locale.toString()) || "sv_AX".equals(locale.toString()) || "sv_FI".equals(locale.toString())){
                   PreferenceStore.getInstance(getApplication()).setCurrentLanguage(Language.CommaDecimalLocale.INSTANCE.getCode());
               } else {
                   PreferenceStore.getInstance(getApplication()).setCurrentLanguage(Language.English.INSTANCE.getCode());
               }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish a duplicate launcher instance started on top of an existing task
        if (!isTaskRoot()
                && getIntent() != null
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && Objects.equals(getIntent().getAction(), Intent.ACTION_MAIN)) {
            finish();
            return;
        }

             DeviceUtils.clearAppData(this);

        isPlayAvailable = checkPlayServices();

        // Without Play Services, nothing else is initialised and no transition is scheduled until
        // onResume finds them on the user's return and starts the screen again.
        if (!isPlayAvailable)
            return;

        initLanguageSetting();

        ErrorCodeManager.getSharedInstance()
                .refreshErrorCodes(this.getApplication());

        // initialize these configs
        PasswordResetManager.INSTANCE.loadConfigurations(
                this.getApplication());

        // since this is the entry point, we delay the transition to the next screen

        final SplashScreenActivity activity = this;

        // post on the main thread's message loop
        Handler mainLoop = new Handler(Looper.getMainLooper());
        // openAccountActivity also finishes this activity, so Back does not return to the splash.
        mainLoop.postDelayed(
                () -> activity.openAccountActivity(),
                800);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After onCreate found no Play Services, rechecks on each resume once the screen has
        // stopped, for example after returning from the resolution dialog (the first resume follows
        // onCreate's own dialog). A still-failing result shows the dialog or message again; a
        // passing one starts the screen again, which goes on to the sign-in.
        if (!isPlayAvailable && stopped && checkPlayServices()) recreate();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
