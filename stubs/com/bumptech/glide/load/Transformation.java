/*
 * Stand-in for Glide's Transformation: changes a loaded resource (for bitmaps, Picasso runs it on
 * the decoded bitmap). Its key tells Picasso's cache transformed images apart.
 */
package com.bumptech.glide.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {

    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
