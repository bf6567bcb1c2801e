/*
 * Contract for storing bitmaps, finding one by width, height and config, removing the last,
 * measuring size, and describing bitmaps as text.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

interface BitmapLogger {

    @Nullable
    Bitmap removeLast();

    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String logBitmap(Bitmap bitmap);

    String logBitmap(int width, int height, Bitmap.Config config);
}
