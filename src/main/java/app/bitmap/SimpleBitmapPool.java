/*
 * Implements the pool without holding anything: get and getDirty each allocate a new bitmap and
 * put recycles what it receives, so clearMemory and trimMemory have nothing to release.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool{

    @Override
    public void clearMemory() { }

    @Override
    public void trimMemory(int level) { }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling frees the pixels, so the caller must not draw or read this bitmap afterwards.
        bitmap.recycle();
    }
}
