package com.obrano.wand.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device has Google Play services: Robolectric's device has no Play Store package, so
 * the real availability check would report it missing. Used with
 * {@code @Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")}.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
