/*
 * Stand-in for the Pendo SDK's internal access point (sdk.pendo.io.PendoInternal). No screen-state
 * handler runs in this stand-in, so there is none to give.
 */
package sdk.pendo.io

object PendoInternal {
    @JvmStatic
    fun getStateHandler(): Any? = null
}
