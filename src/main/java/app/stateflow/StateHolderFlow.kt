package app.stateflow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlowSlot
import kotlinx.coroutines.flow.SubscribedFlowCollector
import kotlinx.coroutines.flow.internal.AbstractSharedFlow
import kotlinx.coroutines.flow.internal.NULL
import kotlin.coroutines.coroutineContext

/**
 * Values are held boxed: a null T is stored as the NULL marker, so the constructor expects an
 * already boxed initial state.
 */
internal class StateHolderFlow<T>(initialState: Any) :
    AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<T>, CancellableFlow<T> {

    /**
     * Guarded by the lock. Even means no thread is notifying collectors; odd means one thread is
     * running the notify loop.
     */
    private var version = 0


    companion object {
        private val STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                StateHolderFlow::class.java,
                Any::class.java,
                "_state"
            )
    }

    @Volatile
    private var _state: Any? = initialState

    /**
     * With a null expectedState this is a plain set; otherwise it is a compare-and-set. Setting a
     * value equal to the current one returns true and notifies no one.
     */
    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int

        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = STATE_UPDATER.get(this)
            if (expectedState != null && oldState != expectedState) {
                return false // CAS support
            }
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true

            // Value is changing:
            // Update the value
            STATE_UPDATER.set(this, newState)
            // Copy the reference to slots (it might change during collect otherwise!)
            val curSeq = version
            if (curSeq and 1 == 0) { // even sequence means quiescent state flow (no ongoing update)
                curSequence = curSeq + 1 // make it odd
                version = curSequence
                curSlots = slots // read the reference to the slots array (benign race)
            } else {
                // update is already in process, notify it, and return
                version = curSeq + 2 // change sequence to notify, keep it odd
                return true // updated
            }
        } // release the lock on the state flow
        // claim responsibility for notifying collectors
        while (true) {
                // notify value changes
                curSlots?.forEach { // benign race with concurrent allocateSlot
                    it?.makePending()
                }

            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                // Other updates add 2 while the loop runs. Example: the notifier holds 3, two
                // updates make it 7, so 7 != 3 triggers one more pass with fresh slots, then the
                // count becomes 8.
                val curSeq = version
                if (curSeq == curSequence) { // nothing changed
                    version = curSequence + 1 // make sequence even again
                    return true // we are done successfully
                }
                // reread everything
                curSequence = curSeq
                curSlots = slots
            }
        }

    }

    override suspend fun emit(value: T) {
        this.value = value
    }


    /**
     * The state is conflated, so this never suspends and always succeeds.
     */
    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    override suspend fun collect(collector: FlowCollector<T>) {

        val slot = allocateSlot()
        try {
            if (collector is SubscribedFlowCollector) collector.onSubscription()


            // The loop is arranged so that it starts with initial (no) value
            var oldState: Any? = null // previously emitted T!! | NULL (null -> NULL)

            val job = coroutineContext[Job]
            while (true) {
                    // Read once per pass so the comparison and the emission use the same value.
                    val  newState = _state

                    // always check for cancellation
                    job?.ensureActive()

                    // Emit the value state if was not emitted yet

                    // Conflate value emissions using equality

                    if (oldState == null || oldState != newState) {
                        // Because emissions are conflated by equality, a collector never sees the
                        // same value twice in a row.
                        oldState = newState
                        collector.emit(NULL.unbox(newState))
                    }


                    // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot

                    // Await for a next value either from a signal or from a pending slot
                    if (!slot.takePending()) { // try fast-path without suspending first
                        slot.awaitPending()
                    }

            }
        } finally {
            // Runs on cancellation or a collector exception too, so the slot is always returned.
            freeSlot(slot)
        }
    }

    override var value: T
        get() = NULL.unbox(_state)
        set(value) {
            updateState(null, value ?: NULL) // bypass null to support nullable values
        }


    override fun createSlot() = StateFlowSlot()
    override fun createSlotArray(size: Int): Array<StateFlowSlot?> = arrayOfNulls(size)

}
