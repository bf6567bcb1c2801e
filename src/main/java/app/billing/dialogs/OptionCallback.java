/*
 * Receives the chosen option's action id and option id, or an onDismiss call.
 */
package app.billing.dialogs;

public interface OptionCallback {

    void onOptionSelected(String actionId, String optionId);

    void onDismiss();
}
