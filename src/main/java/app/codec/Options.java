/*
 * Holds the values chosen for a set of options and feeds them into a disk cache key. Values live
 * in a map keyed by Option, so an option is matched by its key string. get falls back to the
 * option's own default when no value was set, and set returns this so calls can be chained.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import app.util.ExtendedArrayMap;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values = new ExtendedArrayMap<>();

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Options)) {
            return false;
        }
        return this.values.equals(((Options) obj).values);
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Example: with nothing set, get of withDefault("k", 5) returns 5.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        this.values.putAll(options.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        ArrayMap<Option<?>, Object> arrayMap = this.values;
        return "Options{values=" + arrayMap + "}";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each stored entry goes to its own option's updater, in the map's index order.
        for (int i = 0; i < this.values.size(); i++) {
            updateWith(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    private static <T> void updateWith(@NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }
}
