/*
 * Stand-in for Glide's Resource: holds one loaded value.
 */
package com.bumptech.glide.load.engine;

import androidx.annotation.NonNull;

public interface Resource<Z> {

    @NonNull
    Z get();
}
