/*
 * Extends BaseView with display calls for a request's detail response, its text messages, and a
 * confirm control's status and enabled state.
 */
package app.supplier.view;

import app.common.BaseView;

import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse;

public interface RequestDetailView extends BaseView {
    void showContent();

    void showTitle(String title);

    void showWarning(String warning);

    void showDetail(String title, RequestDetailResponse detail);

    void showMessage(String message);

    void showToast(String info);

    void showConfirm(String status, boolean enabled);
}
