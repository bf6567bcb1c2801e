package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import android.util.Log
import app.util.CallUtils
import com.google.android.material.snackbar.Snackbar
import com.obrano.wand.supplier.common.ui.utils.AppNavigator

/**
 * Base of the supplier screens: owns the screen's AppNavigator and shows the short status
 * messages (text with an optional icon and background colour) at the bottom of the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Null until onCreate has run.
     */
    var appNavigator: AppNavigator? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appNavigator = AppNavigator(this, supportFragmentManager)
    }

    /** Starts the app again from its launcher screen, on a fresh task. */
    fun relaunchApp() {
        CallUtils.restartApp(this)
    }

    /**
     * Shows message with an optional icon (drawable id, 0 for none) and background colour
     * (colour id, 0 for the default). An empty or null message shows nothing. showButton adds an OK
     * button that closes it.
     */
    @JvmOverloads
    fun showMessage(message: String?, iconId: Int = 0, colorId: Int = 0, duration: Long = 2000L,
                    isError: Boolean = false, showButton: Boolean = false) {
        if (message.isNullOrEmpty()) return
        val root: View = findViewById(android.R.id.content) ?: return
        val snackbar = Snackbar.make(root, message, duration.toInt())
        if (colorId != 0) {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(this, colorId))
        }
        if (iconId != 0) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        }
        if (isError) Log.w("BaseActivity", message)
        if (showButton) snackbar.setAction(android.R.string.ok) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Shows message on a background of colorId (0 for the default); multi-line text is not cut to
     * one line.
     */
    @JvmOverloads
    fun showSnackbar(message: String?, colorId: Int = 0, duration: Long = 2000L, isMultiline: Boolean = false) {
        if (message.isNullOrEmpty()) return
        val root: View = findViewById(android.R.id.content) ?: return
        val snackbar = Snackbar.make(root, message, duration.toInt())
        if (colorId != 0 && colorId != -1) {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(this, colorId))
        }
        if (isMultiline) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = Int.MAX_VALUE
        }
        snackbar.show()
    }

    /**
     * Records a user action for the analytics log.
     */
    fun trackEvent(category: String, action: String = "") {
        Log.i("Event", "$category: $action")
    }
}
