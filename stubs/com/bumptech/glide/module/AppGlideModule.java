/*
 * Stand-in for Glide's AppGlideModule: the app's module overrides registerComponents to change what
 * Glide's Registry holds. Glide runs it once, when it is first set up.
 */
package com.bumptech.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class AppGlideModule {

    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
