/*
 * Stand-in for Glide's GeneratedAppGlideModule: the base of the class that stands for the app's
 * @GlideModule (com.bumptech.glide.GeneratedAppGlideModuleImpl, looked up by name). It runs the
 * app's module and may name the app's RequestManager factory.
 */
package com.bumptech.glide;

import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

abstract class GeneratedAppGlideModule extends AppGlideModule {

    /** Null leaves Glide making plain RequestManagers. */
    @Nullable
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
