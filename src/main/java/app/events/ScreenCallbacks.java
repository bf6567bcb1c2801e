/*
 * Lifecycle callbacks a screen view receives, plus restoring saved state from a Bundle.
 */
package app.events;

import android.os.Bundle;

import app.common.BaseView;

public interface ScreenCallbacks extends BaseView {

    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onDestroy();
    void onRestore(Bundle bundle);

}
