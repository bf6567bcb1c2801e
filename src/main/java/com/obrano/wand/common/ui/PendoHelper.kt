/*
 * Wraps the Pendo SDK's setup and session calls behind a shared Factory, skipping each call when
 * the R.bool.wandeu resource is true. setup, startSession and endSession each read that flag on
 * their own, so on such builds all three do nothing.
 */
package com.obrano.wand.common.ui

import android.app.Application
import com.obrano.wand.R
import sdk.pendo.io.Pendo

class PendoHelper {

    class Factory {

        fun setup(
            application: Application
        ) {

            // The flag is read from resources on every call instead of being cached.
            val isEuWand = application.resources.getBoolean(R.bool.wandeu)
            if (!isEuWand) {
                Pendo.setup(
                    application,
                    "YOUR_PENDO_APP_KEY",
                    null,
                    null
                )
            }

        }

        fun startSession(
            application: Application,
            visitorId: String?,
            accountId: String?,
            visitorData: Map<String, Any>?,
            accountData: Map<String, Any>?,
        ) {

            val isEuWand = application.resources.getBoolean(R.bool.wandeu)
            if (!isEuWand)
                Pendo.startSession(visitorId, accountId, visitorData, accountData)

        }

        fun endSession(
            application: Application
        ) {
            val isEuWand = application.resources.getBoolean(R.bool.wandeu)
            if (!isEuWand)
                Pendo.endSession()
        }
    }

    companion object {
        val factory = Factory()
    }

}
