package eg;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class c extends f_2 {
    public static final c w0 = new c();

    private c() {
        super(l_2.c, l_2.d, l_2.e, l_2.a);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Limits at or above l_2.c return this dispatcher itself; only smaller limits go to the
        // superclass.
        return parallelism >= l_2.c ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public void close() {
        // Always throws, so the shared w0 instance can never be closed.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
