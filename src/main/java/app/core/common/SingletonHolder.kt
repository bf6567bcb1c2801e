package app.core.common

/**
 * Utility class for creating singleton instances
 * Ensures thread-safe singleton creation from a single creation argument
 */
open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Re-checked under the lock so only the first caller runs creator.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Creator is dropped after use; later calls ignore their argument.
                creator = null
                created
            }
        }
    }
}
