/*
 * Null checks that fail at once: an unset builder field throws IllegalStateException naming its
 * class, other nulls throw NullPointerException, and non-null references are returned.
 */
package app.di4;

public final class Preconditions {

    public static <T> void checkBuilderRequirement(T instance, Class<T> clazz) {
        if (instance == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }


    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
    

    public static <T> T checkReturnNonNull(T reference) {
        // The message points at a provider method that returned null, not at a null argument.
        if (reference == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
