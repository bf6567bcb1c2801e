/*
 * Installs CrashHandler as the process-wide default uncaught exception handler, handing it the
 * previous default handler. As a ContentProvider, its onCreate runs during app startup before
 * Application.onCreate.
 */
package com.obrano.wand.supplier.common.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.util3.CrashHandler

class UncaughtExceptionHandler : ContentProvider() {
    override fun onCreate(): Boolean {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        return (true)
    }

    override fun query(
        uri: Uri,
        strings: Array<String>?,
        s: String?,
        strings1: Array<String>?,
        s1: String?
    ): Cursor? {
        // No data is served: queries, getType and inserts return null, and delete and update
        // report 0 rows.
        return (null)
    }

    override fun getType(uri: Uri): String? {
        return (null)
    }

    override fun insert(
        uri: Uri,
        contentValues: ContentValues?
    ): Uri? {
        return (null)
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return (0)
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        s: String?,
        strings: Array<String>?
    ): Int {
        return (0)
    }
}
