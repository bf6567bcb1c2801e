/*
 * Stand-in for Glide, which no registry serves: image loads go to one Picasso instance built here.
 * On first use it runs the app's module (GeneratedAppGlideModuleImpl, when the build holds it), whose
 * Registry may hand Picasso the OkHttp client for network URLs.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

/**
 * Builds one Picasso lazily, under double-checked locking on the volatile field, from the
 * application context.
 */
public class Glide {
    private static volatile Glide glide;

    private final Picasso picasso;
    private final RequestManagerRetriever requestManagerRetriever;

    private Glide(@NonNull Context context, @Nullable GeneratedAppGlideModule module) {
        Registry registry = new Registry();
        RequestManagerRetriever.RequestManagerFactory factory = null;
        if (module != null) {
            // Only registerComponents runs here; Glide also hands the module its builder through
            // applyOptions first, which this stub never calls, so settings made there do nothing.
            module.registerComponents(context, this, registry);
            factory = module.getRequestManagerFactory();
        }
        requestManagerRetriever = new RequestManagerRetriever(factory != null ? factory : RequestManager::new);
        Picasso.Builder builder = new Picasso.Builder(context);
        ModelLoaderFactory<?, ?> urlLoader = registry.get(GlideUrl.class, InputStream.class);
        if (urlLoader != null) {
            builder.downloader(urlLoader.buildDownloader());
        }
        picasso = builder.build();
    }

    /** The RequestManager for this Context (one per Context). */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        Glide instance = get(context);
        return instance.requestManagerRetriever.get(instance, context);
    }

    @NonNull
    private static Glide get(@NonNull Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context applicationContext = context.getApplicationContext() != null
                            ? context.getApplicationContext() : context;
                    glide = new Glide(applicationContext, annotationGeneratedModule());
                }
            }
        }
        return glide;
    }

    @Nullable
    private static GeneratedAppGlideModule annotationGeneratedModule() {
        try {
            return (GeneratedAppGlideModule) Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedAppGlideModuleImpl could not be made", e);
        }
    }

    @NonNull
    Picasso picasso() {
        return picasso;
    }
}
