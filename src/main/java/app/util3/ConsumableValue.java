/*
 * Wraps a value so that it can be taken once: the first consume returns it, and every later call
 * returns null.
 */
package app.util3;

public class ConsumableValue<T> {

    private final T value;

    private boolean consumed;

    public ConsumableValue(T value) {
        this.value = value;
    }

    public final T consume() {
        T t = (T) null;
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        return t;
    }
}
