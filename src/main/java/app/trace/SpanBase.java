/*
 * Deprecated empty base class whose package-private constructor limits subclasses to this package.
 */
package app.trace;

@Deprecated
public abstract class SpanBase {

    SpanBase() {
    }
}
