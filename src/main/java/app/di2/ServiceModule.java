package app.di2;

import app.billinghistory.BillingHistoryLoader;

import app.di4.Preconditions;
import dagger.internal.Factory;

public final class ServiceModule implements Factory<BillingHistoryLoader> {
    @Override
    public BillingHistoryLoader get() {
        return provideService();
    }

    /**
     * Builds a new loader on each call and passes it through Preconditions.checkReturnNonNull.
     */
    public static BillingHistoryLoader provideService() {
        return Preconditions.checkReturnNonNull(ServiceProvider.INSTANCE.createService());
    }
}
