/*
 * Stand-in for Glide's Option: the key under which BaseRequestOptions.set keeps a value.
 */
package com.bumptech.glide.load;

public final class Option<T> {
}
