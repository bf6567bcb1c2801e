/*
 * View callbacks for dismissing, cancelling, selecting an index, or cancelling at an index.
 */
package app.events3;

import app.common.BaseView;

public interface ActionListener extends BaseView {
    void onDismiss();

    void onCancel();

    void onSelect(int integer);

    void onCancelAt(int integer);
}
