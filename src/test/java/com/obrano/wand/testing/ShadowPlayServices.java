package com.obrano.wand.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The test device has Google Play services: Robolectric's device has no Play Store package, so
 * the real availability check would report it missing. Used with
 * {@code @Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")}.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    /** What the check answers: a test may take the services away; each test starts with them. */
    public static int result = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return result;
    }

    @Resetter
    public static void reset() {
        result = ConnectionResult.SUCCESS;
    }
}
