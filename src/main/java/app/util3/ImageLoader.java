package app.util3;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ImageLoader {

    @NonNull
    public static RequestManager getRequestManager(@NonNull Context context) {
        // Throws ClassCastException if the returned object is not a RequestManager.
        return (RequestManager) e.e_2.t(context);
    }
}
