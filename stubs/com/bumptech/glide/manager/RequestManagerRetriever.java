/*
 * Stand-in for Glide's RequestManagerRetriever: keeps one RequestManager per Context, made by the
 * app's factory when the app has one.
 */
package com.bumptech.glide.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Map;
import java.util.WeakHashMap;

public class RequestManagerRetriever {
    private static final Lifecycle NO_LIFECYCLE = new Lifecycle() {
    };
    private static final RequestManagerTreeNode NO_TREE = new RequestManagerTreeNode() {
    };

    private final RequestManagerFactory factory;
    private final Map<Context, RequestManager> managers = new WeakHashMap<>();

    public RequestManagerRetriever(@NonNull RequestManagerFactory factory) {
        this.factory = factory;
    }

    @NonNull
    public synchronized RequestManager get(@NonNull Glide glide, @NonNull Context context) {
        RequestManager manager = managers.get(context);
        if (manager == null) {
            // Every manager gets the same empty lifecycle and tree, so, unlike Glide's, nothing
            // pauses or clears its requests when an activity stops.
            manager = factory.build(glide, NO_LIFECYCLE, NO_TREE, context);
            managers.put(context, manager);
        }
        return manager;
    }

    public interface RequestManagerFactory {
        @NonNull
        RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context);
    }
}
