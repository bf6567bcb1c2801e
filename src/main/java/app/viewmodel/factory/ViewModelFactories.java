/*
 * Builds ViewModelProvider factories for activities and fragments. It resolves a
 * ViewModelFactoryComponent through an entry-point interface, then wraps the supplied default
 * factory in a ViewModelFactory. That factory also receives the component's class-binding map and
 * ComponentDelegate. The activity and fragment paths differ only in which entry point resolves the
 * component.
 */
package app.viewmodel.factory;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Preconditions;
import component.ComponentResolver;
import delegate.ComponentDelegate;

import java.util.Map;

/**
 * Creates {@link ViewModelProvider.Factory} instances for activities and fragments.
 */
public final class ViewModelFactories {

    public static ViewModelProvider.Factory createActivityFactory(ComponentActivity activity,
                                                                  ViewModelProvider.Factory delegate) {
        // ComponentResolver finds the component for this activity through ActivityEntryPoint; the
        // fragment path does the same through FragmentEntryPoint.
        return ComponentResolver.resolveComponent(activity, ActivityEntryPoint.class).getComponent().forActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory createFragmentFactory(Fragment fragment,
                                                                  ViewModelProvider.Factory delegate) {
        return ComponentResolver.resolveComponent(fragment, FragmentEntryPoint.class).getComponent().forFragment(fragment, delegate);
    }

    public interface ActivityEntryPoint {
        ViewModelFactoryComponent getComponent();
    }

    public interface FragmentEntryPoint {
        ViewModelFactoryComponent getComponent();
    }

    public static final class ViewModelFactoryComponent {
        private final Map<Class<?>, Boolean> viewModelBindings;

        private final ComponentDelegate delegate;

        ViewModelFactoryComponent(
                Map<Class<?>, Boolean> viewModelBindings,
                ComponentDelegate delegate) {
            this.viewModelBindings = viewModelBindings;
            this.delegate = delegate;
        }

        private ViewModelProvider.Factory wrapFactory(ViewModelProvider.Factory delegate) {
            // Two things here are named delegate: the parameter is the default
            // ViewModelProvider.Factory, checked non-null, while this.delegate is the
            // ComponentDelegate field.
            ViewModelProvider.Factory factory = Preconditions.checkNotNull(delegate);
            // A new ViewModelFactory is built on each call, sharing the component's binding map
            // and ComponentDelegate.
            return new ViewModelFactory(viewModelBindings, factory, this.delegate);
        }

        ViewModelProvider.Factory forActivity(ComponentActivity activity,
                                              ViewModelProvider.Factory delegate) {
            return wrapFactory(delegate);
        }

        /**
         * Fragments take the same wrapFactory path as activities, so both get identically built
         * factories.
         */
        ViewModelProvider.Factory forFragment(Fragment fragment,
                                              ViewModelProvider.Factory delegate) {
            return wrapFactory(delegate);
        }
    }
}
