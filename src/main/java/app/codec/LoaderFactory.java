/*
 * Resource decoder for held resources that can also create a loader from options.
 */
package app.codec;

import androidx.annotation.NonNull;

import app.engine.ResourceHolder;

public interface LoaderFactory<T> extends ResourceDecoder<ResourceHolder<T>> {
    @NonNull
    LoaderKind createLoader(@NonNull Options options);
}
