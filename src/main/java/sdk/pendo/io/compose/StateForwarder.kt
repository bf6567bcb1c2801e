/*
 * Passes any state to the current state handler only when that handler is a ComposeStateHandler,
 * and other handlers receive nothing.
 */
package sdk.pendo.io.compose

import sdk.pendo.io.PendoInternal

internal object StateForwarder {

    fun forwardState(state: Any) {
        PendoInternal.getStateHandler().let {

            when (it) {
                is ComposeStateHandler -> {
                    it.handleState(state)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }
}
