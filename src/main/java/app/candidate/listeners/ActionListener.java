/*
 * Callback that receives a named action string, plus a separate completion signal.
 */
package app.candidate.listeners;

public interface ActionListener {

    void onAction(String action);

    void onDone();
}
