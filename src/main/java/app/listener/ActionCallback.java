/*
 * Callback for an action string, a completion signal, and a details request carrying three ids.
 */
package app.listener;

public interface ActionCallback {
    void onAction(String action);
    void onDone();
    void onDetails(String interviewId, String reViewScheduleId, String resumeReviodId);
}
