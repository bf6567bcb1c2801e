/*
 * View contract, extending BaseView, with three event hooks carrying string values and, for one,
 * the originating View.
 */
package ui.callbacks;

import android.view.View;

import app.common.BaseView;

public interface ValueCallback extends BaseView {
    void onValuesChanged(String jobId, String UserId);

    void onViewAction(String body, String attachmentId, View view);

    void onTripleAction(String body, String fileName, String url);
}
