package eg;

import kotlinx.coroutines.DebugStringsKt;

public final class k_2 extends h_2 {

    public final Runnable A;

    public k_2(Runnable runnable, long j, i_2 context) {
        super(j, context);
        this.A = runnable;
    }

    @Override
    public void run() {
        try {
            this.A.run();
        } finally {
            // In finally so s.a() still runs when the wrapped runnable throws.
            this.s.a();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStringsKt.getClassSimpleName(this.A) + "@" + DebugStringsKt.getHexAddress(this.A) + ", " + this.f + ", " + this.s + "]";
    }
}
