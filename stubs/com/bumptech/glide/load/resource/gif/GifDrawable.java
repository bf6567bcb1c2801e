/*
 * Stand-in for Glide's GifDrawable: an animated drawable with a first frame. Picasso decodes still
 * images only, so this stand-in makes none itself.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class GifDrawable extends Drawable {

    @NonNull
    public abstract Bitmap getFirstFrame();
}
