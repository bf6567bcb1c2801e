/*
 * Stand-in for Glide's RequestManager: starts requests for one Context. Its default options (set
 * through setRequestOptions, which subclasses may override) go into every builder it makes.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    protected final Glide glide;
    protected final Context context;
    private RequestOptions requestOptions;

    public RequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(new RequestOptions());
    }

    /** A locked, auto-cloning copy is kept, so later changes to the argument do not reach it. */
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        requestOptions = toSet.clone().autoClone();
    }

    RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @NonNull
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    @NonNull
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    @NonNull
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        return asDrawable().load(uri);
    }

    @NonNull
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return asDrawable().load(string);
    }
}
