/*
 * Shows one approval's approvers as a list of labelled rows. The approval is not fetched here; it
 * is looked up by id among the approval items already held in the shared PostingRepository, the
 * same collection the approval list's adapter reads. onCreate reads the arguments, onCreateView
 * binds the views, and onActivityCreated finds the item, sets the header title and builds the
 * rows, so the lookup relies on the fields set by the two earlier steps. The from argument picks
 * which title and which approval-date field are shown.
 */
package com.obrano.wand.manager.posting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;
import com.obrano.wand.manager.posting.ui.views.PostingApprovalDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.posting.supplier.DetailCellAdapter;
import collect.CollectionUtils;
import java.util.function.Predicate;
import app.data.DetailItem;
import app.data.DetailKeyValItem;
import app.data.DetailHeaderItem;
import app.data.MoreLessItem;
import app.labels.LocalizedLabels;
import app.posting.PostingRepository;
import app.util.DateUtils2;

public class PostingApprovalDetailFragment extends ManagerBaseFragment {
    private long requestId;
    private ListView listView;
    private int from;
    private String title;
    private PostingApprovalDetailHeaderView approvalHeaderView;

    /**
     * The argument keys must match those read in onCreate. The title passed here is shown only
     * when from is not 0.
     */
    public static PostingApprovalDetailFragment newInstance(int from, String title, long requestId) {
        Bundle bundle = new Bundle();
        bundle.putLong("reqId", requestId);
        bundle.putInt("From", from);
        bundle.putString("Title", title);
        PostingApprovalDetailFragment postingApprovalDetailFragment = new PostingApprovalDetailFragment();
        postingApprovalDetailFragment.setArguments(bundle);
        return postingApprovalDetailFragment;
    }

    /**
     * Scans the flattened repository values for the first item whose id equals requestId;
     * onActivityCreated treats a null result as not found.
     */
    private PostingApprovalListResponse.ApprovalItem findApprovalItem() {
        return CollectionUtils.find(
                PostingRepository.getOrCreateInstance().approvalItems.flatValues(),
                new Predicate<PostingApprovalListResponse.ApprovalItem>() {
                    @Override
                    public boolean test(PostingApprovalListResponse.ApprovalItem approvalItem) {
                        return approvalItem.id == PostingApprovalDetailFragment.this.requestId;
                    }
                });
    }

    private void bindContainer(View view) {
        this.listView = view.findViewById(R.id.list_view);
        this.approvalHeaderView = view.findViewById(R.id.approval_detail_header_view);
        // Sets a plain title first; onActivityCreated replaces it with a count once the approval
        // is found.
        this.headerView.setTitle(LocalizedLabels.instance.getApproversList(getContext()));
        this.headerView.showLeftView();
    }

    private void showApprovers(PostingApprovalListResponse.ApprovalItem approvalItem) {
        // With from 0 the header uses the item's own title, otherwise the title passed in the
        // arguments.
        int i = this.from;
        if (i == 0) {
            this.approvalHeaderView.setModel(i, approvalItem.title, approvalItem.reqId, approvalItem.approvalLevel, approvalItem.opUnitId);
        } else {
            this.approvalHeaderView.setModel(i, this.title, approvalItem.reqId, approvalItem.approvalLevel, approvalItem.opUnitId);
        }
        List<DetailItem> arrayList = new ArrayList<>();
        // Each approver adds seven rows in a fixed order: a numbered section header, position,
        // email, status, result, approval date and comments.
        for (int i2 = 0; i2 < approvalItem.approvers.size(); i2++) {
            PostingApprovalListResponse.ApproverItem approverItem = approvalItem.approvers.get(i2);

            // Sections are numbered from 1, so the second approver (index 1) gets the header built
            // from "2".
            int sectionNumber = i2 + 1;
            arrayList.add(new DetailHeaderItem(LocalizedLabels.instance.getApproverSectionHeader(getContext(), String.valueOf(sectionNumber))));
            arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getPositionName(getContext()), approverItem.displayDate, true));
            arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getUsersEmail(getContext()), approverItem.emailId, false));
            arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getStatusLabel(getContext()), translateStatus(approverItem.status), true));
            arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getRequisitionResult(getContext()), approverItem.result, false));
            // The date comes from strApprovalDate when from is 0 and from approved_date otherwise,
            // and both use the same pattern.
            if (this.from == 0) {
                arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getApprovedDateTime(getContext()), DateUtils2.formatDateTime(getContext(), approverItem.strApprovalDate, "MMM dd yyyy hh:mm a"), true));
            } else {
                arrayList.add(new DetailKeyValItem(LocalizedLabels.instance.getApprovedDateTime(getContext()), DateUtils2.formatDateTime(getContext(), approverItem.approved_date, "MMM dd yyyy hh:mm a"), true));
            }
            arrayList.add(new MoreLessItem(LocalizedLabels.instance.getCommentsLabel(getContext()), approverItem.comment, false));
        }
        // A new adapter replaces any earlier one, so calling this again rebuilds the whole list.
        this.listView.setAdapter(new DetailCellAdapter(getActivity(), arrayList));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        PostingApprovalListResponse.ApprovalItem approvalItem = findApprovalItem();
        if (approvalItem != null) {
            // With three approvers the title is built from "3"; with none it falls back to the
            // plain approvers-list label. When no item matches, the title and the list stay as
            // bindContainer left them.
            this.headerView.setTitle(approvalItem.approvers.isEmpty() ? LocalizedLabels.instance.getApproversList(getContext()) : LocalizedLabels.instance.getApproversListTitle(getContext(), Integer.toString(approvalItem.approvers.size())));
            showApprovers(approvalItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // getArguments() must be non-null, so the fragment has to be built through newInstance.
        this.requestId = arguments.getLong("reqId");
        this.from = arguments.getInt("From");
        this.title = arguments.getString("Title");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.mgr_posting_approval_detail_fragment, viewGroup, false);
        // The inflated layout goes to createContentView before its child views are looked up, and
        // the view returned is the one made by the superclass.
        createContentView(inflate);
        bindContainer(inflate);
        return onCreateView;
    }

    /**
     * Maps four known statuses to localized labels and returns any other value unchanged; status
     * must not be null. Completed, Approved and Rejected match ignoring case, while Pending is
     * found by a case-sensitive substring test. So "Pending Approval" maps to the pending label,
     * but "pending" is returned as it is.
     */
    public String translateStatus(String status) {
        if (status.equalsIgnoreCase("Completed")) {
            status = LocalizedLabels.instance.getCompleted(getContext());
        } else if (status.equalsIgnoreCase("Approved")) {
            status = LocalizedLabels.instance.getApprovedStatus(getContext());
        } else if (status.contains("Pending")) {
            status = LocalizedLabels.instance.getPendingStatus(getContext());
        } else if (status.equalsIgnoreCase("Rejected")) {
            status = LocalizedLabels.instance.getRejectedText(getContext());
        }
        return status;
    }
}
