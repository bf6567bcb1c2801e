package com.obrano.wand.common.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells WandApplication whether one of its activities is in the foreground: resumed marks it
 * foreground, paused marks it background.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        WandApplication.markForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        WandApplication.markBackground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
