/*
 * Stand-in for Glide's @GlideModule annotation (Glide is not served; this build hands image loading
 * to Picasso). It only marks the app's AppGlideModule; GeneratedAppGlideModuleImpl names the module.
 */
package com.bumptech.glide.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GlideModule {
}
