/*
 * One-receiver property reference that also exposes a setter taking the receiver and the new value
 * and returning Unit.
 */
package app.reflect;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public interface MutablePropertyRef<T, V> extends Property1<T, V>, KProperty<V> {

    Setter<T, V> getSetter();

    public interface Setter<T, V> extends UnitFunctionInfo<V>, Function2<T, V, Unit> {
    }
}
