/*
 * Abstract source of a single integer count.
 */
package app.quotedetail.items;

public abstract class CountSource {
    public abstract int getCount();
}
