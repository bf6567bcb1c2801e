/*
 * Property reference with no receiver, read through get or invoked as a zero-argument function.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Property0<V> extends KProperty<V>, Function0<V> {
    V get();
}
