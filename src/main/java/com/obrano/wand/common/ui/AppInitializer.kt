package com.obrano.wand.common.ui

import android.app.Application

/**
 * Plain stand-in for the production-only monitoring start that WandApplication.initMonitoring
 * runs beside New Relic; the tree does not name the service it started. It only records that
 * the start ran, so the code runs without it.
 */
object AppInitializer {

    var initialized = false
        private set

    fun initialize(app: Application) {
        initialized = true
    }

    /** Sign-out: the monitoring session ends with the user's session. */
    fun endSession(app: Application) {
        initialized = false
    }
}
