/*
 * Tracks compose view groups by integer id and attaches one shared draw listener to each, so any
 * draw of a tracked view emits Unit into the draw events flow. addComposeViewListenersTemp
 * reconciles the tracked map with a fresh snapshot, detaching from ids that vanished and attaching
 * to new ones. removeAllViewsInListenersMap detaches from every live view and empties the map.
 * Both run their work in a coroutine on the main dispatcher.
 */
package sdk.pendo.io.compose

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import sdk.pendo.io.logging.PendoLogger
import java.lang.ref.WeakReference

class ComposeViewListenersManager(
    private val drawEventsFlow: MutableSharedFlow<Unit>,
    private val coroutineMainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    companion object

    // Signals every draw of a tracked compose view to the draw events flow
    val drawListener = ViewTreeObserver.OnDrawListener { drawEventsFlow.tryEmit(Unit) }

    /**
     * Views are held weakly, so a collected view leaves an entry whose reference yields null and
     * is skipped when detaching.
     */
    var composeViewMap: MutableMap<Int, WeakReference<ViewGroup?>> = mutableMapOf()

    @Synchronized
    fun addComposeViewListenersTemp(androidComposeViewMap: Map<Int, WeakReference<ViewGroup?>>) {
        // The lock covers only the launch, and the reconciliation itself runs later on the main
        // dispatcher.
        CoroutineScope(coroutineMainDispatcher).launch {
            // For example, tracked ids {1, 2} and snapshot {2, 3} leave {2} here and remove the
            // listener from view 1, then the next step adds 3, ending with {2, 3}.
            this@ComposeViewListenersManager.composeViewMap =
                composeViewMap.filter { (id, _) ->
                    (id in androidComposeViewMap).also { isFound ->
                        if (!isFound) {
                            PendoLogger.d(
                                "ComposeViewListenersManager",
                                "androidComposeView is not in the map anymore, removing it - $id"
                            )
                            composeViewMap[id]?.get()?.viewTreeObserver?.removeOnDrawListener(
                                drawListener
                            )
                        }
                    }
                } as MutableMap<Int, WeakReference<ViewGroup?>>

            composeViewMap = composeViewMap.apply {
                // Ids kept from the previous step keep their existing reference and get no second
                // listener.
                putAll(androidComposeViewMap.filter { it.key !in composeViewMap }.map {
                    PendoLogger.d(
                        "ComposeViewListenersManager",
                        "androidComposeView is new, adding it - ${it.key} for view ${it.value.get()}"
                    )
                    val composeView = it.value.get()
                    composeView?.viewTreeObserver?.addOnDrawListener(drawListener)
                    it.key to it.value
                }
                )
            }
            PendoLogger.d(
                "ComposeViewListenersManager",
                "over all we now have - ${composeViewMap.size}"
            )
        }
    }

    @Synchronized
    fun removeAllViewsInListenersMap() {
        CoroutineScope(coroutineMainDispatcher).launch {
            composeViewMap.values.forEach {
                val view = it.get() ?: return@forEach
                view.viewTreeObserver.removeOnDrawListener(drawListener)
            }
            composeViewMap.clear()
        }
    }
}
