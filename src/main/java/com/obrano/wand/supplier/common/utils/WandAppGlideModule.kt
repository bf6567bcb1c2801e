/*
 * Makes every GlideUrl image load stream through the client built by UnSafeOkHttpClient instead of
 * through Glide's default loader.
 */
package com.obrano.wand.supplier.common.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

@GlideModule
class WandAppGlideModule : AppGlideModule() {

  override fun registerComponents(
    context: Context,
    glide: Glide,
    registry: Registry,
  ) {
    val client = UnSafeOkHttpClient(context).buildClient()

    // replace removes the existing GlideUrl-to-InputStream loaders rather than adding one after
    // them.
    registry.replace(
      GlideUrl::class.java,
      InputStream::class.java,
      OkHttpUrlLoader.Factory(client),
    )
  }
}
