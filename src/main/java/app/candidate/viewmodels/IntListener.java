/*
 * Listener that is notified with a single int value.
 */
package app.candidate.viewmodels;

public interface IntListener {
    void onValue(int value);
}
