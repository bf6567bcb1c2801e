package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RequestManager extends e.l_2 {
    public RequestManager(@NonNull e.e_2 loader, @NonNull z.e_2 lifecycle, @NonNull z.h_2 node, @NonNull Context context) {
        super(loader, lifecycle, node, context);
    }

    /**
     * The superclass always receives an ImageRequestOptions: foreign options are merged into a new
     * one first.
     */
    @Override
    protected void p(@NonNull c0.f_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.p(options);
        } else {
            super.p(new ImageRequestOptions().a(options));
        }
    }

    /**
     * Every builder made here is a TypedRequestBuilder. The casts in f, g and l hold only while
     * the superclass creates its builders through this method.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> e(@NonNull Class<ResourceType> cls) {
        return new TypedRequestBuilder<>(this.a, this, cls, this.b);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> f() {
        return (TypedRequestBuilder) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> g() {
        return (TypedRequestBuilder) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> l(@Nullable Uri uri) {
        return (TypedRequestBuilder) super.l(uri);
    }

    /**
     * Not an override; it forwards to super.m under a clearer name.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadString(@Nullable String str) {
        return (TypedRequestBuilder) super.m(str);
    }
}
