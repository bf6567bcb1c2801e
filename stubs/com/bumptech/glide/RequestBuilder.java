/*
 * Stand-in for Glide's RequestBuilder: a request for one model (URL string, Uri, file or resource id)
 * with its settings; into(ImageView) hands it to Picasso. The RequestManager's default options are
 * applied first. A listener gets the view's drawable, or its bitmap for a Bitmap request.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private final Glide glide;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private RequestListener<TranscodeType> requestListener;

    protected RequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                             @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        apply(requestManager.getRequestOptions());
    }

    /** Replaces any listener set before. */
    @NonNull
    public RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        if (isAutoCloneEnabled()) {
            return clone().listener(requestListener);
        }
        checkNotLocked();
        this.requestListener = requestListener;
        return self();
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return loadGeneric(uri);
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        return loadGeneric(string);
    }

    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        return loadGeneric(model);
    }

    private RequestBuilder<TranscodeType> loadGeneric(@Nullable Object model) {
        if (isAutoCloneEnabled()) {
            return clone().loadGeneric(model);
        }
        checkNotLocked();
        this.model = model;
        return self();
    }

    /**
     * Starts the load into the view, replacing the view's earlier request. A null or empty model
     * shows the placeholder, as Glide does.
     */
    @SuppressWarnings("unchecked")
    public void into(@NonNull ImageView view) {
        RequestCreator creator = creatorFor(model);
        applyTo(creator, context, model);
        final RequestListener<TranscodeType> listener = requestListener;
        final Object requested = model;
        if (listener == null) {
            creator.into(view);
            return;
        }
        // The listener hears of success only after Picasso has set the view, so, unlike a Glide
        // listener returning true, it cannot keep the image off the view.
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                Drawable drawable = view.getDrawable();
                Object resource = transcodeClass == Bitmap.class && drawable instanceof BitmapDrawable
                        ? ((BitmapDrawable) drawable).getBitmap() : drawable;
                listener.onResourceReady((TranscodeType) resource, requested);
            }

            @Override
            public void onError(Exception e) {
                listener.onLoadFailed(e, requested);
            }
        });
    }

    private RequestCreator creatorFor(@Nullable Object model) {
        if (model instanceof Uri) {
            return glide.picasso().load((Uri) model);
        }
        if (model instanceof File) {
            return glide.picasso().load((File) model);
        }
        if (model instanceof Integer) {
            return glide.picasso().load((Integer) model);
        }
        String path = model == null ? null : model.toString();
        // Picasso shows the placeholder for a null path without calling its callback, so the
        // listener never hears of a null or empty model, which Glide reports to onLoadFailed.
        return glide.picasso().load(path == null || path.isEmpty() ? null : path);
    }
}
