/*
 * Holds one shared INSTANCE, and its create method builds a new BillingRepository on every call.
 */
package di2;

import billing.network.BillingRepository;

public final class CoreModule {

    public BillingRepository create() {
        return new BillingRepository();
    }

    public static final CoreModule INSTANCE = new CoreModule();

    private CoreModule() {
    }
}
