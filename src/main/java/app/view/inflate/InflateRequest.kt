/*
 * Value object describing one ViewPump inflation request: the view name, its context, optional
 * attributes and parent, and the fallback creator. Equality and hashing cover all five fields, so
 * requests with equal fields match as map keys or set members.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: FallbackViewCreator
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is InflateRequest)
            return false
        return name == other.name &&
                context == other.context &&
                attrs == other.attrs &&
                parent == other.parent &&
                fallbackViewCreator == other.fallbackViewCreator
    }

    /**
     * Folds the fields in the same order as equals, using multiplier 31; a null attrs or parent
     * adds 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result *= 31
        result += context.hashCode()
        result *= 31
        result += attrs?.hashCode() ?: 0
        result *= 31
        result += parent?.hashCode() ?: 0
        result *= 31
        result += fallbackViewCreator.hashCode()
        return result
    }

    override fun toString(): String {
        return "InflateRequest(name=$name, context=$context, attrs=$attrs, parent=$parent, fallbackViewCreator=$fallbackViewCreator)"
    }

    companion object
}
