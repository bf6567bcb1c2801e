/*
 * Receives events by action, category and label, optionally with value.
 */
package app.interviews.adapters;

public interface EventListener {

    void onEvent(String action, String category, String label);

    void onEventWithExtra(String action, String category, String label, String value);

}
