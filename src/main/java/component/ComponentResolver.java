/*
 * Resolves a holder to a requested component type, unwrapping nested suppliers until a Component
 * is found.
 */
package component;

import app.util2.Component;
import app.util2.Supplier;

public final class ComponentResolver {

    public static <T> T resolveComponent(Object componentHolder, Class<T> componentClass) {
        if(componentHolder instanceof Component) {
            // cast throws ClassCastException when the component is not an instance of
            // componentClass.
            return componentClass.cast(componentHolder);
        } else if(componentHolder instanceof Supplier) {
            // Recurses, so chains of suppliers are followed to any depth.
            return resolveComponent(((Supplier<?>) componentHolder).get2(), componentClass);
        }
        throw new IllegalStateException(
            String.format("Given component holder %s does not implement %s or %s",
                componentHolder.getClass(), Component.class, Supplier.class));
    }
}
