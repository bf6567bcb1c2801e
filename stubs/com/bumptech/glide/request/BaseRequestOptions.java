/*
 * Stand-in for Glide's BaseRequestOptions: the settings of an image request, each recorded when set,
 * copied by apply and handed to Picasso's RequestCreator by applyTo. Settings Picasso has no use for
 * (decode class, disk cache and downsample strategy, options set by key, animation pool) are kept
 * only. As in Glide, a locked instance refuses changes and an auto-cloning one changes a copy.
 */
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    private enum Crop { CENTER_CROP, CENTER_INSIDE, CIRCLE_CROP }

    private Integer placeholderId;
    private Integer overrideWidth;
    private Integer overrideHeight;
    private Float sizeMultiplier;
    private Priority priority;
    private Key signature;
    private Boolean skipMemoryCache;
    private Boolean useAnimationPool;
    private Crop crop;
    private Transformation<Bitmap> transformation;
    private Class<?> resourceClass;
    private DiskCacheStrategy diskCacheStrategy;
    private DownsampleStrategy downsampleStrategy;
    private Map<Option<?>, Object> options = new HashMap<>();
    private boolean isLocked;
    private boolean isAutoCloneEnabled;

    @NonNull
    public T placeholder(@DrawableRes int resourceId) {
        if (isAutoCloneEnabled) {
            return clone().placeholder(resourceId);
        }
        checkNotLocked();
        placeholderId = resourceId;
        return self();
    }

    /** Loads the image at this size in pixels instead of the target view's size. */
    @NonNull
    public T override(int width, int height) {
        if (isAutoCloneEnabled) {
            return clone().override(width, height);
        }
        checkNotLocked();
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Scales the override size by this factor, from 0 to 1. */
    @NonNull
    public T sizeMultiplier(float multiplier) {
        if (isAutoCloneEnabled) {
            return clone().sizeMultiplier(multiplier);
        }
        checkNotLocked();
        if (multiplier < 0f || multiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        sizeMultiplier = multiplier;
        return self();
    }

    @NonNull
    public T priority(@NonNull Priority priority) {
        if (isAutoCloneEnabled) {
            return clone().priority(priority);
        }
        checkNotLocked();
        this.priority = priority;
        return self();
    }

    /** Adds the key to the cache key, so a new signature loads the image again. */
    @NonNull
    public T signature(@NonNull Key signature) {
        if (isAutoCloneEnabled) {
            return clone().signature(signature);
        }
        checkNotLocked();
        this.signature = signature;
        return self();
    }

    @NonNull
    public T skipMemoryCache(boolean skip) {
        if (isAutoCloneEnabled) {
            return clone().skipMemoryCache(skip);
        }
        checkNotLocked();
        skipMemoryCache = skip;
        return self();
    }

    @NonNull
    public T useAnimationPool(boolean flag) {
        if (isAutoCloneEnabled) {
            return clone().useAnimationPool(flag);
        }
        checkNotLocked();
        useAnimationPool = flag;
        return self();
    }

    @NonNull
    public T centerCrop() {
        return crop(Crop.CENTER_CROP);
    }

    @NonNull
    public T optionalCenterCrop() {
        return crop(Crop.CENTER_CROP);
    }

    @NonNull
    public T optionalCenterInside() {
        return crop(Crop.CENTER_INSIDE);
    }

    @NonNull
    public T optionalCircleCrop() {
        return crop(Crop.CIRCLE_CROP);
    }

    private T crop(Crop crop) {
        if (isAutoCloneEnabled) {
            return ((BaseRequestOptions<T>) clone()).crop(crop);
        }
        checkNotLocked();
        this.crop = crop;
        return self();
    }

    /** Runs the transformation on the decoded bitmap, after any crop. */
    @NonNull
    public T transform(@NonNull Transformation<Bitmap> transformation) {
        if (isAutoCloneEnabled) {
            return clone().transform(transformation);
        }
        checkNotLocked();
        this.transformation = transformation;
        return self();
    }

    @NonNull
    public T decode(@NonNull Class<?> resourceClass) {
        if (isAutoCloneEnabled) {
            return clone().decode(resourceClass);
        }
        checkNotLocked();
        this.resourceClass = resourceClass;
        return self();
    }

    @NonNull
    public T diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (isAutoCloneEnabled) {
            return clone().diskCacheStrategy(strategy);
        }
        checkNotLocked();
        diskCacheStrategy = strategy;
        return self();
    }

    @NonNull
    public T downsample(@NonNull DownsampleStrategy strategy) {
        if (isAutoCloneEnabled) {
            return clone().downsample(strategy);
        }
        checkNotLocked();
        downsampleStrategy = strategy;
        return self();
    }

    @NonNull
    public <Y> T set(@NonNull Option<Y> option, @NonNull Y value) {
        if (isAutoCloneEnabled) {
            return clone().set(option, value);
        }
        checkNotLocked();
        options.put(option, value);
        return self();
    }

    /** Copies every setting the other options have set onto these. */
    @NonNull
    public T apply(@NonNull BaseRequestOptions<?> o) {
        if (isAutoCloneEnabled) {
            return clone().apply(o);
        }
        checkNotLocked();
        if (o.placeholderId != null) placeholderId = o.placeholderId;
        if (o.overrideWidth != null) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if (o.sizeMultiplier != null) sizeMultiplier = o.sizeMultiplier;
        if (o.priority != null) priority = o.priority;
        if (o.signature != null) signature = o.signature;
        if (o.skipMemoryCache != null) skipMemoryCache = o.skipMemoryCache;
        if (o.useAnimationPool != null) useAnimationPool = o.useAnimationPool;
        if (o.crop != null) crop = o.crop;
        if (o.transformation != null) transformation = o.transformation;
        if (o.resourceClass != null) resourceClass = o.resourceClass;
        if (o.diskCacheStrategy != null) diskCacheStrategy = o.diskCacheStrategy;
        if (o.downsampleStrategy != null) downsampleStrategy = o.downsampleStrategy;
        options.putAll(o.options);
        return self();
    }

    /** From now on every change throws, until a clone is taken. */
    @NonNull
    public T lock() {
        isLocked = true;
        return self();
    }

    /** Locks these options; each later change is made on a copy, which is returned. */
    @NonNull
    public T autoClone() {
        if (isLocked && !isAutoCloneEnabled) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        isAutoCloneEnabled = true;
        return lock();
    }

    protected final boolean isAutoCloneEnabled() {
        return isAutoCloneEnabled;
    }

    /** A copy with the same settings, neither locked nor auto-cloning. */
    @Override
    @SuppressWarnings("unchecked")
    public T clone() {
        try {
            BaseRequestOptions<?> copy = (BaseRequestOptions<?>) super.clone();
            copy.options = new HashMap<>(options);
            copy.isLocked = false;
            copy.isAutoCloneEnabled = false;
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }

    protected final void checkNotLocked() {
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked options, consider clone()");
        }
    }

    /** Hands these settings to a Picasso request for the given model. */
    protected final void applyTo(@NonNull RequestCreator creator, @NonNull Context context, @Nullable Object model) {
        if (placeholderId != null) {
            creator.placeholder(placeholderId);
        }
        if (overrideWidth != null) {
            // Glide scales whatever size the request loads at, the view's measured size included,
            // but here the multiplier is used only with override, so without override it changes
            // nothing.
            float multiplier = sizeMultiplier != null ? sizeMultiplier : 1f;
            creator.resize(Math.round(overrideWidth * multiplier), Math.round(overrideHeight * multiplier));
        } else if (crop != null) {
            // Picasso crops only to a known size: fit() waits for the view's size.
            creator.fit();
        }
        if (crop == Crop.CENTER_INSIDE) {
            creator.centerInside();
        } else if (crop != null) {
            creator.centerCrop();
        }
        if (crop == Crop.CIRCLE_CROP) {
            creator.transform(new CircleCrop());
        }
        // In Glide a call to transform replaces an earlier centerCrop or circle crop, but here the
        // crop is kept and both run, the crop first.
        if (transformation != null) {
            creator.transform(new TransformationAdapter(context, transformation));
        }
        if (priority != null) {
            // Any priority other than LOW and NORMAL becomes Picasso's HIGH, because Picasso has
            // no higher level; Glide's IMMEDIATE is one such priority.
            creator.priority(priority == Priority.LOW ? Picasso.Priority.LOW
                    : priority == Priority.NORMAL ? Picasso.Priority.NORMAL : Picasso.Priority.HIGH);
        }
        if (Boolean.TRUE.equals(skipMemoryCache)) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (signature != null) {
            // The signature only becomes Picasso's stable key: the model's toString, then "#",
            // then the SHA-256 hex of the key. That key changes Picasso's memory cache key, while
            // the disk cache is not keyed on it as Glide's is.
            creator.stableKey(String.valueOf(model) + "#" + digest(signature));
        }
    }

    private static String digest(Key key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(messageDigest);
            StringBuilder hex = new StringBuilder();
            for (byte b : messageDigest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Cuts the largest centred circle out of the bitmap; outside it is transparent. */
    private static final class CircleCrop implements com.squareup.picasso.Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circleCrop";
        }
    }

    /** Runs a Glide bitmap transformation as a Picasso one. */
    private static final class TransformationAdapter implements com.squareup.picasso.Transformation {
        private final Context context;
        private final Transformation<Bitmap> transformation;

        TransformationAdapter(Context context, Transformation<Bitmap> transformation) {
            this.context = context;
            this.transformation = transformation;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            Resource<Bitmap> in = () -> source;
            // Glide passes the target size as outWidth and outHeight, but here the bitmap's own
            // size is passed, so a transformation that scales to the target keeps the decoded
            // size.
            Bitmap result = transformation.transform(context, in, source.getWidth(), source.getHeight()).get();
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "transform#" + digest(transformation);
        }
    }
}
