/*
 * Groups transcoders into named buckets and answers type queries by walking those buckets in a
 * priority order. register appends an entry to its bucket, creating the bucket and adding its name
 * to the end of the order on first use. getTranscoders and getResourceClasses scan the buckets in
 * bucketOrder, and each bucket in insertion order, keeping entries whose classes match by
 * assignability. setBucketOrder moves the named buckets to the front and keeps any other known
 * names after them. Every public method synchronizes on the instance, so the order list and the
 * map always change together.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.codec.ResourceTranscoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketRegistry {
    /**
     * Holds each bucket name at most once, and its order sets query precedence; the map itself is
     * unordered.
     */
    private final List<String> bucketOrder = new ArrayList<>();
    private final Map<String, List<TranscoderEntry<?, ?>>> buckets = new HashMap<>();

    @NonNull
    private synchronized List<TranscoderEntry<?, ?>> bucketFor(@NonNull String name) {
        // This linear contains check keeps names unique, so registering into an existing bucket
        // leaves its position unchanged.
        if (!bucketOrder.contains(name)) {
            bucketOrder.add(name);
        }

        // 既存のバケットを取り出す（存在すれば）
        List<TranscoderEntry<?, ?>> existing = buckets.get(name);
        if (existing == null) {
            existing = new ArrayList<>();
            // null だったので新しく put
            buckets.put(name, existing);
        }
        return existing;
    }

    public synchronized <T, R> void register(
            @NonNull String bucketName,
            @NonNull ResourceTranscoder<T, R> resourceTranscoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass
    ) {
        List<TranscoderEntry<?, ?>> bucket = bucketFor(bucketName);
        // Duplicates are not filtered, so the same transcoder registered twice is returned twice.
        bucket.add(new TranscoderEntry<>(dataClass, resourceClass, resourceTranscoder));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<ResourceTranscoder<T, R>> getTranscoders(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        List<ResourceTranscoder<T, R>> result = new ArrayList<>();
        for (String bucketName : bucketOrder) {
            List<TranscoderEntry<?, ?>> bucket = buckets.get(bucketName);
            // A name can come from setBucketOrder before anything is registered under it, so its
            // list may not exist yet.
            if (bucket == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : bucket) {
                // An entry matches when its data class is a supertype of the requested one and the
                // requested resource class is a supertype of its own; for example, an entry for
                // (Object, String) matches a request for (Integer, CharSequence).
                if (entry.accepts(dataClass, resourceClass)) {
                    result.add((ResourceTranscoder<T, R>) entry.transcoder);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucketName : bucketOrder) {
            List<TranscoderEntry<?, ?>> bucket = buckets.get(bucketName);
            if (bucket == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : bucket) {
                // Collects the entry's registered resource class, not the requested one, and drops
                // repeats while keeping the first-seen order.
                if (entry.accepts(dataClass, resourceClass)
                        && !result.contains((Class<R>) entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }
        return result;
    }

    public synchronized void setBucketOrder(@NonNull List<String> newOrder) {
        List<String> oldOrder = new ArrayList<>(bucketOrder);
        bucketOrder.clear();
        bucketOrder.addAll(newOrder);
        // Example: old order [a, b, c] with new order [c, x] becomes [c, x, a, b]; repeats inside
        // newOrder are kept as given.
        for (String bucketName : oldOrder) {
            if (!newOrder.contains(bucketName)) {
                bucketOrder.add(bucketName);
            }
        }
    }

    private static class TranscoderEntry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceTranscoder<T, R> transcoder;

        public TranscoderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceTranscoder<T, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean accepts(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
