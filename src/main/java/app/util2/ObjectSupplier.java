package app.util2;

/**
 * Fixes the type to Object, so get2 results need a cast.
 */
public interface ObjectSupplier extends Supplier<Object> {}
