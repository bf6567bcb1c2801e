/*
 * Callback that receives a single GalleryImage as its result.
 */
package app.result;

import gallery.GalleryImage;

public interface ResultCallback2 {
    void onResult(GalleryImage result);
}
