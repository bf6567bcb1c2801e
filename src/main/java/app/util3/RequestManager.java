/*
 * A Glide request manager subclass that keeps the app's own types through a load. The options it
 * stores are always ImageRequestOptions, and the builders it makes are TypedRequestBuilder.
 * ImageLoader casts Glide's manager to this type, and the asX and load methods here narrow the
 * superclass results by casting.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager extends com.bumptech.glide.RequestManager {
    public RequestManager(@NonNull Glide loader, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode node, @NonNull Context context) {
        super(loader, lifecycle, node, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // A plain RequestOptions is copied into a new ImageRequestOptions through apply, so all
        // its settings carry over while the stored type becomes the subclass.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }

    /**
     * Every builder made here is a TypedRequestBuilder. The casts in asBitmap, asDrawable and load hold only while
     * the superclass creates its builders through this method.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> cls) {
        return new TypedRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable Uri uri) {
        // Goes through the superclass's drawable builder, which as creates, so the cast holds.
        return (TypedRequestBuilder) super.load(uri);
    }

    /**
     * Not an override; it forwards to super.load(String) under a clearer name.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (TypedRequestBuilder) super.load(string);
    }
}
