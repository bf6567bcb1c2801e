/*
 * Gives Glide's request manager for a context, cast to this package's RequestManager so chains
 * yield TypedRequestBuilder.
 */
package app.util3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    @NonNull
    public static RequestManager getRequestManager(@NonNull Context context) {
        return (RequestManager) Glide.with(context);
    }
}
