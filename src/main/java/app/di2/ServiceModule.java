package app.di2;

import app.billinghistory.BillingHistoryLoader;

import app.di4.c;
import app.di4.d_2;

public final class ServiceModule implements d_2 {
    /**
     * Builds a new loader on each call and passes it through c.c.
     */
    public static BillingHistoryLoader provideService() {
        return c.c(ServiceProvider.INSTANCE.createService());
    }
}
