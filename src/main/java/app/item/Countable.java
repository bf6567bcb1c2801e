/*
 * Base type whose subclasses report a count through getCount.
 */
package app.item;

public abstract class Countable {
    public abstract int getCount();
}
