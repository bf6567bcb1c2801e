/*
 * Callback interface with a single no-argument method that signals onboarding has finished.
 */
package com.obrano.wand.account.fingerprint;

public interface BioMetricOnBoardingEventListener {
    void onOnboardingFinished();
}
