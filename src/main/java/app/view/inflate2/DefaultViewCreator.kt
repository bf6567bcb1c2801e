/*
 * Creates a view by reflection from its class name, preferring the (Context, AttributeSet)
 * constructor and falling back to (Context). Reflection failures are logged and yield null, and
 * all other exceptions are rethrown.
 */
package app.view.inflate2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

internal class DefaultViewCreator : FallbackViewCreator {
    override fun onCreateView(
        view: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View? {
        try {
            // The name must be fully qualified, such as "android.widget.TextView"; a bare
            // "TextView" fails Class.forName and ends as null.
            val viewClass = Class.forName(name).asSubclass(View::class.java)
            var constructor: Constructor<out View>
            var args: Array<out Any?>

            try {
                // The two-argument constructor is tried first so XML attributes reach the view; if
                // it is missing, the context-only constructor is used and attrs are dropped.
                constructor = viewClass.getConstructor(*contextAttrsSignature)
                args = arrayOf(context, attrs)
            } catch (e: NoSuchMethodException) {
                constructor = viewClass.getConstructor(*contextSignature)
                args = arrayOf(context)
            }

            constructor.isAccessible = true
            return constructor.newInstance(*args)
        } catch (ex: Exception) {
            // Only these reflection failures become null; anything else, such as a
            // ClassCastException from asSubclass, propagates.
            when (ex) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InstantiationException,
                is InvocationTargetException -> {
                    ex.printStackTrace()
                    return null
                }
                else -> throw ex
            }
        }
    }

    companion object {
        private val contextSignature = arrayOf(Context::class.java)
        private val contextAttrsSignature =
            arrayOf(Context::class.java, AttributeSet::class.java)
    }
}
