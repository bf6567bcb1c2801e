package app.candidate.requests

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * A LiveData whose value is read from source each time it becomes active, unless getUpdate()
 * says the held data is waiting for a fresh load.
 */
abstract class TransformingLiveData<S, T>(context: Context, private val source: () -> S?) : LiveData<T>() {

    abstract fun getUpdate(): Boolean

    @Suppress("UNCHECKED_CAST")
    override fun onActive() {
        super.onActive()
        if (!getUpdate()) value = source() as T
    }
}
