/*
 * Stand-in for Glide's ModelLoaderFactory. Here a factory hands Picasso the downloader that fetches
 * the data for its model class.
 */
package com.bumptech.glide.load.model;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;

public interface ModelLoaderFactory<T, Y> {

    @NonNull
    Downloader buildDownloader();
}
