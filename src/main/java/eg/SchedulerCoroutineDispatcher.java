package eg;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public class f_2 extends ExecutorCoroutineDispatcher {
    private final int A;
    private final int X;
    private a_2 f0;
    private final long Y;
    private final String Z;

    /**
     * The four arguments are kept so s() can build the pool from the same values.
     */
    public f_2(int i, int i2, long j, String str) {
        this.A = i;
        this.X = i2;
        this.Y = j;
        this.Z = str;
        this.f0 = s();
    }

    private final a_2 s() {
        return new a_2(this.A, this.X, this.Y, this.Z);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Normal dispatch passes false as the yield flag; dispatchYield differs only by passing
        // true.
        a_2.p(this.f0, runnable, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        a_2.p(this.f0, runnable, null, true, 2, null);
    }

    /**
     * Hands the caller's context and flag straight to the pool; m_2 dispatches through this
     * method.
     */
    public final void t(Runnable runnable, i_2 context, boolean z) {
        this.f0.n(runnable, context, z);
    }
}
