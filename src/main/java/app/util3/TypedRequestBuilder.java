package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Overrides each chain method only to narrow the return type, so calls like V(...).T(...) still
 * yield a TypedRequestBuilder. Each cast holds only while the superclass returns this or another
 * TypedRequestBuilder. New chain methods need the same override, or the chain falls back to the
 * parent type.
 */
public class TypedRequestBuilder<TranscodeType> extends e.k_2<TranscodeType> {
    /**
     * Package-private: only classes in app.util3, such as RequestManager.e, can create one.
     */
    TypedRequestBuilder(@NonNull e.e_2 loader, @NonNull e.l_2 manager, @NonNull Class<TranscodeType> cls, @NonNull Context context) {
        super(loader, manager, cls, context);
    }

    /**
     * The listener may be null.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> l0(@Nullable c0.e_2<TranscodeType> listener) {
        return (TypedRequestBuilder) super.l0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> a(@NonNull c0.a_2<?> other) {
        return (TypedRequestBuilder) super.a(other);
    }


    /**
     * The cast relies on super.clone keeping the runtime class TypedRequestBuilder.
     */
    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> g(@NonNull Class<?> cls) {
        return (TypedRequestBuilder<TranscodeType>) super.g(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> h(@NonNull l.j_2 strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> i(@NonNull t.k_2 strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> y0(@Nullable Uri uri) {
        return (TypedRequestBuilder<TranscodeType>) super.y0(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> z0(@Nullable Object obj) {
        return ( TypedRequestBuilder<TranscodeType>) super.z0(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> A0(@Nullable String str) {
        return (TypedRequestBuilder<TranscodeType>) super.A0(str);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> O() {
        return (TypedRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> P() {
        return (TypedRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> Q() {
        return (TypedRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> T(int i, int i2) {
        return (TypedRequestBuilder<TranscodeType>) super.T(i, i2);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> V(@DrawableRes int i) {
        return (TypedRequestBuilder<TranscodeType>) super.V(i);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> W(@NonNull e.i_2 priority) {
        return (TypedRequestBuilder<TranscodeType>) super.W(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> b0(@NonNull i.g_2<Y> option, @NonNull Y y) {
        return (TypedRequestBuilder<TranscodeType>) super.b0(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> c0(@NonNull i.f_2 key) {
        return (TypedRequestBuilder<TranscodeType>) super.c0(key);
    }

    /**
     * The annotation limits the argument to 0.0 through 1.0, inclusive.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> d0(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        return (TypedRequestBuilder<TranscodeType>) super.d0(f);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> e0(boolean z) {
        return (TypedRequestBuilder<TranscodeType>) super.e0(z);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> g0(@NonNull i.k_2<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> k0(boolean z) {
        return (TypedRequestBuilder<TranscodeType>) super.k0(z);
    }
}
