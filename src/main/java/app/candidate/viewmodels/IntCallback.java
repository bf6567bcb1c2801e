/*
 * Callback that is handed a single int value.
 */
package app.candidate.viewmodels;

public interface IntCallback {
    void onValue(int value);
}
