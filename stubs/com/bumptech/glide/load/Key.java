/*
 * Stand-in for Glide's Key: a value that goes into a request's cache key.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public interface Key {

    /** Adds this key's bytes to the digest from which the cache key is made. */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
