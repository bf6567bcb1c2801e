package app.util2;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Fixes the type to Object, so get2 results need a cast. It is Hilt's GeneratedComponentManager
 * under the name the Hilt_ bases implement: generatedComponent is get2, so Hilt's own managers
 * and EntryPoints find the component through the host.
 */
public interface ObjectSupplier extends Supplier<Object>, GeneratedComponentManager<Object> {
    @Override
    default Object generatedComponent() {
        return get2();
    }
}
