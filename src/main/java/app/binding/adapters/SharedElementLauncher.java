/*
 * Starts an activity with a shared-element scene transition that animates the given view under the
 * given transition name.
 */
package app.binding.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

public class SharedElementLauncher {

    public static void startSharedElementActivity(Context context, View view, Intent intent, String transitionName) {
        // The context is cast to Activity to build the transition options, so callers must pass an
        // Activity and not an application or service context, or the cast throws.
        ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, transitionName).toBundle());
    }
}
