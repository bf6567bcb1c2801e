/*
 * Builds a ViewModelFactoryComponent from a map of view-model class bindings and a
 * ComponentDelegate, each taken from its own provider.
 */
package app.viewmodel.factory;

import app.di4.Provider;
import delegate.ComponentDelegate;

import java.util.Map;

public final class ComponentFactory implements Provider<ViewModelFactories.ViewModelFactoryComponent> {
    private final Provider<Map<Class<?>, Boolean>> viewModelBindings;
    private final Provider<ComponentDelegate> delegate;

    public ComponentFactory(Provider<Map<Class<?>, Boolean>> viewModelBindings, Provider<ComponentDelegate> delegate) {
        this.viewModelBindings = viewModelBindings;
        this.delegate = delegate;
    }

    @Override
    public ViewModelFactories.ViewModelFactoryComponent get() {
        // Both providers are queried on every get(), so each call creates a new component with no
        // caching.
        return create(viewModelBindings.get(), delegate.get());
    }

    public static ViewModelFactories.ViewModelFactoryComponent create(
            Map<Class<?>, Boolean> viewModelBindings,
            ComponentDelegate delegate) {
        return new ViewModelFactories.ViewModelFactoryComponent(
                viewModelBindings,
                delegate);
    }
}
