/*
 * Caches load paths keyed by a triple of data, resource and transcode classes. A triple known to
 * have no path is stored with the shared EMPTY_PATH marker, so get can tell a cached absence
 * (EMPTY_PATH) from a triple never seen (null). Lookups reuse one mutable key object held in an
 * AtomicReference instead of allocating a key on every call, while put always stores a freshly
 * built key.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.key.MultiClassKey;
import app.load.DecodePath;
import app.load.LoadPath;
import app.pool.ListPool;

public class LoadPathCache {
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    /**
     * Holds at most one spare lookup key; getAndSet(null) hands it to one caller at a time, and
     * concurrent callers build their own.
     */
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    /**
     * Marker stored in place of a null path, so that "no path exists" stays distinguishable from
     * "not cached".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.<Throwable>emptyList(),
                                    new ListPool<Throwable>(),
                                    null)),
                    null);

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        // The key is overwritten with the new triple, which is why a pooled key must never end up
        // inside the map.
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        final LoadPath<Data, TResource, Transcode> result;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            @SuppressWarnings("unchecked") LoadPath<Data, TResource, Transcode> value =
                    (LoadPath<Data, TResource, Transcode>) cache.get(key);
            result = value;
        }
        // Returns the key for the next lookup; if another thread already returned one, one of the
        // two is simply dropped.
        keyRef.set(key);
        return result;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        // Callers use this to recognise a cached "no path" result returned by get.
        return EMPTY_PATH.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            cache.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path != null ? path : EMPTY_PATH);
        }
    }
}
