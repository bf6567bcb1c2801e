/*
 * Hosts a swipeable set of ChangeDetailFragment pages under a floating approve/reject footer. It
 * is built by one of two factories: by list index, or by request, which leaves the list index keys
 * unset so their defaults are read. onCreate reads the request arguments and onCreateView reads
 * the index arguments, then builds a ChangesPagerAdapter either for the list or for a single item
 * made from the request and picks the starting page. Approve and reject taps, from the footer or
 * from buttons, go to whichever ChangeDetailFragment is the current page. Child pages report back
 * through the implemented listener interfaces to set the header, refresh the adapter, show or hide
 * the footer and forward approval changes as a broadcast.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.LinkedList;

public class ChangesDetailPagerFragment extends ManagerBaseFragment implements
        ViewPager.OnPageChangeListener, ChangeDetailFragment.TitleListener, ChangeDetailFragment.DataSetListener, View.OnClickListener,
        ChangeDetailFragment.ApprovalVisibilityListener, ChangeDetailFragment.DetailActionListener {

    private ViewPager viewPager;
    private ChangesPagerAdapter pagerAdapter;
    private boolean nonDelegateSelected;
    private int selectedPosition;
    private ApproveRejectFloatingView approveRejectView;
    private Long requestId;
    private int fromSource;
    private String approvalType;
    private boolean isApproval;

    /**
     * Asks the adapter for the fragment at the current page and forwards the action only if that
     * page is a ChangeDetailFragment; with no pager or adapter yet, the tap is ignored.
     */
    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener() {
        @Override
        public void onApprove() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment instanceof ChangeDetailFragment) {
                    ((ChangeDetailFragment) fragment).onApproveClicked();
                }
            }
        }

        @Override
        public void onReject() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment instanceof ChangeDetailFragment) {
                    ((ChangeDetailFragment) fragment).onRejectClicked();
                }
            }
        }
    };

    /**
     * The request keys are left unset, so onCreate reads requestId 0, fromSource 0, a null
     * approvalType and isApproval false, which selects the list adapter.
     */
    public static ChangesDetailPagerFragment newInstanceForIndex(int selectedIndex, boolean nonDelegateSelected) {
        ChangesDetailPagerFragment pagerFragment = new ChangesDetailPagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.obrano.wand.changes.nondelegate.selected_index", nonDelegateSelected);
        args.putInt("com.obrano.wand.changes.selected_index", selectedIndex);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    /**
     * The index keys are left unset, so onCreateView reads nonDelegateSelected false and
     * selectedIndex 0, which starts the pager at page 0.
     */
    public static ChangesDetailPagerFragment newInstanceForRequest(String approvalType, long requestId, boolean isApproval, int from) {
        ChangesDetailPagerFragment pagerFragment = new ChangesDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putLong("request_id", requestId);
        args.putString("approval_type", approvalType);
        args.putBoolean("approval", isApproval);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Missing keys give 0, 0, null and false here rather than failing.
            this.requestId = args.getLong("request_id");
            this.fromSource = args.getInt("from");
            this.approvalType = args.getString("approval_type");
            this.isApproval = args.getBoolean("approval", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.mgr_req_detail_view_pager, container, false);
        this.createContentView(v);
        bindContainer(v);
        Bundle args = getArguments();
        // getArguments() is dereferenced without a null check, so instances must come from one of
        // the factories.
        this.nonDelegateSelected = args.getBoolean("com.obrano.wand.changes.nondelegate.selected_index", false);

        int selectedIndex = args.getInt("com.obrano.wand.changes.selected_index");
        // Holds the index only when a non-delegate item was chosen; otherwise -1.
        this.selectedPosition = this.nonDelegateSelected ? selectedIndex : -1;
        if (!this.isApproval) {
            this.pagerAdapter = new ChangesPagerAdapter(getChildFragmentManager(),
                    this.nonDelegateSelected,
                    this.nonDelegateSelected ? selectedIndex : -1);
        } else {
            // A single placeholder item with only type and id set; requestId must have come from
            // newInstanceForRequest, since its toString() would fail on null.
            LinkedList<ChangesCardActionItem> touchedItems = new LinkedList<>();
            ChangesCardActionItem item = new ChangesCardActionItem();
            item.type = this.approvalType;
            item.id = this.requestId.toString();
            touchedItems.add(item);
            this.pagerAdapter = new ChangesPagerAdapter(getChildFragmentManager(),
                    this.nonDelegateSelected,
                    0, touchedItems);
        }
        // Keeps up to three pages on each side of the current page alive.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setPageTransformer(true, new CardPageTransformer());

        // Trace: index 5 with nonDelegateSelected false opens page 5; with it true, page 5 opens
        // unless fromSource is 113, which opens page 0.
        if (!this.nonDelegateSelected) {
            this.viewPager.setCurrentItem(selectedIndex);
        } else {
            this.viewPager.setCurrentItem(this.fromSource != 113 ? this.selectedPosition : 0);
        }
        onPageSelected(this.viewPager.getCurrentItem());

        return root;
    }

    private void bindContainer(View container) {
        this.viewPager = container.findViewById(R.id.approval_detail_view_pager);
        this.approveRejectView = container.findViewById(R.id.approve_reject_layout);
        // The footer is wired once here; its callbacks use the same current-page lookup as
        // onClick.
        this.approveRejectView.setApproveRejectListener(this.approveRejectListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActionTitle(String title, String subtitle) {
        // headerView is inherited from ManagerBaseFragment and is set from whichever child reports
        // a title.
        this.headerView.setTitle(title);
        this.headerView.setSubTitle(subtitle);
    }

    @Override
    public void onItemRemoved() {
        if (this.pagerAdapter != null) {
            // Lets the adapter rebuild its pages after a child removes an item.
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFooter() {
        // Footer visibility is driven entirely by the child pages through these two callbacks.
        this.approveRejectView.setShownAnimated(true);
    }

    @Override
    public void hideFooter() {
        this.approveRejectView.setShownAnimated(false);
    }

    @Override
    public void onClick(View v) {
        // Same forwarding as the footer listener, for views that register this fragment as their
        // click listener.
        switch (v.getId()) {
            case R.id.approve_btn: {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (fragment instanceof ChangeDetailFragment) {
                        ((ChangeDetailFragment) fragment).onApproveClicked();
                    }
                }
                break;
            }
            case R.id.reject_btn: {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (fragment instanceof ChangeDetailFragment) {
                        ((ChangeDetailFragment) fragment).onRejectClicked();
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onApprovalChanged(String cookieString, int position) {
        // The child's cookie string and page position pass unchanged to the base class broadcast.
        this.sendMessageBroadcast(cookieString, position);
    }

}
