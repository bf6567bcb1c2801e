package app.hooks;

import android.content.Context;

import androidx.annotation.NonNull;

import settings.ConfigSettings;

public abstract class ExtendedHandler extends BaseHandler {

    /**
     * Does nothing by default; subclasses override it to change the builder before use.
     */
    public void onConfigure(@NonNull Context context, @NonNull ConfigSettings builder) {
    }

    /**
     * @return true if this handler should be used, false otherwise.
     */
    public boolean shouldRun() {
        // The default lets every handler run unless a subclass overrides this.
        return true;
    }

}
