/*
 * Supplies a value through get2, which takes no arguments.
 */
package app.util2;

public interface Supplier<T> {
    T get2();
}
