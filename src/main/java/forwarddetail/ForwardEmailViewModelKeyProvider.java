package forwarddetail;

/**
 * Key entry of app.core.flags.ForwardEmailViewModel in the set of view models that the Hilt
 * component builds. The component files it under that class's name; a present entry makes the view
 * model factory build the class through the component instead of the default factory.
 */
public final class ForwardEmailViewModelKeyProvider {
    public static boolean provide() {
        return true;
    }
}
