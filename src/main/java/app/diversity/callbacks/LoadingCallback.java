/*
 * Callback pair reporting a load's busy-state changes and its completion.
 */
package app.diversity.callbacks;

public interface LoadingCallback {
    void onCompleted();

    void onLoadingChanged(boolean isLoading);
}
