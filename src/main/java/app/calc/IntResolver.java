/*
 * Maps one int value to another int value.
 */
package app.calc;

public interface IntResolver {

    int resolve(int value);
}
