/*
 * Shows one expense entry to a manager and lets them approve or reject it. onAttach takes
 * callbacks from the host activity and the parent fragment. onActivityCreated reads the arguments,
 * which hold an index into the shared ExpenseApprovalManager detail list, picks a Gson response
 * type from the category, and loads the detail. applyDetailResponse caches the response and binds
 * its first entry into the views. An approval or rejection updates the entry locally and copies
 * its status into the manager's cached roll-up. onActionCompleted then either leaves the screen or
 * asks the host to refresh.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.expense.adapters.ExpenseAllocationAdapter;
import app.expense.adapters.ExpenseDetailAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.labels.ErrorCodeManager;
import app.util.DateUtils2;
import app.util.Logger;
import app.util.NumberFormatUtils;
import app.workforce.list.WorkforceRepository;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.manager.actionitems.all.ui.views.ApproveRejectView;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailAuto;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailAutoMileage;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailBaseEntry;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailBaseResponse;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailCommunications;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailDto;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailEntertainment;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailLodging;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailMeals;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailMiscellaneous;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseDetailTravelFare;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import expense.approval.ExpenseApprovalManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs a parent fragment that implements StatusListener, ScrollListener, HeaderListener,
 * MessageListener, ManagerBaseFragment.MessageListener and
 * TimeRollUpFragment.RollUpNestedCallbacks. The host activity must implement RefreshListener and
 * AttachmentListener.
 */
public class ExpenseDetailFragment extends ManagerBaseFragment implements View.OnClickListener,
        ApproveRejectView.ApproveRejectListener {

    private static final String TAG = "ExpenseDetailFragment";

    private ImageView attachmentView;

    // Re-applies the cached detail response after a short delay.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hides progress and runs any pending refresh, then rebinds the cached response. A
            // repeat load therefore refreshes the views without a network call.
            finishLoading();
            applyDetailResponse(response);
            return false;
        }
    });

    /**
     * Null until the first successful fetch. While it is null, loadDetail goes to the network
     * instead of reusing it, and showCommentsDialog reads its names for the dialog title.
     */
    private ExpenseDetailBaseResponse<ExpenseDetailBaseEntry> response;

    private RefreshListener refreshListener;
    /**
     * readArguments overwrites this true default whenever arguments exist. A missing key then
     * reads as false. When false, refreshStatusViews expands the header.
     */
    boolean editMode = true;
    private TextView currencyView;
    private TextView businessPurposeView;
    private SeeMoreLessTextView purposeView;
    private TextView customPolicyViolationView, defaultPolicyViolationView;
    private ExpenseAllocationLayout dynamicLayout;
    private ScrollListener scrollListener;
    private TimeRollUpFragment.RollUpNestedCallbacks timeRollUpListener;
    /**
     * category comes from the argument DTO and selects the response type in buildResponseType. The
     * local variables named category in other methods hide this field.
     */
    private String expenseId, subId, category;
    private Type responseType;
    private HeaderListener headerListener;
    /**
     * approvable, set through setApprovable, gates the scroll-driven header changes.
     * approvedFromArgs together with fromSource 9 triggers the roll-up refresh after a load.
     */
    private boolean needsRefresh, approvable, approvedFromArgs = false;
    private ImageView pendingStatusView;
    private TextView allocationValueView, noteTextView;
    /**
     * billType 2 selects the project layout in bindItemList. applyDetailResponse forces it to 2
     * for project entries, whatever the arguments said.
     */
    private int fromSource, billType;
    private MessageListener messageListener;
    /**
     * The first expense entry of the response, set in applyDetailResponse. bindHeader,
     * bindItemList, showHeader and the approve and reject paths read it, so they need a response
     * to have been applied first.
     */
    public ExpenseDetailBaseEntry entry;
    private View allocationHeader, allocationValueHeader, statusNoteLayout, separator, separator2;
    private TextView pendingTextView;
    private StatusListener statusListener;
    private EditText statusNoteEditor;
    private AttachmentListener attachmentListener;
    private ManagerBaseFragment.MessageListener projectListener;
    private ExpenseAllocationLayout allocationLayout;
    private ConstraintLayout policyViolationContainer;

    /**
     * sendBroadcastSync runs every receiver registered locally for this action before returning.
     * Those receivers therefore see the change before the screen closes or refreshes.
     */
    private void sendApprovalBroadcast() {
        Intent intent = new Intent("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcastSync(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first: buildResponseType reads category, and loadDetail reads the expenseId
        // and subId set here.
        readArguments();
        responseType = buildResponseType();
        loadDetail(responseType, false);
    }

    /**
     * Only the fragment the user can currently see pushes its header. Otherwise hidden pages would
     * overwrite the parent header. The date is parsed and printed with the same pattern, "MMM dd,
     * yyyy".
     */
    private void showHeader() {
        if (getUserVisibleHint()) {
            String date = DateUtils2.convertDate(getContext(),
                    "MMM dd, yyyy", "MMM dd, yyyy", entry.date);
            String category = translateCategory(entry.category);
            headerListener.updateHeader(category, date);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // All casts share one try block. The first failing cast skips every later assignment, so
        // those listeners stay null. For example, if the parent is not a StatusListener, the
        // scroll and header listeners stay null too.
        try {
            refreshListener = (RefreshListener) activity;
            statusListener = (StatusListener) getParentFragment();
            attachmentListener = (AttachmentListener) getActivity();
            projectListener = (ManagerBaseFragment.MessageListener) getParentFragment();
            scrollListener = (ScrollListener) getParentFragment();
            timeRollUpListener = (TimeRollUpFragment.RollUpNestedCallbacks) getParentFragment();
            headerListener = (HeaderListener) getParentFragment();
            messageListener = (MessageListener) getParentFragment();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Both action buttons set result 1001 on the activity before starting the request. Only
        // the reject button logs an event here.
        switch (v.getId()) {
            case R.id.approve_btn:
                getActivity().setResult(1001);
                approveWithNoteCheck();
                break;
            case R.id.reject_btn:
                logEvent("Approval Expenses Detail", String.format("%s_%s", "Rejected From",
                        "Approval Expenses Detail"), "Single");
                getActivity().setResult(1001);
                rejectOfApprove(false);
                break;
            case R.id.attachmentView:
                logEvent("Approval Expenses Detail", "Expenses Attachment Button Tapped",
                        null);
                // subId is passed in the parameter named expenseId, along with the loaded entry's
                // category and type. This button only works once a response has been bound.
                attachmentListener.openAttachment(subId, entry.category, entry.type);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view returned is the one the superclass builds. The inflated detail layout goes to
        // createContentView and is then wired up by initViews.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.mgr_action_item_expense_detail_layout,
                container, false);
        createContentView(mainView);
        initViews(mainView);
        return view;

    }

    private void initViews(View v) {
        CustomScrollView customScrollView = v.findViewById(R.id.scroll_view);
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        customScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(View scrollView, int x, int y, int oldx, int oldy) {
                // Header scrolling applies only to decided entries on an approvable screen. It
                // reads entry, so it relies on a response having been applied.
                if ((entry.status.equals("Approved") || entry.status.equals("Rejected")) && approvable) {
                    // Negative offsets are ignored, as can happen during overscroll.
                    if (x < 0 || y < 0) {
                        return;
                    }
                    // When y and oldy are both 0 nothing moved at the top, so the header is left
                    // alone. Otherwise, scrolling back up (oldy > y) collapses it and any other
                    // change expands it.
                    if (y != 0 || oldy != 0) {
                        if (oldy > y) {
                            scrollListener.collapseHeader();

                        } else {
                            scrollListener.expandHeader();
                        }
                    }
                }

            }
        });

        statusNoteEditor = v.findViewById(R.id.status_note_editor);
        statusNoteEditor.setHint(labels.getStatusNotesLabel(getContext()));

        noteTextView = v.findViewById(R.id.etxt_note);
        allocationHeader = v.findViewById(R.id.allocationHeader);
        pendingTextView = v.findViewById(R.id.pendingTxtView);
        pendingTextView.setText(labels.getPendingStatus(getActivity()));
        allocationHeader.findViewById(R.id.engId).setVisibility(View.GONE);
        allocationValueHeader = v.findViewById(R.id.allocationValueHeader);
        allocationValueView = allocationValueHeader.findViewById(R.id.allocationValue);
        statusNoteLayout = v.findViewById(R.id.statusNoteLayout);
        separator = v.findViewById(R.id.separator);
        businessPurposeView = v.findViewById(R.id.businesPurpose);
        businessPurposeView.setText(labels.getBusinessPurposeLabel(getContext()));
        separator2 = v.findViewById(R.id.separator2);
        statusNoteEditor.setMaxLines(getResources().getInteger(R.integer.expense_detail_edit_txt_line_count));

        allocationLayout = v.findViewById(R.id.allocationLayout);
        // The cursor stays hidden until the editor is first touched.
        statusNoteEditor.setCursorVisible(false);
        statusNoteEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.status_note_editor) {
                    statusNoteEditor.setCursorVisible(true);
                    // Stops the parent scroll view from taking the gesture while the finger is on
                    // the note editor. The editor can then scroll its own lines.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits. On release the parent may
                    // intercept again, and performClick runs because returning true consumes the
                    // event.
                    if ((event.getAction() & MotionEvent.ACTION_MASK)
                            == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        v.performClick();

                    }
                    return true;
                }

                return false;
            }
        });

        attachmentView = v.findViewById(R.id.attachmentView);
        attachmentView.setOnClickListener(this);
        currencyView = v.findViewById(R.id.currency);
        purposeView = v.findViewById(R.id.purpose);
        dynamicLayout = v.findViewById(R.id.dynamicLayout);
        pendingStatusView = v.findViewById(R.id.pendingStatusView);
        // Only the visible page expands the shared header when its views are created.
        if (getUserVisibleHint()) {
            scrollListener.expandHeader();
        }

        businessPurposeView.setText(labels.getBusinessPurposeLabel(getContext()));
        TextView allocationHeaderView = v.findViewById(R.id.allocationHeader_tv);
        allocationHeaderView.setText(labels.getAllocations(getContext()));
        TextView totalTextView = v.findViewById(R.id.total_tv);
        totalTextView.setText(labels.getTotalLabel(getContext()));
        policyViolationContainer = v.findViewById(R.id.policy_violation_container);
        defaultPolicyViolationView = v.findViewById(R.id.default_policy_violation_tv);
        customPolicyViolationView = v.findViewById(R.id.custom_policy_violation_tv);

    }

    /**
     * With no cached response, or when forced, this fetches from the network. Without a network it
     * does nothing: no progress and no error. With a cached response it posts a delayed rebind to
     * the handler instead.
     */
    private void loadDetail(Type responseType, boolean forced) {

        // The cached response is reused unless a reload is forced.
        if (response == null || forced) {
            if (isNetworkAvailable()) {
                showProgress();
                // The request tag is this fragment's toString(). The manager uses responseType to
                // parse the category-specific entry.
                ExpenseApprovalManager.getInstance().fetchExpenseDetail(
                        expenseId, subId,
                        getActivity().getApplication(),
                        responseType, toString(),
                        new ErrorMessages.ResultCallback2<ExpenseDetailBaseResponse<ExpenseDetailBaseEntry>>() {
                            @Override
                            public void onError(Error error) {
                                // Once the host is gone or finishing, the callback returns without
                                // touching views.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                finishLoading(null);
                                showError(error);
                            }

                            @Override
                            public void onSuccess(ExpenseDetailBaseResponse<ExpenseDetailBaseEntry> dto) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                finishLoading();
                                applyDetailResponse(dto);
                                // The roll-up refresh follows only a network load, never a cached
                                // rebind.
                                refreshTimeRollUp();
                            }
                        });
            }
            return;
        }

        if (handler != null) {
            // Clears earlier pending rebinds so several calls in a row give a single rebind, 300
            // ms after the last one. After onDetach the handler is null and nothing is posted.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    private void applyDetailResponse(ExpenseDetailBaseResponse<ExpenseDetailBaseEntry> response) {
        // The response is cached even when there is no view yet, so a later cached load can rebind
        // it.
        this.response = response;
        if (getView() != null) {
            projectListener.onMessage(response.data.projectName);
            // Only the first entry is shown. An empty expenseEntries list makes get(0) throw.
            entry = response.data.expenseEntries.get(0);

            if (entry.isProject) {
                // This must run before bindItemList, which picks its layout from billType.
                billType = 2;
            }
            bindHeader(response);
            updateScrollForStatus();
            refreshStatusViews(false);
            bindItemList();
            bindAllocations(response);
            showHeader();
            bindPolicyViolation();
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // pos indexes ExpenseApprovalManager.detailDtos, so that list must be filled, and
            // still hold pos, when the fragment is created. A missing key reads as 0, the first
            // DTO.
            int pos = args.getInt("com.obrano.wand.manger.expense.detail.pos");
            fromSource = args.getInt("from", 0);
            billType = args.getInt("com.obrano.wand.expense_manager_bill_type");
            editMode = args.getBoolean("EDIT_MODE");
            ExpenseDetailDto dto = ExpenseApprovalManager.getInstance().detailDtos.get(pos);
            expenseId = dto.expenseId;
            subId = dto.subId;
            category = dto.category;
            approvedFromArgs = args.getBoolean("com.obrano.wand.manger.expense.Approved", false);
        }
    }

    private void finishLoading() {
        hideProgress();
        // needsRefresh is consumed once: the flag is cleared before the host refresh is called.
        if (needsRefresh) {
            needsRefresh = false;
            refreshListener.refresh();
        }
    }

    private void bindHeader(final ExpenseDetailBaseResponse<ExpenseDetailBaseEntry> response) {
        Logger.verbose(TAG, response.data.fname);
        pendingTextView.setText(translateStatus(entry.status));
        TextUtils.isEmpty(entry.date);

        // Commas are removed before parsing, so "1,234.50" becomes 1234.50 and is formatted in the
        // entry's payment currency. Any other non-numeric character makes parseDouble throw
        // NumberFormatException.
        double couid = Double.parseDouble(entry.payAmountString.replaceAll(",", ""));
        currencyView.setText(com.obrano.wand.common.utils.TextUtils.formatCurrency(couid, entry.paymentAmountCurrency));
        // The purpose arrives as HTML and is shown as plain text. Its attachment icon appears only
        // when the entry has a receipt.
        purposeView.setCompleteText(UiUtils.htmlToText(entry.purpose));
        attachmentView.setVisibility(entry.hasReceipt ? View.VISIBLE : View.GONE);
    }

    private void refreshTimeRollUp() {
        // Only when opened from source 9 with the approved flag does this ask the roll-up parent
        // for more details, with background updating switched off.
        if (fromSource == 9 && approvedFromArgs) {
            timeRollUpListener.setBackgroundUpdate(false);
            timeRollUpListener.onRequestMoreDetails();
        }
    }

    private void bindItemList() {
        List<ExpenseRollUp.Items> items = new ArrayList<>();

        // Ordinary entries get the full item list. Project entries get only the description item
        // from addDescription.
        if (billType != 2) {
            items = entry.buildItems(getActivity().getApplicationContext(), items);
            ExpenseDetailAdapter adapter = new ExpenseDetailAdapter(items, getActivity());
            dynamicLayout.setAdapter(adapter);

        } else {
            items = entry.addDescription(getActivity().getApplicationContext(), items);
        }

        if (billType == 2) {
            // Project expenses hide the business purpose section.
            ExpenseDetailAdapter adapter = new ExpenseDetailAdapter(items, getActivity(), 100);
            dynamicLayout.setAdapter(adapter);
            businessPurposeView.setVisibility(View.GONE);
            purposeView.setVisibility(View.GONE);
            separator2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        // Four of the listeners from onAttach are cleared here. Removing the handler's messages
        // drops any pending cached rebind.
        refreshListener = null;
        statusListener = null;
        attachmentListener = null;
        projectListener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
    }

    public static ExpenseDetailFragment newInstance(int pos, int fromSource, int billType, boolean
            approvedFromDetail, boolean editMode) {
        // The 2 is only an initial capacity hint; the Bundle grows to hold the five entries. The
        // keys must match the ones readArguments reads.
        Bundle args = new Bundle(2);
        args.putInt("com.obrano.wand.manger.expense.detail.pos", pos);
        args.putInt("from", fromSource);
        args.putInt("com.obrano.wand.expense_manager_bill_type", billType);
        args.putBoolean("com.obrano.wand.manger.expense.Approved", approvedFromDetail);
        args.putBoolean("EDIT_MODE", editMode);
        ExpenseDetailFragment fragment = new ExpenseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onApproveSuccess(RequestApproveOrRejectResponse dto) {

        // Result 1001 carries quit_activity false.
        logEvent("Approval Expenses Detail", "Done Button Tapped", null);
        Intent intent = new Intent();
        intent.putExtra("quit_activity", false);

        getActivity().setResult(1001, intent);
        // The entry is marked approved locally without reloading. The reject reason and the note
        // text are cleared so that refreshStatusViews shows the approved state.
        entry.status = "Approved";
        entry.rejectReason = "";
        statusNoteEditor.setText("");

        refreshStatusViews(false);
        // Must run before onActionCompleted, because allRollUpDetailsDecided reads the roll-up
        // statuses updated here.
        markRollUpStatus();
        onActionCompleted(String.valueOf(dto.response.status));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending approve and reject calls by their shared tag, and any requests tagged
        // with this class name, when the fragment stops.
        ApiServiceManager.Companion.getInstance().cancelRequest("approve_reject_cancel");
        ApiServiceManager.Companion.getInstance().cancelRequest(ExpenseDetailFragment.class.getName());
    }

    @Override
    public void onRejectClicked() {
        logEvent("Approval Expenses Detail", String.format("%s_%s", "Rejected From",
                "Approval Expenses Detail"), "Single");
        getActivity().setResult(1001);
        rejectOfApprove(false);
    }

    /**
     * Public entry point for rejecting, with the same steps as onRejectClicked.
     */
    public void rejectEntry() {
        logEvent("Approval Expenses Detail", String.format("%s_%s", "Rejected From",
                "Approval Expenses Detail"), "Single");
        getActivity().setResult(1001);
        rejectOfApprove(false);
    }

    @Override
    public void onApproveClicked() {
        logEvent("Approval Expenses Detail", String.format("%s_%s", "Approved From",
                "Approval Expenses Detail"), "Single");
        getActivity().setResult(1001);
        approveWithNoteCheck();
    }

    /**
     * Public entry point for approving; it sets result 1001 but logs nothing.
     */
    public void approveAndFinish() {
        getActivity().setResult(1001);
        approveWithNoteCheck();
    }

    /**
     * false opens the comments dialog for a rejection reason. true shows a confirmation whose
     * positive button approves. strMsg is used only in the approve branch, and every caller shown
     * passes false.
     */
    private void rejectOfApprove(boolean isApprove) {
        FragmentActivity activity = getActivity();

        String strMsg = isApprove ? LocalizedLabels.getApproveConfirmation(activity)
                : LocalizedLabels.instance.getRejectConfirmationMessage(activity);
        if (!isApprove) {
            showCommentsDialog(false);
        } else {
            UiUtils.showCustomAlertDialog(getActivity(), strMsg, null,
                    LocalizedLabels.billingApprove(getActivity()),
                    LocalizedLabels.getCancel(getActivity()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isNetworkAvailable()) {
                                if (isApprove) {
                                    prepareAction();
                                    approveWithNoteCheck();
                                }
                            }
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, true);
        }
    }

    private void showCommentsDialog(final boolean approve) {
        // Project entries are titled with the supplier name, others with the employee's first and
        // last name. This reads the cached response, so it needs a loaded detail.
        String title = entry.isProject ? LocalizedLabels.INSTANCE.getTelvaRoExpenseWithColon(getActivity()) + " " + response.data.supplierName :
                LocalizedLabels.INSTANCE.getExpenseLabelWithColon(getActivity()) + " " + response.data.fname + " " + response.data.lname;
        CommentsAddOrUpdateFragment fragment = CommentsAddOrUpdateFragment.createWithTitle(title, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comments) {
                if (isNetworkAvailable()) {
                    prepareAction();

                    // Approval uses the status note editor's text through approveWithNoteCheck and
                    // ignores the dialog's comments. Rejection sends the dialog's comments as the
                    // reason.
                    if (approve) {
                        approveWithNoteCheck();
                    } else {
                        submitRejection(comments);
                    }
                }

            }
        }, 7);

        // Assumes the context is a ManagerBaseActivity. The dialog slides up over the activity's
        // content view.
        FragmentNavigator.addFragmentSlideUp(((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                android.R.id.content, fragment);

    }

    private void approveWithNote(String note) {
        if (isNetworkAvailable()) {
            prepareAction();
            ExpenseApprovalManager.getInstance().approveDetailWithComment(
                    "approve_reject_cancel", getActivity().getApplication(),
                    expenseId, subId, note,
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(Error error) {
                            // Restores the parent status and hides progress before the result is
                            // checked, on both success and error.
                            resetStatus();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse dto) {
                            resetStatus();
                            String translatedMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(dto.response.status);

                            // In this code, status 206 marks a successful approval. Any other
                            // status is shown as an error built from its translated message.
                            if (dto.response.status == 206) {
                                onApproveSuccess(dto);
                                messageListener.showMessage(translatedMessage, R.drawable.ic_toast_error);
                            } else {
                                showError(new Error(0, translatedMessage));
                            }
                        }
                    });
        }
    }

    private void approveWithoutNote() {
        if (isNetworkAvailable()) {
            prepareAction();
            ExpenseApprovalManager.getInstance().approveItem(
                    "approve_reject_cancel",
                    getActivity().getApplication(), expenseId, subId,
                    new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(Error error) {
                            resetStatus();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse dto) {
                            resetStatus();
                            // Unlike approveWithNote, this also dismisses the progress dialog, and
                            // it shows the message before onApproveSuccess instead of after.
                            UiUtils.dismissProgressDialog();
                            String translatedMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(
                                    dto.response.status);

                            if (dto.response.status == 206) {
                                messageListener.showMessage(translatedMessage, R.drawable.ic_toast_error);
                                onApproveSuccess(dto);
                            } else {
                                showError(new Error(0, translatedMessage));
                            }
                        }
                    });
        }
    }

    private void markRollUpStatus() {
        // Requires rollUpsById to hold expenseId. Only details whose subId matches, ignoring case,
        // take on the entry's new status.
        ExpenseApprovalManager.getInstance().selectAllFlag = true;
        for (ExpenseRollUp.Details model : ExpenseApprovalManager.getInstance().rollUpsById
                .get(expenseId).data.details) {
            if (model.subId.equalsIgnoreCase(subId)) {
                model.status = entry.status;
            }
        }
    }

    private void approveWithNoteCheck() {
        String note = statusNoteEditor.getText().toString();

        // A blank note sends a plain approval, and any typed text goes with the approval as its
        // comment. The note comes from the status note editor, which refreshStatusViews fills with
        // the reject reason for rejected entries.
        if (!TextUtils.isEmpty(note)) {
            approveWithNote(note);
        } else {
            approveWithoutNote();

        }
    }

    private void submitRejection(String reason) {
        // There is no prepareAction here, because the comments dialog already called it before
        // this method.
        if (isNetworkAvailable()) {
            ExpenseApprovalManager.getInstance().rejectDetail("approve_reject_cancel",
                    getActivity().getApplication(),
                    expenseId, subId, reason, new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(Error error) {
                            resetStatus();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse dto) {
                            resetStatus();
                            String translatedMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(dto.response
                                    .status);
                            Logger.verbose(TAG, translatedMessage);
                            // Status 207 marks a successful rejection. The reason is stored on the
                            // entry so refreshStatusViews shows it in the note editor.
                            if (dto.response.status == 207) {

                                logEvent("Approval Expenses Detail", "Done Button Tapped", null);
                                Intent intent = new Intent();
                                intent.putExtra("quit_activity", false);

                                getActivity().setResult(1001, intent);
                                entry.status = "Rejected";
                                entry.rejectReason = reason;
                                refreshStatusViews(false);
                                markRollUpStatus();

                                onActionCompleted(String.valueOf(dto.response.status));
                                messageListener.showMessage(translatedMessage, R.drawable.icn_select_error);

                            } else {
                                showError(new Error(0, translatedMessage));
                            }

                        }
                    });
        }
    }

    /**
     * Returns true when every roll-up detail is Approved or Rejected, ignoring case; an empty
     * details list also gives true. A detail with a null status would throw.
     */
    private boolean allRollUpDetailsDecided() {
        for (ExpenseRollUp.Details model : ExpenseApprovalManager.getInstance().rollUpsById
                .get(expenseId).data.details) {
            if (!model.status.equalsIgnoreCase("Approved") && !model.status.equalsIgnoreCase("Rejected")) {
                return false;
            }

        }
        return true;
    }

    private void onActionCompleted(String statusCode) {

        // The broadcast goes out first on every path, and the workforce repository is flagged as
        // fetching before any navigation.
        sendApprovalBroadcast();
        WorkforceRepository.getInstance().isFetching = true;
        // A single-entry list closes the screen. So does a roll-up where every detail is decided.
        // Otherwise the screen stays and the host refreshes, so the remaining entries can be acted
        // on.
        if (isSingleEntry()) {
            getActivity().setResult(1001);
            getActivity().onBackPressed();
        } else if (allRollUpDetailsDecided()) {
            Intent intent = new Intent();
            getActivity().setResult(1001, intent);
            getActivity().onBackPressed();

        } else {
            refreshStatusViews(false);
            refreshListener.refresh();

        }
    }

    private static boolean isSingleEntry() {
        // Counts the shared detail list, not the entries of this response.
        return ExpenseApprovalManager.getInstance().detailDtos.size() == 1;
    }

    private Type buildResponseType() {
        // Categories are matched ignoring case. Parking, Tolls and Personal Calls, which
        // translateCategory knows, fall through to null, and that null is passed unchanged to
        // fetchExpenseDetail.
        if ("Auto".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailAuto>>() {
            }.getType();
        } else if ("Communications".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailCommunications>>() {
            }.getType();
        } else if ("Miscellaneous".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailMiscellaneous>>() {
            }.getType();
        } else if ("Meals".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailMeals>>() {
            }.getType();
        } else if ("Entertainment".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailEntertainment>>() {
            }.getType();
        } else if ("Auto Mileage".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailAutoMileage>>() {
            }.getType();
        } else if ("Lodging".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailLodging>>() {
            }.getType();
        } else if ("Travel Fare".equalsIgnoreCase(category)) {
            return new TypeToken<ExpenseDetailBaseResponse<ExpenseDetailTravelFare>>() {
            }.getType();
        }
        return null;
    }

    public void refreshStatusViews(boolean isRejected) {
        // Returns quietly before the activity is attached or before a response has set entry.
        if (getActivity() == null || entry == null) {
            return;
        }

        // The plain note view shows only when there is no reject reason.
        if (!TextUtils.isEmpty(entry.rejectReason)) {
            noteTextView.setVisibility(View.GONE);
        } else {
            noteTextView.setVisibility(View.VISIBLE);
        }
        pendingTextView.setText(translateStatus(entry.status));

        // Only rejected entries show the status note section. The separator is hidden for any
        // other status and never shown again here.
        if ("Rejected".equalsIgnoreCase(entry.status)) {
            statusNoteLayout.setVisibility(View.VISIBLE);
        } else {
            statusNoteLayout.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }
        if (!editMode) {
            notifyExpandScroll();
        }

        // isRejected only collapses the header; every caller shown passes false.
        if (isRejected) {
            notifyCollapseScroll();
        }

        if ("Approved".equalsIgnoreCase(entry.status)) {
            pendingStatusView.setVisibility(View.VISIBLE);
            pendingStatusView.setBackgroundResource(R.drawable.ic_user_status_approved);
        } else if ("Rejected".equalsIgnoreCase(entry.status)) {
            pendingStatusView.setVisibility(View.VISIBLE);
            pendingStatusView.setBackgroundResource(R.drawable.ic_user_status_rejected);
            // The reject reason is HTML and is converted to text for the editor.
            String rejectNote = com.obrano.wand.common.utils.TextUtils.removeSuffix(entry.rejectReason, "");
            statusNoteEditor.setText(UiUtils.htmlToText(rejectNote));
        }
        // Only the visible page reports its status to the parent, because the parent status view
        // is shared.
        if (getUserVisibleHint()) {
            statusListener.setStatus(entry.status);
        }
    }

    private void prepareAction() {
        notifyExpandScroll();
        // The parent status is blanked while a request runs. resetStatus later restores
        // entry.status.
        if (statusListener != null) {
            statusListener.setStatus("");
        }
        showProgress(true, true);
    }

    private void notifyExpandScroll() {
        if (getUserVisibleHint()) {
            scrollListener.expandHeader();
        }
    }

    private void notifyCollapseScroll() {
        if (getUserVisibleHint()) {
            scrollListener.collapseHeader();
        }
    }

    private void resetStatus() {
        // Either callback may run after onDetach has nulled statusListener, hence the null check.
        if (statusListener != null && entry != null) {
            statusListener.setStatus(entry.status);
        }
        hideProgress();
    }

    private String translateCategory(String category) {
        if ("Auto".equalsIgnoreCase(category)) {
            return LocalizedLabels.getAutoCategory(getContext());
        } else if ("Communications".equalsIgnoreCase(category)) {
            return LocalizedStrings.getCommunicationsCategory(getContext());
        } else if ("Miscellaneous".equalsIgnoreCase(category)) {
            return LocalizedLabels.getMiscellaneous(getContext());
        } else if ("Meals".equalsIgnoreCase(category)) {
            return LocalizedLabels.getMeals(getContext());
        } else if ("Entertainment".equalsIgnoreCase(category)) {
            return LocalizedLabels.entertainment(getContext());
        } else if ("Auto Mileage".equalsIgnoreCase(category)) {
            return LocalizedLabels.autoMileage(getContext());
        } else if ("Lodging".equalsIgnoreCase(category)) {
            return LocalizedLabels.lodging(getContext());
        } else if ("Travel Fare".equalsIgnoreCase(category)) {
            return LocalizedLabels.getTravelFare(getContext());
        } else if ("Personal Calls".equalsIgnoreCase(category)) {
            return LocalizedLabels.getPersonalCalls(getContext());
        } else if ("Parking".equalsIgnoreCase(category)) {
            return LocalizedLabels.INSTANCE.getParkingCategory(getContext());
        } else if ("Tolls".equalsIgnoreCase(category)) {
            return LocalizedLabels.instance.tollLabel(getContext());
        }
        // Unknown categories are shown as received.
        return category;
    }

    private String translateStatus(String status) {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        if ("Approved".equalsIgnoreCase(status)) {
            return labels.getBillingApprovedStatus(getContext());
        }
        if ("Rejected".equalsIgnoreCase(status)) {
            return labels.getRejectedText(getContext());
        }
        // This falls back to entry.status, not the argument. Every call in this class passes
        // entry.status, so the two are the same.
        return entry.status;
    }

    public void setApprovable(boolean approvable) {
        this.approvable = approvable;
    }

    public boolean isApprovable() {
        return approvable;
    }

    private void updateScrollForStatus() {
        if (getUserVisibleHint()) {
            // These comparisons are case-sensitive, unlike the equalsIgnoreCase checks in
            // refreshStatusViews.
            if (entry.status.equals("Approved") ||
                    entry.status.equals("Rejected")) {
                scrollListener.expandHeader();
            } else {
                notifyCollapseScroll();
            }
        }
    }


    private void bindAllocations(ExpenseDetailBaseResponse<ExpenseDetailBaseEntry> response) {
        // With a null or empty allocation list, the header, the total and the list are all hidden.
        if (response.data.allocations == null || response.data.allocations.isEmpty()) {
            hideAllocationViews();
            return;
        }
        ExpenseDetailBaseResponse.Alloc allocation = response.data.allocations.get(0);

        if (allocation != null) {
            // An allocation with no items hides only the list; the total header stays visible.
            if (!allocation.items.isEmpty()) {
                ExpenseAllocationAdapter allocationAdapter = new ExpenseAllocationAdapter(
                        response.data.allocations.get(0).items, allocationLayout.getContext()
                );
                allocationLayout.setAdapter(allocationAdapter);
            } else {
                allocationLayout.setVisibility(View.GONE);
            }

            // The amount is turned into a string, stripped of non-numeric characters and commas,
            // then parsed. It is formatted in the entry's payment currency, not a currency of its
            // own.
            double doubleAmount = Double.parseDouble(com.obrano.wand.common.utils.TextUtils.stripNonNumeric(
                    String.valueOf(allocation.amount)).replaceAll(",", ""));
            allocationValueView.setText(com.obrano.wand.common.utils.TextUtils.formatCurrency(doubleAmount, entry.paymentAmountCurrency));
        } else {
            hideAllocationViews();
        }
    }

    private void bindPolicyViolation() {
        if (entry.isRedFlagged) {
            policyViolationContainer.setVisibility(View.VISIBLE);

            String category;
            // Transport types that are null, the text "null" or empty are left out. For example,
            // Travel Fare with Train gives "Travel Fare - Train".
            if (null != entry.travelTransportType && !entry.travelTransportType.equalsIgnoreCase("null") && !entry.travelTransportType.isEmpty()) {
                category = String.format("%s - %s", entry.category, entry.travelTransportType);
            } else {
                category = entry.category;
            }
            String amount = NumberFormatUtils.formatWithUnit(entry.policyThresholdAmount, entry.policyThresholdCurrency);
            String defaultPolicyMessage = LocalizedLabels.INSTANCE.getExpensePolicyBannerMessage(requireContext(), category, amount);

            // The category and the amount are passed as substrings for applyBoldSpans to bold
            // inside the localized banner text.
            List<String> boldSubstrings = new ArrayList<>();
            boldSubstrings.add(category);
            boldSubstrings.add(amount);

            SpannableStringBuilder policyMessageSpannable = com.obrano.wand.common.utils.TextUtils.applyBoldSpans(defaultPolicyMessage,boldSubstrings,requireContext());
            defaultPolicyViolationView.setText(policyMessageSpannable);

            // The custom warning appears only when it is non-empty, otherwise it is hidden.
            if (null != entry.customWarningMessage && !entry.customWarningMessage.isEmpty()) {
                customPolicyViolationView.setText(entry.customWarningMessage);
                customPolicyViolationView.setVisibility(View.VISIBLE);
            } else {
                customPolicyViolationView.setVisibility(View.GONE);
            }
        } else {
            policyViolationContainer.setVisibility(View.GONE);
        }
    }

    private void hideAllocationViews() {
        allocationHeader.setVisibility(View.GONE);
        allocationValueHeader.setVisibility(View.GONE);
        allocationLayout.setVisibility(View.GONE);
    }

    /**
     * Implemented by the parent fragment to show the translated category and date of the visible
     * entry.
     */
    public interface HeaderListener {
        void updateHeader(String category, String date);
    }

    /**
     * Implemented by the parent to show the toast-style result message with an icon resource.
     */
    public interface MessageListener {
        void showMessage(String msg, int messageType);

    }

    /**
     * Implemented by the parent to expand or collapse its shared header as this page scrolls or
     * changes status.
     */
    interface ScrollListener {
        void expandHeader();

        void collapseHeader();
    }

    /**
     * Receives the entry's status, or an empty string while a request runs.
     */
    public interface StatusListener {
        void setStatus(String status);
    }

    /**
     * Implemented by the host activity to open the receipt. The fragment passes subId as the first
     * argument.
     */
    public interface AttachmentListener {
        void openAttachment(String expenseId, String category, String type);
    }

    /**
     * Implemented by the host activity to reload after an action that leaves this screen open.
     */
    public interface RefreshListener {
        void refresh();
    }
}
