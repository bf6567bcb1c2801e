/*
 * Typed, named option with an optional default value and a hook that writes the option's value
 * into a disk cache key digest. Equality and hashing use only the key string. Options built with
 * withKey or withDefault get a shared updater that adds nothing to the digest, so only of() makes
 * a value count toward the key. update encodes the key once with Key.CHARSET and passes the bytes,
 * the value and the digest to the updater.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import app.util.Checks;

public final class Option<T> {
    /**
     * This no-op instance serves every type because it never reads its arguments.
     */
    private static final Updater<Object> DEFAULT_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by getKeyBytes. Volatile, so other threads see the finished array; a race only
     * encodes the same string twice.
     */
    private volatile byte[] keyBytes;
       private final String keyStr;
   private final T value;
    private final Updater<T> updater;

           public interface Updater<T> {
                void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        return new Option<>(key, value, updater);
    }

    
      
    
        private   Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.keyStr = Checks.requireNotEmpty(key);
        this.value = value;
        this.updater = Checks.requireNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> withKey(@NonNull String key) {
        return new Option<>(key, null, emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefault(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, emptyUpdater());
    }

    @NonNull
    private static <T> Updater<T> emptyUpdater() {
        // The unchecked cast does no harm because the shared updater ignores the value it gets.
        return (Updater<T>) DEFAULT_UPDATER;
    }

    @Nullable
    public T getValue() {
        return this.value;
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.keyStr.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }
        // Two options with the same key but different defaults are equal, so a value set under one
        // is read back through the other.
        return this.keyStr.equals(((Option) obj).keyStr);
    }

    @Override
    public int hashCode() {
        return this.keyStr.hashCode();
    }

    @Override
    public String toString() {
        String key = this.keyStr;
        return "Option{key='"+key+"'"+"}";
    }
}
