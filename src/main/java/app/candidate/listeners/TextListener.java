/*
 * Callback for entered text that also carries the BaseView contract.
 */
package app.candidate.listeners;

import app.common.BaseView;

public interface TextListener extends BaseView {
    void onTextEntered(String text);
}
