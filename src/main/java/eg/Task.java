package eg;

public abstract class h_2 implements Runnable {
    public long f;
    public i_2 s;

    public h_2(long j, i_2 context) {
        this.f = j;
        this.s = context;
    }

    /**
     * Tasks built without arguments start with f = 0 and context l_2.g.
     */
    public h_2() {
        this(0L, l_2.g);
    }
}
