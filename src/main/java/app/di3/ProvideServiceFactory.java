/*
 * Provides a SupplierAcceptanceRepository through ServiceModule's singleton and checks that the
 * result is non-null. Both get() and the static provideService() yield a new repository each call.
 */
package app.di3;

import app.di4.Preconditions;
import app.di4.Provider;
import engagement.requests.SupplierAcceptanceRepository;

public final class ProvideServiceFactory implements Provider<SupplierAcceptanceRepository> {

    @Override
    public SupplierAcceptanceRepository get() {
        return provideService();
    }

    public static SupplierAcceptanceRepository provideService() {
        return Preconditions.checkReturnNonNull(ServiceModule.INSTANCE.createService());
    }
}
