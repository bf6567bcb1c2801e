package app.candidate.listeners

/**
 * Told when a candidate form cell finishes an edit. Each cell overrides the one it reports through.
 */
interface ActionCallback {

    fun onAction() {}

    fun onFinished() {}
}
