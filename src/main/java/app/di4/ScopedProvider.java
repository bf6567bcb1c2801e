/*
 * Wraps a provider so that the first result from get is cached and returned on every later call to
 * the same wrapper. Until then, value holds a private sentinel, and the delegate is released once
 * the result is stored. Wrapping a ScopedProvider returns it unchanged, so scoping never stacks.
 */
package app.di4;

public final class ScopedProvider<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }


    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Preconditions.checkNotNull(delegate);
        return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider(delegate);
    }


    private static Object checkRecursiveResult(Object result, Object recursiveResult) {
        // If a recursive get on this wrapper, made from inside provider.get(), already stored a
        // value, the outer result must be that same object; an equal but distinct object still
        // throws.
        if (result != UNINITIALIZED && result != recursiveResult) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + result
                            + " & "
                            + recursiveResult
                            + ". This is likely due to a circular dependency.");
        }
        return recursiveResult;
    }



    // double-checked locking; the delegate is dropped once the value is cached
    @Override
    public T get() {
        Object local = value;
        if (local == UNINITIALIZED) {
            synchronized (this) {
                local = value;
                if (local == UNINITIALIZED) {
                    local = provider.get();
                    // Passes the field rather than the earlier read, so a value stored by a
                    // recursive call is compared.
                    value = checkRecursiveResult(value, local);
                    // The delegate can go because value is never reset to the sentinel after this.
                    provider = null;
                }
            }
        }
        @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        T result = (T) local;
        return result;
    }
}
