/*
 * Singleton factory whose createService() builds a new BillingHistoryLoader on every call, with no
 * caching.
 */
package app.di2;

import app.billinghistory.BillingHistoryLoader;

public final class ServiceProvider {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public final BillingHistoryLoader createService() {
        return new BillingHistoryLoader();
    }

    private ServiceProvider() {
    }
}
