/*
 * Navigation callbacks a view implements for engagement clicks, for showing one fragment or a
 * fragment list with a request code, and for messages.
 */
package app.engagement;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrano.wand.supplier.engagements.model.EngagementData;

import java.util.List;

import app.common.BaseView;

public interface EngagementNavigator extends BaseView {
    void onEngagementClick(String id, String title, EngagementData engagementData, View view);
    void showFragment(boolean flag, String tag, String title, Fragment fragment, int requestCode);
    void showFragmentList(List<String> items, int position, boolean flag, Fragment fragment, int requestCode);
    void showMessage(String message);
}
