/*
 * Shows the details of one change item and turns taps into profile views, an info message,
 * navigation to another screen, or an approve/reject submission. Approval runs through a confirm
 * dialog into submitApproval; rejection runs through a yes/no dialog and, if no comment text is
 * present, a comments dialog before submitRejection. Each submission records the item in
 * selectedItems, and the success callback shows a result dialog whose OK button leaves the screen.
 * Certain success statuses set shouldRefresh, and onPause then hands the selected and related
 * items to ActionItemManager for removal. onAttach must run before any click, because
 * profileCallback is obtained there from the host activity.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentCommentsEntryDialog;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.changeapproval.ChangeApprovalManager;
import actionitems.manager.ActionItemManager;
import profile.ProfilePageCallBack;

/**
 * Registered as the click listener for its own views; onClick picks the action by view id, and ids
 * not listed are ignored.
 */
public class ChangeDetailsBaseFragment extends ManagerBaseFragment implements View.OnClickListener {

    /**
     * The item acted on; each submission places it as the only member of selectedItems, and
     * navigation reads the sub-type of its first detail.
     */
    private ChangesCardActionItem changeItem;

    private String resourceId;

    private ProfilePageCallBack profileCallback;
    private FragmentCommentsEntryDialog commentsDialog;

    /**
     * Both sets stay null until a submission creates them, and onPause skips whichever is still
     * null.
     */
    private Set<ChangesCardActionItem> selectedItems = null;
    private Set<ChangesCardActionItem> relatedItems = null;
    /**
     * Set only by a success callback that returns the status each submit method checks; read once
     * in onPause.
     */
    private boolean shouldRefresh = false;
    private EditText commentEditText;
    boolean requestPending;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Either cast can fail, and both failures surface as the same ClassCastException naming
        // the activity.
        try {
            ManagerBaseActivity baseActivity = (ManagerBaseActivity) activity;
            profileCallback = (ProfilePageCallBack) baseActivity.createPagerAdapter(4);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ProfilePageCallBack");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approver_name:
            case R.id.arrow_right:
                // The tag stored under this key must be a decimal string: "1024" yields 1024L,
                // while null or non-numeric text throws NumberFormatException.
                String tag = (String) v.getTag(R.string.approver_user_id);
                long approverId = Long.parseLong(tag);
                profileCallback.showProfile(approverId,
                        2,
                        android.R.id.content);
                break;
            case R.id.info_icon:
                showInfoDialog();
                break;
            case R.id.request_accept_btn:
                showDecisionDialog(true);
                break;
            case R.id.request_reject_btn:
                showDecisionDialog(false);
                break;
            case R.id.profile_container:
            case R.id.right_arrow:
                if (this.changeItem == null) {
                    break;
                }
                // Reads details.get(0), so the approval response must carry at least one detail or
                // this throws.
                int changeType = this.changeItem.approvalResponse.data.details.get(0).getSubTypeCode();
                String requestId = changeItem.requestId;
                ((DetailNavigator) getActivity()).navigateTo(1, changeType, requestId);
                break;
            case R.id.resource_icon:
                if (this.resourceId == null) {
                    break;
                }
                profileCallback.showProfile(Long.parseLong(this.resourceId),
                        2,
                        android.R.id.content);
                break;
        }
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment keeps no reference to the callback the activity supplied once it
        // is detached.
        profileCallback = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, after an approval returns status 206, leaving the screen sends the one
        // selected item plus everything in relatedItems for removal.
        if (this.shouldRefresh) {
            // A List rather than a set, so an item present in both sets is passed twice.
            List<ChangesCardActionItem> refreshList = new ArrayList<>();
            if (this.selectedItems != null) {
                refreshList.addAll(this.selectedItems);
            }
            if (this.relatedItems != null) {
                refreshList.addAll(this.relatedItems);
            }
            ActionItemManager.getInstance().removeApprovedItems(refreshList);
        }
    }

    private void showInfoDialog() {
        String infoText = LocalizedLabels.INSTANCE.getApproversWebLoginInfo(getActivity());
        UiUtils.showMessageWithOk(getActivity(), infoText, null);
    }

    private void showDecisionDialog(final boolean isApproval) {
        if (isApproval) {
            showApproveConfirmDialog();
         } else {
            showRejectReasonDialog();
        }
    }

    private void showApproveConfirmDialog() {
        String approvalText = LocalizedLabels.getApproveConfirmation(this.getContext());
        UiUtils.showConfirmDialog(this.getActivity(), approvalText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the confirm tap does nothing further and no progress is shown.
                if (isNetworkAvailable()) {
                    showProgress(true, true);
                    String comments = "";
                    // Empty or missing text is sent as an empty comment.
                    if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString())) {
                        comments = commentEditText.getText().toString();
                    }
                    submitApproval(comments);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideProgress();
            }
        });
    }

    private void showRejectReasonDialog() {
        String msg = LocalizedLabels.INSTANCE.getRejectConfirmationMessage(getActivity());
        updateActionState(false, false);
        UiUtils.showMessageYesNo(getActivity(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
                if (isNetworkAvailable()) {
                    // Text already typed is used as the rejection reason; otherwise the comments
                    // dialog collects one and submits from its own button.
                    if ((commentEditText != null) && (!TextUtils.isEmpty(commentEditText.getText().toString()))) {
                        showProgress(true, true);
                        updateActionState(false, true);
                        submitRejection(commentEditText.getText().toString());
                    } else {
                        // a rejection needs a reason, so ask for one first
                        showApprovalCommentDialog(false);
                    }
                }
            }
        }, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
                hideProgress();
            }
        });
    }

    private void showApprovalCommentDialog(final boolean isApproval)
    {
        String headerTxt;
        if (isApproval) {
            headerTxt = getActivity().getString(R.string.dialog_header_approval_comments);
        } else {
            headerTxt = getActivity().getString(R.string.dialog_header_rejection_reason);
        }
        // Kept in a field because both listeners read and dismiss it; each call replaces the
        // previous dialog.
        this.commentsDialog = UiUtils.createCommentsDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentsDialog.dismiss();
                // Dismissed before the network check, so the dialog closes even when nothing is
                // sent.
                if (isNetworkAvailable()) {
                    showProgress(true, true);
                    if (isApproval) {
                        submitApproval(commentsDialog.getComments());
                    } else {
                        updateActionState(false, true);
                        submitRejection(commentsDialog.getComments());
                    }
                }
            }
        },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentsDialog.dismiss();
                        updateActionState(true, false);
                        hideProgress();
                    }
                },
                headerTxt);

        this.commentsDialog.show(getFragmentManager(), " ");
    }

    private void submitApproval(String comments) {
        // Fresh sets on every approval replace any from an earlier submission; relatedItems goes
        // to approveItems empty.
        this.selectedItems = new HashSet<>();
        this.relatedItems = new HashSet<>();
        this.selectedItems.add(this.changeItem);
        ChangeApprovalManager.obtain().approveItems(getActivity().getApplication(), this.selectedItems, comments,
                ChangeDetailsBaseFragment.class.getName(), false, false, this.relatedItems,
                new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();
                        showNetworkError(error);
                    }

                    @Override
                    public void onSuccess(RequestApproveOrRejectResponse approveOrRejectResponse) {
                        // A null response shows no dialog.
                        if (approveOrRejectResponse != null) {
                            String message = ErrorCodeManager.getSharedInstance()
                                    .getErrorMessage(approveOrRejectResponse.response.status);
                            // Only status 206 marks the items for removal in onPause; any other
                            // status still shows its message.
                            if (approveOrRejectResponse.response.status == 206) {
                                shouldRefresh = true;
                            }
                            showResultDialog(message);
                        }
                    }
                });
    }

    private void submitRejection(String comment) {
        // relatedItems is not reset here, so onPause also includes whatever an earlier approval
        // left in it.
        this.selectedItems = new HashSet<>();
        this.selectedItems.add(this.changeItem);
        ChangeApprovalManager.obtain().rejectItems(getActivity().getApplication(), this.selectedItems, comment, ChangeDetailsBaseFragment.class.getName(), false, false, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error)
            {
                hideProgress();
                showNetworkError(error);
            }

            @Override
            public void onSuccess(RequestApproveOrRejectResponse approveOrRejectResponse)
            {
                // Unlike the approval path, the response is read without a null check.
                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(approveOrRejectResponse.response.status);
                // For rejections the status that marks items for removal is 207.
                if (approveOrRejectResponse.response.status == 207) {
                    shouldRefresh = true;
                }
                showResultDialog(message);
            }
        });
    }

    private void showResultDialog(String msg) {
        // Progress is cleared before the result is shown, on every success path that reaches this
        // method.
        hideProgress();
        UiUtils.showMessageNoNegative(getActivity(), msg, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
                paramAnonymousDialogInterface.dismiss();
                // Acknowledging the result leaves this screen through the activity's back
                // handling.
                getActivity().onBackPressed();
            }
        }, false);
    }

    private void updateActionState(boolean enable, boolean showProgress) {

    }

    /**
     * The host activity must implement this, since the profile tap casts getActivity() to it.
     */
    interface DetailNavigator {
        void navigateTo(int fromSource, int itemType, String requestId);
    }

}
