/*
 * A request builder made by RequestManager.as for one result class, such as Bitmap or Drawable.
 * Callers pick the source with a load method, add caching, sizing and transform options, and then
 * start the request through the superclass. The manager and context given at construction pass
 * straight to the superclass, which holds all request state.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Overrides each chain method only to narrow the return type, so calls like
 * placeholder(...).override(...) still yield a TypedRequestBuilder. Each cast holds only while the
 * superclass returns this or another TypedRequestBuilder. New chain methods need the same override,
 * or the chain falls back to the parent type.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private: only classes in app.util3, such as RequestManager.as, can create one.
     */
    TypedRequestBuilder(@NonNull Glide loader, @NonNull com.bumptech.glide.RequestManager manager, @NonNull Class<TranscodeType> cls, @NonNull Context context) {
        super(loader, manager, cls, context);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Accepts null; the listener receives callbacks typed to TranscodeType when the load
        // finishes or fails.
        return (TypedRequestBuilder) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> other) {
        // Copies the options set in other onto this builder; values in other win over those
        // already set.
        return (TypedRequestBuilder) super.apply(other);
    }


    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        // Returns a separate builder, so one base chain can branch without the branches changing
        // each other. It carries no NonNull mark.
        return (TypedRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> decode(@NonNull Class<?> cls) {
        // Sets the class that the source is decoded into before it is transcoded to TranscodeType.
        return (TypedRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which data is written to the disk cache and read back from it.
        return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how the image is scaled down while decoding to fit the requested size.
        return (TypedRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        // Takes Uri sources; RequestManager.load(Uri) reaches this override through the drawable
        // builder.
        return (TypedRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The catch-all source: any model that Glide has a loader for, with null allowed by the
        // annotation.
        return ( TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        // Takes string sources such as a url or a file path; RequestManager.loadString reaches
        // this override through the superclass's drawable builder.
        return (TypedRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        return (TypedRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the size that the target would report.
        return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // resourceId names a drawable that is shown until the load completes.
        return (TypedRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // Sets the priority this request is given relative to other queued loads.
        return (TypedRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed option value; setting the same option again replaces the earlier value.
        return (TypedRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // The key joins the cache key, so a changed key makes earlier cached results miss.
        return (TypedRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // Scales the target size: with 0.5 and a 400 by 300 target, the image loads at 200 by 150.
        // The range is checked by lint only.
        return (TypedRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // true bypasses only the memory cache; the disk cache still follows diskCacheStrategy.
        return (TypedRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Applies a bitmap transformation to the decoded image before it is delivered.
        return (TypedRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // When true, the load runs on Glide's animation thread pool instead of its usual source
        // pool.
        return (TypedRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
