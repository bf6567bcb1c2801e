package app.viewmodel.factory;

import app.di4.Provider;
import delegate.ComponentDelegate;

import java.util.Map;

public final class ComponentFactory implements Provider {

    /**
     * The map and delegate are stored as given, so later changes to the map are seen by the
     * component.
     */
    public static ViewModelFactories.ViewModelFactoryComponent create(
            Map<Class<?>, Boolean> viewModelBindings,
            ComponentDelegate delegate) {
        return new ViewModelFactories.ViewModelFactoryComponent(
                viewModelBindings,
                delegate);
    }
}
