/*
 * Stand-in for Glide's OkHttp integration: its Factory makes network loads go through the given
 * OkHttp client (Picasso's OkHttp3Downloader over that client).
 */
package com.bumptech.glide.integration.okhttp3;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpUrlLoader {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;

        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public Downloader buildDownloader() {
            return new OkHttp3Downloader(client);
        }
    }
}
