package app.util3;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Each override only narrows the return type to ImageRequestOptions, so chained calls keep this
 * type. Each cast holds only while the superclass returns an ImageRequestOptions, normally this.
 * New chain methods need the same override.
 */
public final class ImageRequestOptions extends c0.f_2 {

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions T(int i, int i2) {
        return (ImageRequestOptions) super.T(i, i2);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions V(@DrawableRes int i) {
        return (ImageRequestOptions) super.V(i);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions W(@NonNull e.i_2 priority) {
        return (ImageRequestOptions) super.W(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions b0(@NonNull i.g_2<Y> option, @NonNull Y y) {
        return (ImageRequestOptions) super.b0(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions c0(@NonNull i.f_2 key) {
        return (ImageRequestOptions) super.c0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions d0(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        // The annotation limits the argument to 0.0 through 1.0, inclusive.
        return (ImageRequestOptions) super.d0(f);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions e0(boolean z) {
        return (ImageRequestOptions) super.e0(z);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions g0(@NonNull i.k_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.g0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions k0(boolean z) {
        return (ImageRequestOptions) super.k0(z);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions a(@NonNull c0.a_2<?> other) {
        return (ImageRequestOptions) super.a(other);
    }

    @Override
    @NonNull
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions d() {
        return (ImageRequestOptions) super.d();
    }

    /**
     * The cast relies on super.clone keeping the runtime class ImageRequestOptions.
     */
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions g(@NonNull Class<?> cls) {
        return (ImageRequestOptions) super.g(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions h(@NonNull l.j_2 strategy) {
        return (ImageRequestOptions) super.h(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions i(@NonNull t.k_2 strategy) {
        return (ImageRequestOptions) super.i(strategy);
    }

    @Override
    @NonNull
    public ImageRequestOptions N() {
        return (ImageRequestOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions O() {
        return (ImageRequestOptions) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions P() {
        return (ImageRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }
}
