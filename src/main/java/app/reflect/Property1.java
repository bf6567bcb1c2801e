/*
 * Property reference read from one receiver. It exposes that receiver's delegate object and a
 * getter callable as a one-argument function.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface Property1<T, V> extends KProperty<V>, Function1<T, V> {
    V get(T t);

    Object getDelegate(T t);

    Getter<T, V> getGetter();

    public interface Getter<T, V> extends KProperty.Getter<V>, Function1<T, V> {
    }
}
