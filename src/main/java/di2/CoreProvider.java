package di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import billing.network.BillingRepository;

public final class CoreProvider implements Factory<BillingRepository> {
    @Override
    public BillingRepository get() {
        return provide();
    }

    /**
     * Each call builds a fresh repository and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static BillingRepository provide() {
        return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.create());
    }
}
