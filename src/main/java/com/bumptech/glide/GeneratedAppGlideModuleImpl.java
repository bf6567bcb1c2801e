/*
 * Stands for the class Glide's annotation processor writes for the app's @GlideModule (no processor
 * runs in this build). Glide looks it up by this name on first use: it runs WandAppGlideModule's
 * registerComponents and makes the app's RequestManager (app.util3.RequestManager), which
 * ImageLoader.getRequestManager expects from Glide.with.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.obrano.wand.supplier.common.utils.WandAppGlideModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final WandAppGlideModule appGlideModule = new WandAppGlideModule();

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return app.util3.RequestManager::new;
    }
}
