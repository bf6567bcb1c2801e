// Stand-in for the data binding runtime's DataBindingUtil (library not served): inflates a layout
// and creates its generated binding through the app's DataBinderMapperImpl and the mappers it
// names as dependencies.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /** The app's mapper and its dependencies, loaded on the first bind. */
    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            sMappers = collectMappers();
        }
        return sMappers;
    }

    private static List<DataBinderMapper> collectMappers() {
        List<DataBinderMapper> mappers = new ArrayList<>();
        addMapper(mappers, newMapper(APP_MAPPER));
        return mappers;
    }

    /** The app's generated mapper, found by name as the build generates the root mapper. */
    private static final String APP_MAPPER = "com.obrano.wand.DataBinderMapperImpl";

    /**
     * Unlike the library, which constructs its generated androidx.databinding.DataBinderMapperImpl
     * directly, this stub loads the app's mapper by class name on the first bind and throws
     * IllegalStateException when that class cannot be loaded or instantiated.
     */
    private static DataBinderMapper newMapper(String className) {
        try {
            return (DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No data binding mapper " + className, e);
        }
    }

    private static void addMapper(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper existing : mappers) {
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(mappers, dependency);
        }
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int added = parent.getChildCount() - startChildren;
            if (added == 1) {
                return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
            }
            View[] children = new View[added];
            for (int i = 0; i < added; i++) {
                children[i] = parent.getChildAt(i + startChildren);
            }
            return bind(bindingComponent, children, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** The binding whose root is this view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
