/*
 * Despite its name, a ContentProvider whose only work is installing CrashReportHandler as the
 * default uncaught-exception handler in onCreate, wrapping whatever handler was set before. It
 * holds no data: query, insert and getType return null, and update and delete report zero rows.
 */
package com.obrano.wand.common.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UncaughtExceptionHandler extends ContentProvider {

    @Override
    public int delete(
            @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    /**
     * The previous default handler is captured so that CrashReportHandler can pass crashes to it
     * when no WandApplication instance exists; returning true reports a successful start.
     */
    @Override
    public boolean onCreate() {
        // Providers are created before the application, so the crash handler is installed early
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler()));
        return true;
    }

    @Override
    @Nullable
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
