/*
 * Shows the detail of one request as a single page inside a pager. It reads the ids and types from
 * its arguments, loads the detail through RequestActionManager, wraps it in a RequestDetailItems
 * model, and binds that model into a header view and a RecyclerView of detail and approver cards.
 * The parent fragment is cast to RequestDetailHost and the activity to RequestDetailNavigator; the
 * host owns the title and the floating approve/reject view that all pages share, so binding
 * happens only while this page is visible. The host's buttons call editRequest and handleApprove,
 * which reach bulkApprove, the edit screen or rejectRequest, and on success the shared action item
 * list and the host's pager are refreshed.
 */
package com.obrano.wand.manager.actionitems.request.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.request.dto.RequestDetail;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailHeaderView;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import java.util.ArrayList;
import java.util.List;

import actionitems.manager.ActionItemManager;
import request.adapters.RequestDetailAdapter;
import app.actionitems.cards.CardItem;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.request.RequestDetailItems;
import app.requestactions.RequestActionManager;

public class RequestDetailFragment extends ManagerBaseFragment implements View.OnClickListener {

    /**
     * Assigned in onAttach from the activity and cleared in onDetach. onClick checks it for null,
     * but editRequest uses it without a check, so it needs the fragment to be attached.
     */
    private RequestDetailNavigator navigator;

    /**
     * Parent pager fragment, cast in onActivityCreated; it is null before that call.
     */
    private RequestDetailHost host;
    private long requestId;
    private String requestType;
    private ViewGroup containerLayout;
    private RequestDetailHeaderView headerView3;
    /**
     * Stays null until a load succeeds. When it is already set as onActivityCreated runs again for
     * the same instance, the page rebinds instead of reloading.
     */
    private RequestDetailItems detailModel;
    private RecyclerView reviewRecyclerView;
    private String requestSubType;
    /**
     * Used as the target id in onClick when the detail is not an engagement and the host is not in
     * approval mode.
     */
    private long engOrReqId;

    /**
     * These argument keys are read back in onCreate, so the strings in both places must match.
     */
    public static RequestDetailFragment newInstance(long requestId, String requestType, String requestSubType, long engOrReqId) {
        RequestDetailFragment fragment = new RequestDetailFragment();
        Bundle args = new Bundle();
        args.putLong("request_id", requestId);
        args.putString("request_type", requestType);
        args.putString("request_sub_type", requestSubType);
        args.putLong("eng_or_req_id", engOrReqId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the views found in the inflated content. A tap on the header's details layout is
     * routed to this fragment's onClick.
     */
    private void bindContainer(View view)
    {
        containerLayout = view.findViewById(R.id.container_layout);

        headerView3 = view.findViewById(R.id.request_detail_header_view);
        headerView3.findViewById(R.id.req_or_eng_details_layout).setOnClickListener(this);
        reviewRecyclerView = view.findViewById(R.id.review_recycler_view);

        // The divider takes its direction from the layout manager, so the separators run between
        // vertically stacked rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reviewRecyclerView.addItemDecoration(new DividerItemDecoration(reviewRecyclerView.getContext(),layoutManager.getOrientation()));
        reviewRecyclerView.setLayoutManager(layoutManager);
        reviewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the visible page drives the floating approve/reject view, because
                // neighbouring pages also get scroll callbacks. Scrolling down (dy > 0) hides it
                // and scrolling up shows it. Unless the status matches the pending string it stays
                // hidden.
                if(getUserVisibleHint() && detailModel != null){
                    if(host!=null && detailModel.getFirstDetail().status.equalsIgnoreCase(getResources().getString(R.string.pending))){
                        host.setFloatingViewVisible(dy <= 0);
                    } else if(host!=null){
                        host.setFloatingViewVisible(false);
                    }
                }
            }
        });
        // Stays hidden until bindDetail has data, so an empty layout is never shown during
        // loading.
        hideContainer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the base class view, not the content. The inflated content is handed to
        // createContentView and then bound.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        View content = inflater.inflate(R.layout.mgr_request_detail_fragment, container, false);
        createContentView(content);
        bindContainer(content);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The parent must implement RequestDetailHost, or this cast throws ClassCastException.
        host = (RequestDetailHost) getParentFragment();

        // The first creation starts a load. A recreated view with a model already loaded only
        // rebinds, and only when this page is the visible one.
        if(detailModel == null) {
            loadDetail();
        } else if(getUserVisibleHint()) {
            bindDetail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments come from newInstance. Bundle.getLong returns 0 for a missing key.
        Bundle args = getArguments();
        requestId = args.getLong("request_id");
        requestType = args.getString("request_type");
        requestSubType = args.getString("request_sub_type");
        engOrReqId = args.getLong("eng_or_req_id");
    }

    /**
     * Without a network the method returns with no progress, error or retry. The page then stays
     * hidden until detailModel is set some other way.
     */
    private void loadDetail() {
        if (!isNetworkAvailable()) {
            return;
        }
        showProgress();

        // The tag toString() matches the one that onStop cancels, so the load stops when the
        // fragment stops.
        RequestActionManager.getInstance().loadRequestDetail(getActivity().getApplication(), requestId, requestType, false, toString(), new ErrorMessages.ResultCallback2<RequestDetail>() {
            @Override
            public void onSuccess(RequestDetail requestDetail) {
                // The result is dropped if the activity is gone, because every step after this one
                // needs a live activity.
                if (getActivity() == null || getActivity().isFinishing()) return;
                hideProgress();
                // The model is kept even while the page is hidden. setUserVisibleHint binds it
                // later, when the user pages to it.
                detailModel = new RequestDetailItems(getActivity(), requestDetail);

                if (getUserVisibleHint()) {
                    bindDetail();
                }
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                hideProgress();
                showError(error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && detailModel != null) {
            bindDetail();
        }
    }

    private void bindDetail() {
        // Without a loaded detail there is nothing to show, and the container stays hidden.
        if (detailModel == null || detailModel.getFirstDetail() == null) return;
        showContainer();
        updateHostTitle();
        if (detailModel != null) {
            headerView3.setModel(detailModel.getDetailMap(), getActivity());
            // Detail rows come first, then approver rows. A new adapter replaces the old one on
            // every bind.
            List<CardItem> list = new ArrayList<>();

            if (detailModel.buildDetailItems() != null) {
                list.addAll(detailModel.buildDetailItems());
            }
            if (detailModel.getApproverItems() != null) {
                list.addAll(detailModel.getApproverItems());
            }
            reviewRecyclerView.setAdapter(new RequestDetailAdapter(getActivity(),list));
        }
        // The floating view shows only when the status equals the pending string, ignoring case.
        // For example, "PENDING" against "Pending" shows it, and "Approved" hides it.
        if (host != null && detailModel.getFirstDetail() != null && !detailModel.getFirstDetail().status.equalsIgnoreCase(getResources().getString(R.string.pending))) {
            host.setFloatingViewVisible(false);
        } else {
            host.setFloatingViewVisible(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.req_or_eng_details_layout) {
            // For an engagement or in approval mode, the first detail's reqId is opened; otherwise
            // engOrReqId is. The subtype comes from the arguments and falls back to the detail's
            // subtype when the argument is null.
            if (detailModel != null && detailModel.getFirstDetail() != null && navigator != null) {
                trackEvent("Request " + requestType, "Request Detail Tapped", "");
                navigator.openRequestDetail(detailModel.getFirstDetail().isEngagement, (detailModel.getFirstDetail().isEngagement || host.isFromApproval()) ? detailModel.getFirstDetail().reqId : engOrReqId,
                        requestSubType == null ? detailModel.getFirstDetail().subType : requestSubType);
            }
        }
    }

    private void hideContainer()
    {
        containerLayout.setVisibility(View.GONE);
    }

    private void showContainer()
    {
        containerLayout.setVisibility(View.VISIBLE);
    }

    private void showCommentDialog() {
        String references;
        // Detail type 20 names the person from the cm name fields; other types use fname and
        // lname. The title becomes the localized request label, a colon, and that name.
        if (detailModel.getDetailType() == 20) {
            references = detailModel.getFirstDetail().cmFirstName + " " + detailModel.getFirstDetail().cmLastName;
        } else {
            references = detailModel.getFirstDetail().fname + " " + detailModel.getFirstDetail().lname;
        }
        String title = LocalizedLabels.instance.getRequest(getContext()) + ": " + references;

        // The keyboard is closed before the comment fragment is added over android.R.id.content.
        // Submitting that fragment sends the text on to submitResumeAction.
        UiUtils.hideKeyboard(getContext(), headerView3);
        FragmentNavigator.addFragment(getActivity().getSupportFragmentManager(),
                android.R.id.content,
                CommentsAddOrUpdateFragment.createWithTitleAndSubtitle(title, detailModel.getApproverComment(), new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        submitResumeAction(comment);
                    }
                }, 0));
    }

    private void submitResumeAction(final String comment) {
        showProgress(true, true);

        // Detail type 20 rejects by the detail's reqResumeId and every other type by requestId.
        // The call is tagged with the class name string.
        RequestActionManager.getInstance().rejectRequest(getActivity().getApplication(), detailModel.getDetailType() == 20 ? detailModel.getFirstDetail().reqResumeId : requestId, requestType, comment, RequestDetailFragment.class.toString(), new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {

            @Override
            public void onSuccess(RequestApproveOrRejectResponse approveOrRejectResponse) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                hideProgress();

                String errorMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(approveOrRejectResponse.response.status);

                // Status 207 alone closes the page, removes the card and posts the mapped message
                // with an icon. Any other status shows the same mapped message in an OK dialog and
                // leaves the page open.
                if (approveOrRejectResponse.response.status == 207) {
                    getActivity().onBackPressed();
                    updateActionItemList();
                    showResultMessage(errorMessage, R.drawable.icn_select_error);
                } else {
                    UiUtils.showCustomDialogWithSequence(getContext(), errorMessage, LocalizedStrings.instance.getOkLabel(getContext()), "", null, null, false);
                }
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                hideProgress();

                UiUtils.showCustomDialogWithSequence(getContext(), LocalizedLabels.instance.getServerErrorMessage(getContext()), LocalizedStrings.instance.getOkLabel(getContext()), "", null, null, false);
            }
        });
    }

    /**
     * Returns without feedback when there is no network. Outside approval mode the request must be
     * present in ActionItemManager's shared list, because the lookup index is used directly.
     */
    private void submitApproval(final String comment) {
        if (!isNetworkAvailable()) {
            return;
        }

        RequestCardActionItem model;

        if(host.isFromApproval()) {
            model = new RequestCardActionItem();
            model.type = requestType;
            model.id = requestId;
        } else {
            int index = ActionItemManager.getInstance().indexOfRequestItem(requestId);
            model = ActionItemManager.getInstance().requestCardItems.get(index);
        }

        List<RequestCardActionItem> items = new ArrayList<>();
        items.add(model);

        // The analytics event is recorded before the network call, so it is logged whether or not
        // the approval succeeds.
        trackApprovalEvent(model, true);
        showProgress(true, true);

        RequestActionManager.getInstance().bulkApprove(getActivity().getApplication(),
                items, requestType, comment, RequestDetailFragment.class.getName(), false, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {

                    @Override
                    public void onSuccess(RequestApproveOrRejectResponse approveOrRejectResponse) {
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        hideProgress();

                        String errorMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(approveOrRejectResponse.response.status);

                        // Status 206 alone counts as approved here: the page closes, the shared
                        // list and the pager are updated, and the mapped message is posted.
                        if (approveOrRejectResponse.response.status == 206) {
                            getActivity().onBackPressed();

                            updateActionItemList();

                            showResultMessage(errorMessage, R.drawable.ic_toast_error);
                        } else {
                            // handle approve error
                            UiUtils.showCustomDialogWithSequence(getContext(), errorMessage, LocalizedStrings.instance.getOkLabel(getContext()), "", null, null, false);
                        }
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        hideProgress();

                        showError(error);
                    }
                });
    }

    private void trackApprovalEvent(RequestCardActionItem item, boolean approve) {
        if (item != null) {
            // Builds the screen name from the item type. Example: type 11 approved gives screen
            // "Request Project" and event "Approved From_Request Project", while type 10 keeps
            // "Request Financial". The only call in this class passes approve as true.
            String sideNavScreenName = "Request Financial", eventName;
            switch (item.getItemType()) {
                case 9:
                    sideNavScreenName = "Request Headcount Approval";
                    break;
                case 10:
                    break;
                case 11:
                    sideNavScreenName = "Request Project";
                    break;
                case 16:
                case 17:
                case 18:
                    // these types keep the default screen name only when approved
                    if (approve) {
                        break;
                    }
                // Reached by unlisted types, and by types 16 to 18 when approve is false; the
                // event is then named with an empty screen name, such as "Rejected From_".
                default:
                    sideNavScreenName = "";
                    break;
            }
            eventName = approve ? String.format("%s_%s", "Approved From", sideNavScreenName) :
                    String.format("%s_%s", "Rejected From", sideNavScreenName);
            trackEvent(sideNavScreenName, eventName, "Single");
        }
    }

    /**
     * Outside approval mode the acted-on card is removed from the shared list, and the host then
     * trims its own copy and refreshes the pager.
     */
    private void updateActionItemList() {
        List<RequestCardActionItem> approvedItems = new ArrayList<>();

        if(host.isFromApproval()) {
            RequestCardActionItem model = new RequestCardActionItem();
            model.type = requestType;
            model.id = requestId;

            approvedItems.add(model);
        } else {
            int index = ActionItemManager.getInstance().indexOfRequestItem(requestId);
            approvedItems.add(ActionItemManager.getInstance().requestCardItems.get(index));

            ActionItemManager.getInstance().removeApprovedItems(approvedItems);

            if (host != null) {
                host.notifyAdapterChanged();
            }
        }
    }

    /**
     * Does nothing while no host is set.
     */
    private void showResultMessage(String message, int iconRes) {
        if (host != null) {
            host.showMessage(message, iconRes);
        }
    }

    /**
     * Replaces the headcount and financial approval titles with their localized labels.
     */
    public String localizeApprovalType(String s) {
        // Matches are case-insensitive against the two resource strings and the literal
        // "Engagement". Any other input is returned unchanged.
        if (s.equalsIgnoreCase(getString(R.string.mgr_approval_label_headcount_approval))) {
            s = LocalizedLabels.instance.getApprovalRequest(getContext());
        } else if (s.equalsIgnoreCase(getString(R.string.mgr_approval_label_financial_approval)) || s.equalsIgnoreCase("Engagement")) {
            s = LocalizedLabels.instance.getEngagementLabel(getContext());
        }
        return s;
    }

    /**
     * Detail type 20 uses the candidate-hire label. Other types build requestType, a space and the
     * approval text, then localize the result. The detail's subtitle goes in the host's third
     * parameter, which the pager uses as its label lookup key, while the header subtitle is passed
     * as null.
     */
    public void updateHostTitle() {
        if (detailModel == null) {
            return;
        }
        if (host != null) {
            String screenTitle = detailModel.getDetailType() == 20 ? LocalizedLabels.instance.getCandidateHireApprovalLabel(getContext()) :
                    localizeApprovalType(requestType + " " + getString(R.string.request_approval_text));
            host.setTitleAndSubtitle(screenTitle, null, detailModel.getSubtitle());
            host.setActionsVisible(false);
        }
    }

    /**
     * Called from the host's approve action.
     */
    public void editRequest() {
        // Type 20 opens the edit screen with the first detail's fields and the approver comment.
        // Other types show a confirmation dialog with an empty body, and its positive button runs
        // submitApproval.
        if (detailModel.getDetailType() == 20) {
            RequestDetail.IndividualRequestData detail = detailModel.getFirstDetail();

            String comment = detailModel.getApproverComment();
            navigator.openEditRequest(this, detail.id, detail.workerName, detail.supplierName, detail.rating, detail.requirement,
                    detail.reqId, detail.reqResumeId, detail.startDatedateRequestedInString,
                    detail.estEndDatedateRequestedInString, comment);
        } else {
            //get dialog body
            String body = "";

            //show a dialog
            UiUtils.showDialogWithTitle(getContext(),
                    LocalizedLabels.getApproveConfirmation(getContext()),
                    body,
                    LocalizedLabels.billingApprove(getContext()),
                    LocalizedLabels.getCancelButtonText(getContext()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String comment = detailModel.getApproverComment();
                            submitApproval(comment);
                        }
                    }, null);
        }
    }

    /**
     * Called from the host's reject action; asks for a comment when none is present.
     */
    public void handleApprove() {
        // A comment already on the model is sent at once. A null or empty comment opens the
        // dialog, whose submit also ends in submitResumeAction.
        String comment = detailModel.getApproverComment();
        if (!TextUtils.isEmpty(comment)) {
            submitResumeAction(comment);
        } else {
            showCommentDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only requestCode 1111 with RESULT_OK is handled: the page closes if the activity is
        // alive, and the host refreshes its pager. Other results are ignored.
        if(requestCode==1111 && resultCode==Activity.RESULT_OK){
            //finish directly from single request screen
            if(getActivity()!=null && !getActivity().isFinishing())
                getActivity().onBackPressed();

            if (host != null) {
                host.notifyAdapterChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement RequestDetailNavigator, or this cast throws
        // ClassCastException.
        navigator = (RequestDetailNavigator) context;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so any callback after detaching sees a null navigator.
        navigator = null;
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same toString() tag as loadDetail, so a load still in flight is cancelled.
        ApiServiceManager.Companion.getInstance().cancelRequest(toString());
    }

    /**
     * Implemented by RequestDetailPagerFragment. It lets a page drive the shared title, messages,
     * floating view and pager refresh.
     */
    public interface RequestDetailHost {
        void setTitleAndSubtitle(String title, String headerSubtitle, String localizedLabel);

        void setActionsVisible(boolean visible);

        void showMessage(String message, int iconResId);

        boolean isFromApproval();

        void setFloatingViewVisible(boolean show);

        void notifyAdapterChanged();
    }

    /**
     * Implemented by the hosting activity, which opens the edit screen and the related request or
     * engagement detail.
     */
    public interface RequestDetailNavigator {
        void openEditRequest(Fragment fragment, long pId, String fname, String company, int rating, String requirement, long reqId, long reqResumeId, String aStartDate, String aJobEndDate, String requirmentILBL);

        void openRequestDetail(boolean isEngagement, long id, String requestSubType);
    }
}
