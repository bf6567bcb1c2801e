package app.scheduling.ui

/**
 * Told when the interview detail has finished loading, whatever the outcome.
 */
interface InterviewCallback {
    fun onLoaded()
}
