/*
 * Function descriptor fixed to a Unit return type; it serves as the base of property setters.
 */
package app.reflect;

import kotlin.Unit;

public interface UnitFunctionInfo<V> extends FunctionInfo<Unit> {
}
