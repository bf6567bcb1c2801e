/*
 * Stand-in for Glide's RequestOptions: request settings held apart from a request, applied to one
 * with RequestBuilder.apply.
 */
package com.bumptech.glide.request;

import androidx.annotation.NonNull;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    /** Shared, auto-cloning options that crop the image to a circle. */
    @NonNull
    public static RequestOptions circleCropTransform() {
        return new RequestOptions().optionalCircleCrop().autoClone();
    }
}
