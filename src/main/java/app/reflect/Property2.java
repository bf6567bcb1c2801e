/*
 * Property reference read from two receivers, with a getter callable as a two-argument function.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface Property2<D, E, V> extends KProperty<V>, Function2<D, E, V> {
    V get(D d, E e);

    Getter<D, E, V> getGetter();

    public interface Getter<D, E, V> extends KProperty.Getter<V>, Function2<D, E, V> {
    }
}
