/*
 * View callbacks that open a requests fragment with its actions, position, checkbox flag,
 * reference fragment and refresh value, and that report a selected request model.
 */
package app.requests2;

import androidx.fragment.app.Fragment;

import com.obrano.wand.supplier.requests.model.RequestsModel;

import java.util.List;

import app.common.BaseView;

public interface RequestsListener extends BaseView {
    void openRequestsFragment(List<String> actions, int position, boolean checkbox, Fragment refFragment, int refreshRcyc);
    void onRequestSelected(RequestsModel layout);
}
