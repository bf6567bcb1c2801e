/*
 * Stand-in for the Pendo SDK's Compose state handler (sdk.pendo.io.compose.ComposeStateHandler),
 * which the project's StateForwarder hands state to. It keeps nothing.
 */
package sdk.pendo.io.compose

class ComposeStateHandler {
    fun handleState(state: Any) {
    }
}
