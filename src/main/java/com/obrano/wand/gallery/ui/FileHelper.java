package com.obrano.wand.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gallery.GalleryHelper;

/**
 * Files behind the receipt camera and gallery: where a new photo goes, how other apps reach it,
 * its EXIF rotation, and a preview bitmap scaled to the screen.
 */
public class FileHelper {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Decodes the image at path (or, without a path, at uri) no larger than about maxWidth by
     * maxHeight, turned by rotation degrees, and hands it to the callback; null when it cannot be
     * read.
     */
    public static void loadScaledBitmap(String path, Uri uri, int rotation, int maxWidth, int maxHeight,
                                        BitmapCallback callback, Context context) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(path, uri, bounds, context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            bitmap = decode(path, uri, options, context);
            if (bitmap != null && rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        callback.onBitmapReady(bitmap);
    }

    private static Bitmap decode(String path, Uri uri, BitmapFactory.Options options, Context context)
            throws IOException {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0 && (width / (sample * 2) >= maxWidth || height / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        return sample;
    }

    public static class ImageHelper {

        /** Degrees the photo at path must turn to stand upright; 0 when its EXIF data says nothing. */
        public static int getExifRotation(String path) {
            try {
                int orientation = new ExifInterface(path)
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        /** A new photo file in the app's own pictures folder, named by the time. */
        public static File createImageFile(Context context) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            return new File(dir, "JPEG_" + stamp + ".jpg");
        }

        /** The file as the app's FileProvider (authority: package name + ".provider") shares it. */
        public static Uri getUriForFile(File file, Context context) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
    }

    public static class UriFileResolver {

        /** Lets the media scanner index the photo so gallery apps list it. */
        public static void scanFile(String path, Context context) {
            new GalleryHelper().scanFile(context, path);
        }
    }
}
