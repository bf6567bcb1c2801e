/*
 * Subclasses read and write typed values through the protected getters and putters, which share
 * one preferences file opened in private mode; clear wipes every key in that file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Wrapper around a single SharedPreferences file; every write is committed right away.
 */
open class PrefsStore(context: Context, preferenceFileName: String) {
    private var prefs: SharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
    /**
     * One editor is created up front and reused; commit writes synchronously before each put
     * returns.
     */
    private var editor: SharedPreferences.Editor = prefs.edit()

    fun clear() {
        editor.clear().commit()
    }

    protected fun getString(key: String): String {
        // A missing key, or a stored null, yields the empty default.
        return prefs.getString(key, "") ?: ""
    }

    protected fun putString(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    protected fun getBoolean(key: String, defaults: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaults)
    }

    protected fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }
}
