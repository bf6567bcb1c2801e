/*
 * Callable function descriptor that reports whether the function is external, infix, inline,
 * operator or suspend.
 */
package app.reflect;

import kotlin.reflect.KCallable;

import kotlin.Function;

public interface FunctionInfo<R> extends KCallable<R>, Function<R> {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
