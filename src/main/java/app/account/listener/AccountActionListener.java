package app.account.listener;

import app.common.BaseView;

/**
 * Every callback except openAddCandidate is keyed by the billing account id it acts on.
 */
public interface AccountActionListener extends BaseView {

    void onOpen(String billAccId);

    void onEdit(String title, String billAccId);

    void onRemove(String billAccId);

    void onSelect(String billAccId);

    void onClose(String billAccId);

    void openAddCandidate(String requestId, String workerId, String workerName);
}
