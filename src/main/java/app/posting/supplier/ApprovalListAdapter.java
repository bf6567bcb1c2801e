/*
 * Expandable list adapter that shows approval items grouped by posting type. Each key of the
 * insertion-ordered map is a group, its header title is worked out from the key and the group's
 * first item, and the key's list supplies the children. A child's approvalLevel, with viewMode
 * deciding level 1, picks one of six cell layouts. getChildView inflates that layout when no
 * recycled view is passed, then casts the view to the matching cell class and binds the item. Two
 * static helpers map a status string to an icon resource and to localized text.
 */
package app.posting.supplier;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.LabelLookup;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;
import com.obrano.wand.manager.posting.ui.views.PostingApprovalListCandidateHireCell;
import com.obrano.wand.manager.posting.ui.views.PostingApprovalListHeadCountCell;
import com.obrano.wand.manager.posting.ui.views.PostingApprovalListProjectCell;
import com.obrano.wand.manager.posting.ui.views.PostingApprovalListWorkerCell;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceApprovalChangeOrderCell;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceApprovalThresholdCell;

import java.util.LinkedHashMap;
import java.util.List;

public class ApprovalListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * Group order is the map's insertion order; getGroup indexes into an array of its keys, and
     * each list must be non-empty because getGroupView reads its first item.
     */
    private final LinkedHashMap<String, List<PostingApprovalListResponse.ApprovalItem>> groups;
    /**
     * Decides whether level-1 children use the project cell (5) or the worker cell, and is also
     * handed to the worker and change order cells when binding.
     */
    private final int viewMode;

    public ApprovalListAdapter(Context context, int viewMode, LinkedHashMap<String, List<PostingApprovalListResponse.ApprovalItem>> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.viewMode = viewMode;
    }

    /**
     * For the three known keys, asks LabelLookup for a label tied to the first item's opUnitId
     * with a localized default. For any other key, it maps the English display names to localized
     * labels and otherwise shows the key itself. A null key throws in the switch.
     */
    private String getGroupTitle(String postingType, Context context, PostingApprovalListResponse.ApprovalItem firstItem) {
        String title;
        switch (postingType) {
            case "ChangeOrder": {
                String lbl = LocalizedLabels.getChangeOrderApprovalLabel(context);
                title = LabelLookup.lookupString(firstItem.opUnitId, "LBL_FIANACIAL_APPROVAL_FOR", lbl);
                // If the lookup comes back as the English text (compared ignoring case), the
                // localized label is shown instead; the same pattern follows for Headcount and
                // Financial.
                if (title.equalsIgnoreCase("Change Order Approval"))
                    title = LocalizedLabels.getChangeOrderApprovalLabel(context);
            }
            break;
            case "Headcount":
                title = LabelLookup.lookupString(firstItem.opUnitId, "LBL_HEADCOUNT_APPROVAL", LocalizedStrings.instance.getHeadcountApprovalLabel(context));
                if (title.equalsIgnoreCase("Request Approval")) {
                    title = LocalizedLabels.instance.getApprovalRequest(context);
                }
                break;
            case "Financial":
                String txt = LocalizedStrings.instance.getFinancialApprovalLabel(context);
                title = LabelLookup.lookupString(firstItem.opUnitId, "LBL_FIANACIAL_APPROVAL_FOR", txt);
                if (title.equalsIgnoreCase("Engagement Approval")) {
                    title = LocalizedStrings.instance.getFinancialApprovalLabel(context);
                }
                break;
            default:
                if (postingType.equalsIgnoreCase("Engagement Approval")) {
                    title = LocalizedStrings.instance.getFinancialApprovalLabel(context);
                } else if (postingType.equalsIgnoreCase("Request Approval")) {
                    title = LocalizedLabels.instance.getApprovalRequest(context);
                } else {
                    if (postingType.equalsIgnoreCase("Change Order Approval"))
                        title = LocalizedLabels.getChangeOrderApprovalLabel(context);
                    else
                        title = postingType;
                }
        }
        return title;
    }

    /**
     * Returns 0 for null, empty or unrecognized statuses; "Completed" and "Approved" share one
     * icon, and matching ignores case, so "approved" gets the approved icon.
     */
    public static int getStatusIconRes(String status) {
        int resId = 0;
        if (TextUtils.isEmpty(status)) return 0;

        if (status.equalsIgnoreCase("Completed") ||
                status.equalsIgnoreCase("Approved")) {
            resId = R.drawable.approved_icon;
        } else if (status.equalsIgnoreCase("Pending")) {
            resId = R.drawable.pending_icon;
        } else if (status.equalsIgnoreCase("Rejected")) {
            resId = R.drawable.rejected_icon;
        }
        return resId;
    }

    /**
     * Unrecognized statuses come back unchanged, and a null status throws because equalsIgnoreCase
     * is called on it.
     */
    public static String localizeStatus(Context context, String status) {
        if (status.equalsIgnoreCase("Completed")) {
            status = LocalizedLabels.instance.getCompleted(context);
        } else if (status.equalsIgnoreCase("Approved")) {
            status = LocalizedLabels.instance.getBillingApprovedStatus2(context);
        } else if (status.equalsIgnoreCase("Pending")) {
            status = LocalizedLabels.instance.getPendingStatus(context);
        } else if (status.equalsIgnoreCase("Rejected")) {
            status = LocalizedLabels.instance.getRejectedText(context);
        }
        return status;
    }


    /**
     * Looks up the group key by position, then indexes that key's list.
     */
    @Override
    public PostingApprovalListResponse.ApprovalItem getChild(int groupPosition, int childPosition) {
        return groups.get(getGroup(groupPosition)).get(childPosition);
    }

    /**
     * Uses the item's own id, though hasStableIds reports false so the list does not depend on it.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).id;
    }

    /**
     * Levels map 0 to headcount (0), 1 to project (1) when viewMode is 5 or else worker (2), 2 to
     * change order (3), 3 to threshold (4) and 4 to candidate hire (5); any other level gives -1.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int viewType = -1;
        PostingApprovalListResponse.ApprovalItem item = getChild(groupPosition, childPosition);
        switch (item.approvalLevel) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = (viewMode == 5 ? 1 : 2);
                break;
            case 2: // change order
                viewType = 3;
                break;
            case 3:
                viewType = 4;
                break;
            case 4:
                viewType = 5;
                break;
        }
        return viewType;
    }

    /**
     * Must stay equal to the number of child types 0 to 5 returned by getChildType, since recycled
     * views are pooled by type.
     */
    @Override
    public int getChildTypeCount() {
        return 6;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int viewType = getChildType(groupPosition, childPosition);
        // A recycled view always comes from the same child type, so only fresh views need
        // inflating and the cast below matches either way.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.mgr_posting_approval_headcount_list_item, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.mgr_posting_approval_project_list_item, parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.mgr_posting_approval_worker_list_item, parent, false);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.mgr_workforce_approval_change_order, parent, false);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.mgr_workforce_approval_threshold, parent, false);
                    // The "requested by" label is the same for every item, so it is set once when
                    // the view is inflated and kept through recycling.
                    bindThresholdLabel(convertView);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.mgr_posting_approval_candidate_hire_list_item, parent, false);
                    break;
                default:
                     break;
                }
            }
        // Binding runs on every call, so recycled cells show the current item.
        switch (viewType) {
            case 0:
                PostingApprovalListHeadCountCell headCountCell = (PostingApprovalListHeadCountCell) convertView;
                headCountCell.setModel(getChild(groupPosition, childPosition));
                break;
            case 1:
                PostingApprovalListProjectCell projectCell = (PostingApprovalListProjectCell) convertView;
                projectCell.setModel(getChild(groupPosition, childPosition));
                break;
            case 2:
                PostingApprovalListWorkerCell workerCell = (PostingApprovalListWorkerCell) convertView;
                workerCell.setModel(getChild(groupPosition, childPosition), viewMode);
                break;
            case 3:
                WorkforceApprovalChangeOrderCell orderCell = (WorkforceApprovalChangeOrderCell) convertView;
                orderCell.setModel(getChild(groupPosition, childPosition), viewMode);
                break;
            case 4:
                WorkforceApprovalThresholdCell thresholdCell = (WorkforceApprovalThresholdCell) convertView;
                thresholdCell.setModel(getChild(groupPosition, childPosition));
                break;
            case 5:
                PostingApprovalListCandidateHireCell candidateHireCell = (PostingApprovalListCandidateHireCell) convertView;
                // Falls through into default, which only breaks, so the missing break has no
                // effect.
                candidateHireCell.setModel(getChild(groupPosition, childPosition));
            default:
                break;
        }

        return convertView;
    }

    /**
     * Null-safe because it is only reached right after inflation; the layout must contain
     * threshold_req_by_label.
     */
    private void bindThresholdLabel(View convertView) {
        if (convertView != null) {
            TextView thresholdReqByLabel = convertView.findViewById(R.id.threshold_req_by_label);
            thresholdReqByLabel.setText(LocalizedLabels.getRequestedByLabel(convertView.getContext()));
        }
    }

    /**
     * Each call to getGroup builds a new key array, so group lookups cost time in the number of
     * groups.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions and change when groups are reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_approval_group_header, parent, false);
        }
        TextView headerTitle = convertView.findViewById(R.id.header_title_tv);

        // The key is used both for the title and to fetch its list, whose first item supplies the
        // opUnitId; an empty list would throw here.
        String type = getGroup(groupPosition).toString();
        List<PostingApprovalListResponse.ApprovalItem> items = groups.get(getGroup(groupPosition).toString());

        headerTitle.setText(getGroupTitle(type, headerTitle.getContext(), items.get(0)));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A child can be tapped only when it has at least one approver; a null or empty list makes it
     * unselectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        List<PostingApprovalListResponse.ApproverItem> approvers = getChild(groupPosition, childPosition).approvers;
        return approvers != null && !approvers.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
