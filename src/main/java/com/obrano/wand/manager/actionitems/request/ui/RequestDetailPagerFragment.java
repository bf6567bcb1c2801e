/*
 * Hosts RequestDetailFragment pages in a ViewPager and serves as their RequestDetailHost, owning
 * the header title and the floating approve/reject view. The "from" argument chooses the pages:
 * 111 shows one card taken from ActionItemManager's shared list, 113 builds one card from the
 * passed type and id, and any other value pages through a copy of the whole shared list. Approve
 * and reject taps go to the current page. After an action, a page calls notifyAdapterChanged so
 * the pager catches up with the shared list.
 */
package com.obrano.wand.manager.actionitems.request.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.request.ui.adapter.RequestDetailPagerAdapter;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.ArrayList;
import java.util.List;

import actionitems.manager.ActionItemManager;
import app.labels.LocalizedLabels;
import app.util.LabelLookup;

public class RequestDetailPagerFragment extends ManagerBaseFragment implements ViewPager.OnPageChangeListener,
        ApproveRejectFloatingView.ApproveRejectListener, RequestDetailFragment.RequestDetailHost {

    private ApproveRejectFloatingView approveRejectView;
    private ViewPager viewPager;

    /**
     * Set in onCreate to the card's index in the shared list. For the whole-list case,
     * getActionItems reassigns it to the index in the copy when the id is found there.
     */
    private int requestPosition;
    private Long requestId;
    private int fromScreen;
    private String approvalType;
    private boolean isApproval;
    private RequestDetailPagerAdapter pagerAdapter;

    /**
     * Passes an empty approval type and false. The type is read only when the "from" value is 113.
     */
    public static RequestDetailPagerFragment newInstance(int type, Long requestId) {
        RequestDetailPagerFragment fragment = new RequestDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt("from", type);
        args.putLong("request_id", requestId);
        args.putString("approval_type", "");
        args.putBoolean("approval", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * requestType and reqId become the single card's type and id when the "from" value is 113.
     */
    public static RequestDetailPagerFragment newInstanceForApproval(String requestType, long reqId, boolean isApproval, int from) {
        RequestDetailPagerFragment fragment = new RequestDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putLong("request_id", reqId);
        args.putString("approval_type", requestType);
        args.putBoolean("approval", isApproval);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindContainer(View view) {
        viewPager = view.findViewById(R.id.pager);
        // headerView comes from the base class; its right view is hidden on this screen.
        viewPager.setPageTransformer(true, new CardPageTransformer());
        viewPager.addOnPageChangeListener(this);

        headerView.hideRightView();

        approveRejectView = view.findViewById(R.id.approve_reject_layout);
        approveRejectView.setApproveRejectListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActionItems runs before setCurrentItem, because it can update requestPosition for the
        // whole-list case.
        pagerAdapter = new RequestDetailPagerAdapter(getChildFragmentManager(), getActionItems());
        viewPager.setAdapter(pagerAdapter);
        // single-item lists (from 111 or 113) start at the first page
        viewPager.setCurrentItem(fromScreen == 111 ||
                fromScreen == 113 ? 0 : requestPosition);
        // For 111 the title is read from the shared list at requestPosition, which is the card on
        // page 0. For 113 it is read from the single card, whatever the position.
        updateTitle(requestPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        View content = inflater.inflate(R.layout.mgr_request_detail_pager_fragment, container, false);
        createContentView(content);
        bindContainer(content);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The position in the shared list; the whole-list pager looks it up again in its copy.
            requestPosition = ActionItemManager.getInstance().indexOfRequestItem(args.getLong("request_id"));
            requestId = args.getLong("request_id");
            fromScreen = args.getInt("from");
            approvalType = args.getString("approval_type");
            isApproval = args.getBoolean("approval", false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the listener stops page callbacks reaching a fragment whose view is gone.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void setTitleAndSubtitle(String title, String headerSubtitle, String localizedLabel) {
        // localizedLabel is the key handed to LabelLookup, with the localized label as the
        // fallback. Titles that match neither resource string are set unchanged.
        if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_headcount_approval))) {
            title = LabelLookup.lookupString(localizedLabel, "LBL_HEADCOUNT_APPROVAL", LocalizedLabels.instance.getApprovalRequest(getContext()));
        } else if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_financial_approval))) {
            title = LabelLookup.lookupString(localizedLabel, "LBL_FINANCIAL_APPROVAL", LocalizedLabels.instance.getEngagementLabel(getContext()));
        }
        headerView.setTitle(title);
        headerView.setSubTitle(headerSubtitle);
    }

    @Override
    public void setActionsVisible(boolean visible) {

    }

    @Override
    public void onApprove() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Asks the adapter for the page at the current index. Any result that is not a
            // RequestDetailFragment is ignored.
            Fragment currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof RequestDetailFragment) {
                ((RequestDetailFragment) currentFragment).editRequest();
            }
        }
    }

    @Override
    public void onReject() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            Fragment currentFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof RequestDetailFragment) {
                ((RequestDetailFragment) currentFragment).handleApprove();
            }
        }
    }

    @Override
    public void showMessage(String message, int iconResId) {
        sendMessageBroadcast(message, iconResId);
    }

    @Override
    public boolean isFromApproval() {
        // Only the 113 entry counts as approval mode. Pages use this to build a fresh card instead
        // of looking one up in the shared list.
        return fromScreen == 113;
    }

    @Override
    public void setFloatingViewVisible(boolean show) {
        approveRejectView.setShownAnimated(show);
    }

    @Override
    public void notifyAdapterChanged() {
        if (pagerAdapter != null) {
            // the copy drops the items approved or rejected from the shared list
            if (fromScreen != 111 && fromScreen != 113) pagerAdapter.getItems().retainAll(ActionItemManager.getInstance().requestCardItems);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The floating view is hidden on every page change. The newly shown page's bind or its
        // scroll shows it again when its status is pending.
        updateTitle(position);
        approveRejectView.setShownAnimated(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public List<RequestCardActionItem> getActionItems() {
        if (fromScreen == 111) {
            List<RequestCardActionItem> items = new ArrayList<>(1);
            // requestPosition must be a valid index here; onCreate took it from the shared list.
            items.add(ActionItemManager.getInstance().requestCardItems.get(requestPosition));
            return items;
        } else if (fromScreen == 113) {
            List<RequestCardActionItem> items = new ArrayList<>(1);

            RequestCardActionItem cardItem = new RequestCardActionItem();
            cardItem.type = approvalType;
            cardItem.id = requestId;

            items.add(cardItem);
            return items;
        } else {
            // A copy, with the tapped card's position looked up in it: the shared list is sorted in
            // place when it reloads, which moved the pages under the position taken before.
            List<RequestCardActionItem> items = new ArrayList<>(ActionItemManager.getInstance().requestCardItems);
            // The last card whose id matches wins. If none matches, requestPosition keeps its
            // shared-list value.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == requestId) requestPosition = i;
            }
            return items;
        }
    }

    private void updateTitle(int position) {
        if (pagerAdapter != null) {
            // For 113 the title comes from the adapter's single card, for 111 from the shared list
            // at the pager position, and for the whole list from the pager's own copy.
            RequestCardActionItem item = (fromScreen == 113
                    ? pagerAdapter.getItems().get(0)
                    : fromScreen == 111 ? ActionItemManager.getInstance().requestCardItems.get(position)
                    : pagerAdapter.getItems().get(position));
            String title;
            // Item type 20 uses the candidate-hire label. Other types build the item type, a space
            // and the approval text, and then look up a label keyed by opUnitId when that string
            // matches a resource title.
            if (item.getItemType() == 20) {
                title = LocalizedLabels.instance.getCandidateHireApprovalLabel(getContext());
            } else {
                title = String.format("%s %s", item.type, getString(R.string.request_approval_text));
                if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_headcount_approval))) {
                    title = LabelLookup.lookupString(item.opUnitId, "LBL_HEADCOUNT_APPROVAL", LocalizedLabels.instance.getApprovalRequest(getContext()));
                    // If the lookup yields the literal "Request Approval", the localized
                    // approval-request label is used in its place.
                    if (title.equalsIgnoreCase("Request Approval")) {
                        title = LocalizedLabels.instance.getApprovalRequest(getContext());
                    }
                } else if (title.equalsIgnoreCase(getString(R.string.mgr_approval_label_financial_approval))) {
                    title = LabelLookup.lookupString(item.opUnitId, "LBL_FINANCIAL_APPROVAL", LocalizedLabels.instance.getEngagementLabel(getContext()));
                    // If the lookup yields this literal, the localized engagement label replaces
                    // it.
                    if (title.equalsIgnoreCase("Enagement")) {
                        title = LocalizedLabels.instance.getEngagementLabel(getContext());
                    }
                }
            }
            headerView.setTitle(title);
        }
    }

}
