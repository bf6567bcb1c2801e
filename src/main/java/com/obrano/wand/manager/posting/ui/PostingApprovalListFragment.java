/*
 * Fetches and shows the approvals for one request or engagement in an always-expanded grouped
 * list, and reports a tapped approval to a listener supplied by the host activity. The from
 * argument chooses the source: 0 loads through PostingRepository, 1 through WorkforceRepository,
 * and any other value loads nothing. A successful response is cached in the response field. Its
 * approvals are then handed to the matching repository for asynchronous processing, and only when
 * that completes is a new adapter built over the repository's shared approvalItems. Because the
 * response is kept, recreating the view reuses it instead of fetching again.
 */
package com.obrano.wand.manager.posting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;
import com.obrano.wand.manager.posting.ui.views.TitleHeaderView;

import java.util.List;

import app.posting.supplier.ApprovalListAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.PostingRepository;
import app.workforce.list.WorkforceRepository;

public class PostingApprovalListFragment extends ManagerBaseFragment implements ExpandableListView.OnChildClickListener {
    private long requestId;
    private String requestTitle;
    private int requestType;
    private int approvalCount;
    private int from;
    private ExpandableListView listView;
    private TitleHeaderView titleHeaderView;
    private PostingApprovalListResponse response;
    /**
     * Set in onAttach and cleared in onDetach, so child clicks are only forwarded while the
     * fragment is attached.
     */
    private ApprovalSelectListener listener;

    /**
     * Implemented by the object the host activity returns from createPagerAdapter(2).
     */
    public interface ApprovalSelectListener {
        void onApprovalSelected(int from, String title, long approvalId);
    }

    /**
     * isRefresh is true for pull-to-refresh and skips the progress indicator. A from other than 0
     * or 1 makes no request at all.
     */
    private void loadData(boolean isRefresh) {
        int i = this.from;
        if (i == 0) {
            loadApprovals(isRefresh);
        } else if (i == 1) {
            loadEngagementApprovals(isRefresh);
        }
    }

    private void loadApprovals(final boolean isRefresh) {
        // When offline no request is made: the empty view is hidden on first load, and the
        // progress indicator is hidden in both cases.
        if (isNetworkAvailable()) {
            if (!isRefresh) {
                showProgress();
            }
            PostingRepository.getOrCreateInstance().fetchApprovalList(getActivity().getApplication(), PostingSupplierListFragment.class.getName(), this.requestId, new ErrorMessages.ResultCallback2<PostingApprovalListResponse>() {
                @Override
                public void onSuccess(PostingApprovalListResponse response) {
                    // Results that arrive after the activity is gone or finishing are dropped, so
                    // no views are touched.
                    if (PostingApprovalListFragment.this.getActivity() != null && !PostingApprovalListFragment.this.getActivity().isFinishing()) {
                        PostingApprovalListFragment this2 = PostingApprovalListFragment.this;
                        this2.hideEmptyView();
                        PostingApprovalListFragment.this.hideProgress();
                        PostingApprovalListFragment.setResponse(PostingApprovalListFragment.this, response);
                        PostingApprovalListFragment.refreshApprovals(PostingApprovalListFragment.this);
                    }
                }
                @Override
                public void onError(Error error) {
                    // The error is shown even during a refresh; only the empty view is left alone
                    // then.
                    if(!isRefresh) hideEmptyView();
                    hideProgress();
                    showError(error);
                }
            });
            return;
        }
        if(!isRefresh) hideEmptyView();
        hideProgress();
    }

    private void loadEngagementApprovals(final boolean isRefresh) {
        if (isNetworkAvailable()) {
            if (!isRefresh) {
                showProgress();
            }

            // Uses the same tag and request id as loadApprovals but asks WorkforceRepository for
            // the list.
            WorkforceRepository.getInstance().loadApprovalList(getActivity().getApplication(),
                    PostingSupplierListFragment.class.getName(), this.requestId, new ErrorMessages.ResultCallback2<PostingApprovalListResponse>() {

                        @Override
                        public void onSuccess(PostingApprovalListResponse response) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // On refresh only the progress indicator is hidden here, and on first
                            // load only the empty view.
                            if (isRefresh) {
                                hideProgress();
                            } else {
                                hideEmptyView();
                            }
                            PostingApprovalListFragment.setResponse(PostingApprovalListFragment.this, response);
                            PostingApprovalListFragment.refreshApprovals(PostingApprovalListFragment.this);
                        }
                        @Override
                        public void onError(Error error) {
                            // On first load a failed request leaves the no-pending-approvals
                            // message on screen, whereas loadApprovals hides the empty view.
                            if(!isRefresh) showEmptyView(LocalizedLabels.instance.noPendingApprovalsLabel(getContext()),R.drawable.icon_no_data);
                            hideProgress();
                            showError(error);
                        }
                    });
            return;
        }
        if(!isRefresh) hideEmptyView();
        hideProgress();
    }

    /**
     * The argument keys must match those read in onCreate; count is only used to pick the header
     * title.
     */
    public static PostingApprovalListFragment newInstance(int from, long requestId, String title, int reqType, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putLong("reqId", requestId);
        bundle.putString("reqtitle", title);
        bundle.putInt("reqtype", reqType);
        bundle.putInt("count", count);
        PostingApprovalListFragment postingApprovalListFragment = new PostingApprovalListFragment();
        postingApprovalListFragment.setArguments(bundle);
        return postingApprovalListFragment;
    }

    private void setupAdapter() {
        // Built over the repository's approvalItems rather than the cached response, so it shows
        // whatever the last processing step stored there.
        ApprovalListAdapter approvalListAdapter = new ApprovalListAdapter(getActivity(), this.requestType, PostingRepository.getOrCreateInstance().approvalItems);
        this.listView.setAdapter(approvalListAdapter);
        // Every group is expanded. Because the group click listener consumes clicks, the groups
        // stay open.
        for (int i = 0; i < approvalListAdapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
    }

    private void showApprovals() {
        // response and its data must be non-null here. A null or empty approvals list shows the
        // empty message, and no adapter is built.
        List<PostingApprovalListResponse.ApprovalItem> list = this.response.data.approvals;
        if (list == null || list.isEmpty()) {
            showEmptyView(LocalizedLabels.instance.noPendingApprovalsLabel(getContext()), R.drawable.icon_no_data);
            return;
        }
        int i = this.from;
        if (i == 0) {
            // The adapter is rebuilt only in the completion callback, after the repository has
            // processed the approvals.
            PostingRepository.getOrCreateInstance().processApprovalsAsync(getActivity(), this.response.data.approvals, new PostingRepository.CompletionListener() {
                @Override
                public void onComplete() {
                    PostingApprovalListFragment.reloadAdapter(PostingApprovalListFragment.this);
                }
            });
        } else if (i == 1) {
            WorkforceRepository.getInstance().resolveApprovals(getActivity(), this.response.data.approvals, new PostingRepository.CompletionListener() {
                @Override
                public void onComplete() {
                    PostingApprovalListFragment.reloadAdapter(PostingApprovalListFragment.this);
                }
            });
        }
    }

    /**
     * These package-level helpers let the anonymous callbacks store the response and reach the
     * private showApprovals and setupAdapter.
     */
    static void setResponse(PostingApprovalListFragment postingApprovalListFragment, PostingApprovalListResponse response) {
        postingApprovalListFragment.response = response;
    }
    static void  reloadAdapter(PostingApprovalListFragment postingApprovalListFragment) {
        postingApprovalListFragment.setupAdapter();
    }
    static void refreshApprovals(PostingApprovalListFragment postingApprovalListFragment) {
        postingApprovalListFragment.showApprovals();
    }
    private void bindContainer(View view) {
        this.listView = view.findViewById(R.id.list_view);
        this.titleHeaderView = view.findViewById(R.id.title_header_view);
        this.listView.setOnChildClickListener(this);
        this.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                // Returning true marks a group click as handled, so ExpandableListView does not
                // collapse or expand the group.
                return true;
            }
        });
        // A count of 5 builds the title from "5"; a count of zero or less uses the plain approvals
        // title.
        if(approvalCount>0)
            headerView.setTitle(LocalizedLabels.instance.getApprovalsCount(getContext(), Integer.toString(this.approvalCount)));
        else
            headerView.setTitle(LocalizedLabels.instance.getApprovalsTitle(getContext()));
        // The offset is the two headers' combined measured height (for example, 56 and 40 give
        // 96), and it is applied to both the header and the content.
        int measureHeight = UiUtils.measureHeight(this.headerView) + UiUtils.measureHeight(this.titleHeaderView);
        setHeaderOffset(measureHeight, 0);
        setContentOffset(measureHeight, 0);
        setupContentView(view);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.titleHeaderView.setModel(this.requestId, this.requestTitle, this.from);
        // A response kept from an earlier view of this same fragment instance is shown again
        // without a network call.
        if (this.response == null) {
            loadData(false);
        } else {
            showApprovals();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must be a ManagerBaseActivity whose createPagerAdapter(2) returns an
        // ApprovalSelectListener, or the casts throw ClassCastException.
        this.listener = (ApprovalSelectListener) ((ManagerBaseActivity) activity).createPagerAdapter(2);
    }


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ApprovalListAdapter approvalListAdapter = (ApprovalListAdapter) this.listView.getExpandableListAdapter();
        PostingApprovalListResponse.ApprovalItem approvalItem = approvalListAdapter.getChild(groupPosition, childPosition);
        // Only a non-null child is forwarded, with the list's from and the request title passed
        // alongside the approval id. The tracking calls below run for every tap.
        if (approvalItem != null) {
            this.listener.onApprovalSelected(this.from, this.requestTitle, approvalItem.id);
        }
        trackEvent("Approval Listing Page", "List Item Tapped", null);
        logScreen("Workforce Posting Approver Detail");
        // Returning false reports the click as not consumed.
        return false;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // getArguments() must be non-null. The keys are case-sensitive, and the title is read
        // under "reqtitle" exactly as newInstance stores it.
        this.requestId = arguments.getLong("reqId");
        this.requestTitle = arguments.getString("reqtitle");
        this.requestType = arguments.getInt("reqtype");
        this.approvalCount = arguments.getInt("count");
        this.from = arguments.getInt("from");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.mgr_posting_approval_list_fragment, viewGroup, false);
        // The inflated layout goes to createContentView before bindContainer looks up its
        // children, and the superclass's view is returned.
        createContentView(inflate);
        bindContainer(inflate);
        logScreen("Workforce Posting Approver List");
        return onCreateView;
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with isRefresh true, so no progress indicator is shown and an
        // existing empty view is left in place until the results arrive.
        loadData(true);
    }
}
