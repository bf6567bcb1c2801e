package yf

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.HandlerContext

object HandlerDispatcherKt {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Instance bound to the main looper, or null when it could not be created.
     */
    @JvmField
    val Main: HandlerDispatcher? = runCatching { HandlerContext(asHandler(Looper.getMainLooper(), true)) }.getOrNull()

    @VisibleForTesting
    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun asHandler(looper: Looper, async: Boolean): Handler {
        // Handler.createAsync exists only from API 28; where the lookup fails, the exception
        // propagates and the main-looper instance above becomes null.
        return if (async) {
            // Async handler obtained reflectively through Handler.createAsync
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            Handler(looper)
        }
    }

}
