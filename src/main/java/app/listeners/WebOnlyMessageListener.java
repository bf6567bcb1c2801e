/*
 * Callback contract that hands a WebOnlyClientsMessageFragment instance to onWebOnlyMessage.
 */
package app.listeners;

import com.obrano.wand.supplier.common.ui.WebOnlyClientsMessageFragment;

public interface WebOnlyMessageListener {
    void onWebOnlyMessage(WebOnlyClientsMessageFragment fragment);
}
