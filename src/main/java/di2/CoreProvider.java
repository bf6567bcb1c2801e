package di2;

import billing.network.BillingRepository;

public final class CoreProvider implements me.d_2 {
    /**
     * Each call builds a fresh repository and passes it through me.c.c.
     */
    public static BillingRepository provide() {
        return me.c.c(CoreModule.INSTANCE.create());
    }
}
