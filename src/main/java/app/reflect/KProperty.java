/*
 * Property descriptor that reports const and lateinit flags and has a nested getter type.
 */
package app.reflect;

import kotlin.reflect.KCallable;

public interface KProperty<V> extends KCallable<V> {

    boolean isConst();

    boolean isLateinit();

    public interface Getter<V> extends FunctionInfo<V> {
    }
}
