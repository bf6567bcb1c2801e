/*
 * Stand-in for Glide's RequestListener: told how a request into a view ended, after Picasso has set
 * the view.
 */
package com.bumptech.glide.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RequestListener<R> {

    void onLoadFailed(@Nullable Exception e, @Nullable Object model);

    void onResourceReady(@NonNull R resource, @Nullable Object model);
}
