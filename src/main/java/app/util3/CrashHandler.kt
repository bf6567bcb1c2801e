package app.util3

import com.obrano.wand.common.ui.WandApplication

class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    private fun releaseResources() {
        val application = WandApplication.getInstance()
        application?.restartToSplash()
    }

    /**
     * Prints the trace, then passes the exception on to the default handler, which reports it
     * and restarts; without one, asks the application, when present, to restart at the splash
     * screen.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        ex.printStackTrace()

        defaultHandler?.uncaughtException(thread, ex) ?: releaseResources()
    }
}
