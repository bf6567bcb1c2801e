/*
 * Singleton module whose createService returns a new SupplierAcceptanceRepository on each call;
 * the private constructor keeps INSTANCE the only instance.
 */
package app.di3;

import engagement.requests.SupplierAcceptanceRepository;

/**
 * Creates {@link SupplierAcceptanceRepository} instances.
 */
public final class ServiceModule {

    public static final ServiceModule INSTANCE = new ServiceModule();

    private ServiceModule() {
    }

    public final SupplierAcceptanceRepository createService() {
        return new SupplierAcceptanceRepository();
    }

}
