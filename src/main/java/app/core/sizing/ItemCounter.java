package app.core.sizing;

/**
 * Abstract class for specifying the number of items
 */
public abstract class ItemCounter {

    /**
     * Returns the number of items.
     */
    public abstract int count();

}
