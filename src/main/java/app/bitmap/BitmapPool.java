/*
 * Contract for handing out bitmaps of a given size and config, taking them back with put, and
 * clearing or trimming held memory.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {

    void clearMemory();

    void trimMemory(int level);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
