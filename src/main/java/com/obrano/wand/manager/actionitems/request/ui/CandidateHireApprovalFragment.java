/*
 * Shows a candidate's hire details with editable start and estimated end dates, and sends a hire
 * approval for the resume when the user confirms. onCreate reads the arguments packed by
 * newInstance and parses the two date strings in the US numeric format. onCreateView builds the
 * layout and wires the date pickers, then onActivityCreated fills in any dates that parsed. On
 * confirm, the dates are checked, formatted back to the US numeric format and passed to
 * RequestActionManager, tagged with this fragment's toString(); onStop uses the same tag to cancel
 * the call. A success status removes the card from ActionItemManager, reports to the source
 * fragment and the card listener, and leaves the screen.
 */
package com.obrano.wand.manager.actionitems.request.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import app.resources.ViewIds;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.home.ui.actionitems.ui.views.BaseCardView;
import com.obrano.wand.supplier.common.net.ApiServiceManager;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.requestactions.RequestActionManager;
import app.util.DateUtils2;
import actionitems.manager.ActionItemManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CandidateHireApprovalFragment extends ManagerBaseFragment implements View.OnClickListener {
    private String candidateName;
    private String supplierName;
    private int rating;
    private String designation;
    private long requestId;
    private long resumeId;
    private String comments;
    private Date startDate;
    private Date endDate;
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Held weakly, so the listener may already be gone when a response arrives; onSuccess checks
     * for that before calling it.
     */
    private WeakReference<BaseCardView.CardActionListener> cardListener;
    private long cardId;
    /**
     * Receives the success result through a direct onActivityResult call; it stays null unless
     * setSourceFragment was called.
     */
    private Fragment sourceFragment;

    private void initViews(View view) {
        // Each date cell has its own label and value views, so both are looked up inside the cell
        // rather than from the root view.
        LinearLayout startDateLayout = view.findViewById(ViewIds.start_date_cell);
        TextView startDateLabel = startDateLayout.findViewById(ViewIds.label);
        startDateLabel.setText(getString(R.string.start_date_label));
        startDateView = startDateLayout.findViewById(ViewIds.value);

        LinearLayout endDateLayout = view.findViewById(ViewIds.end_date_cell);
        TextView endDateLabel = endDateLayout.findViewById(ViewIds.label);
        endDateLabel.setText(getString(R.string.estimated_end_date_label));
        endDateView = endDateLayout.findViewById(ViewIds.value);

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // With no start date yet, the picker opens on today's date.
                if (startDate != null)
                    cal.setTime(startDate);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MaterialDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar.set changes only the date fields, so the picked Date
                                // keeps the current time of day; monthOfYear is zero-based, as
                                // Calendar.MONTH expects.
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                Date selectedDate = c.getTime();
                                String receivedStartDate = DateUtils2.defaultMediumDateFormat().format(selectedDate);
                                        startDateView.setText(receivedStartDate);
                                // The field, not the label text, is what validateDates and the
                                // approval call read.
                                startDate = selectedDate;
                            }
                        }, year, month, day);
                View customTitle = LayoutInflater.from(getActivity()).inflate(R.layout.common_material_date_picker_title, null);
                datePickerDialog.setCustomTitle(customTitle);
                datePickerDialog.show();
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date picker opens at the current start date
                Calendar cal = Calendar.getInstance();
                if (startDate != null)
                    cal.setTime(startDate);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MaterialDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar c = Calendar.getInstance();
                                c.set(year, monthOfYear, dayOfMonth);
                                Date selectedDate = c.getTime();
                                String receivedEndDate = DateUtils2.defaultMediumDateFormat().format(selectedDate);
                                        endDateView.setText(receivedEndDate);
                                // The end date is not compared with the start here; the order is
                                // checked only when the user confirms.
                                endDate = selectedDate;
                            }
                        }, year, month, day);
                View customTitle = LayoutInflater.from(getActivity()).inflate(R.layout.common_material_date_picker_title, null);
                datePickerDialog.setCustomTitle(customTitle);
                datePickerDialog.show();
            }
        });

        TextView candidateTextView = view.findViewById(ViewIds.title);
        candidateTextView.setText(candidateName);

        TextView supplierTextView = view.findViewById(ViewIds.sub_title);
        supplierTextView.setText(supplierName);

        TextView designationTextView = view.findViewById(ViewIds.job_title);
        designationTextView.setText(designation);

        // The id follows the prefix with no separator, so id 4521 prints as the prefix text
        // followed by 4521; Locale.US keeps the digits Western whatever the device locale is.
        String requestText = String.format(Locale.US, "%s%d",
                getString(R.string.mgr_candidate_request_prefix_text), requestId);
        TextView requestTextView = view.findViewById(ViewIds.req_id);
        requestTextView.setText(requestText);

        RatingBar ratingBar = view.findViewById(ViewIds.rating_bar);
        ratingBar.setRating(rating);

        // headerView is inherited from ManagerBaseFragment, and initViews runs only after
        // createContentView in onCreateView.
        headerView.showLeftView();
        headerView.setTitle(LocalizedLabels.instance.getHire(getActivity()));

        // Confirm clicks go to this fragment's onClick, which dispatches on the view id.
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Shows only the first problem found: a missing start date, or else a missing end date or a
     * start after the end, each with its own message. A start equal to the end passes because
     * after() is strict.
     */
    private boolean validateDates() {
        boolean isValid = true;

        if (startDate == null) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.mgr_candidate_valid_start_date), null);
            isValid = false;
        } else if (endDate == null || startDate.after(endDate)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.mgr_candidate_invalid_start_date_msg), null);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Every value goes into the arguments so that it survives fragment recreation. The dates
     * travel as strings that onCreate parses with the US numeric format, so callers must pass them
     * in that format.
     */
    public static CandidateHireApprovalFragment newInstance(long requestCardId, String candidateName, String supplierName, int rating,
            String designation, long requestId, long resumeId, String startDate, String endDate, String comments) {
        Bundle args = new Bundle(5);
        args.putLong("EXTRA_REQUEST_CARD_ID", requestCardId);
        args.putString("EXTRA_CANDIDATE_NAME", candidateName);
        args.putString("EXTRA_SUPPLIER_NAME", supplierName);
        args.putInt("EXTRA_RATING", rating);
        args.putString("EXTRA_CANDIDATE_DESIGNATION", designation);
        args.putLong("EXTRA_REQUEST_ID", requestId);
        args.putLong("EXTRA_REQUEST_RESUME_ID", resumeId);
        args.putString("EXTRA_START_DATE", startDate);
        args.putString("EXTRA_END_DATE", endDate);
        args.putString("EXTRA_COMMENTS", comments);

        CandidateHireApprovalFragment fragment = new CandidateHireApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is told only after a successful approval, and only if it can still be reached.
     */
    public void setCardListener(WeakReference<BaseCardView.CardActionListener> cardListener) {
        this.cardListener = cardListener;
    }

    public void setSourceFragment(Fragment sourceFragment) {
        this.sourceFragment = sourceFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreate parsed the dates before any view existed, so their labels are filled in here. A
        // date that failed to parse stays null, and its label is left as the layout set it.
        if (startDate != null) {
            startDateView.setText(DateUtils2.defaultMediumDateFormat().format(startDate));
        }
        if (endDate != null) {
            endDateView.setText(DateUtils2.defaultMediumDateFormat().format(endDate));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Validation runs before the network check, so date errors are shown even when
                // offline.
                if (validateDates()) {
                    if (isNetworkAvailable()) {
                        showProgress(true, true);
                        showProgress(true, true);
                        // toString() tags the request with this instance so that onStop can cancel
                        // it; the dates go out in the same US numeric format they arrived in.
                        RequestActionManager.getInstance().hireApprove(getActivity().getApplication(), toString(), resumeId, comments,
                                DateUtils2.usNumericDateFormat().format(startDate), DateUtils2.usNumericDateFormat().format(endDate),
                                new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                                    @Override
                                    public void onError(Error error) {
                                        hideProgress();
                                        showNetworkError(error);
                                    }

                                    @Override
                                    public void onSuccess(RequestApproveOrRejectResponse result) {
                                        hideProgress();
                                        // The status is turned into a message before branching, so
                                        // both the success broadcast and the failure dialog show
                                        // the text mapped from the status.
                                        String message =
                                                ErrorCodeManager.getSharedInstance().getErrorMessage(result.response.status);
                                        switch (result.response.status) {
                                            // Statuses 1027 and 206 share the success path; any
                                            // other status shows its message in a dialog and the
                                            // screen stays open.
                                            case 1027:
                                            case 206:
                                                Intent intent = new Intent();
                                                intent.putExtra("RESULT_APPROVE_SUCCESS", result.response.status);
                                                List approvedActionIds = new ArrayList<>(1);
                                                // The card is found by the id taken from the
                                                // arguments and removed from the list held by the
                                                // ActionItemManager singleton.
                                                approvedActionIds.add(ActionItemManager.getInstance().findItemById(cardId));
                                                ActionItemManager.getInstance().removeApprovedItems(approvedActionIds);
                                                if (sourceFragment != null) {
                                                    // The source fragment is called directly with this
                                                    // fragment's target request code, which the caller
                                                    // set through setTargetFragment; this step is
                                                    // skipped when no source was set.
                                                    sourceFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                                                }
                                                // Leaves the screen only while the activity still
                                                // exists and is not finishing, because the response
                                                // can arrive after the user has gone.
                                                if (getActivity() != null && !getActivity().isFinishing()) {
                                                    getActivity().onBackPressed();
                                                }
                                                sendMessageBroadcast(message, R.drawable.ic_toast_error);
                                                // get() returns null once the listener has been
                                                // collected, and then no callback is made.
                                                BaseCardView.CardActionListener listener = cardListener != null ? cardListener.get() : null;
                                                if (listener != null) {
                                                    listener.onCardActionCompleted(true, true);
                                                }
                                                break;

                                            default:
                                                UiUtils.showMessageDialog(getContext(), message, null);
                                                break;
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are assumed present, so the fragment must be built through newInstance.
        Bundle args = getArguments();
        cardId = args.getLong("EXTRA_REQUEST_CARD_ID");
        candidateName = args.getString("EXTRA_CANDIDATE_NAME");
        supplierName = args.getString("EXTRA_SUPPLIER_NAME");
        rating = args.getInt("EXTRA_RATING");
        designation = args.getString("EXTRA_CANDIDATE_DESIGNATION");
        requestId = args.getLong("EXTRA_REQUEST_ID");
        resumeId = args.getLong("EXTRA_REQUEST_RESUME_ID");
        comments = args.getString("EXTRA_COMMENTS");
        // Both dates are parsed inside one try. If the start string fails, the end is never parsed
        // and both stay null; if only the end fails, the start stays set.
        try {
            startDate = DateUtils2.usNumericDateFormat().parse(args.getString("EXTRA_START_DATE"));
            endDate = DateUtils2.usNumericDateFormat().parse(args.getString("EXTRA_END_DATE"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the outer view that is returned. The screen's own layout is
        // inflated separately and passed to createContentView before its views are wired.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.mgr_request_candidate_hire_approve_fragment, container, false);
        createContentView(view);

        initViews(view);

        return contentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancel pending requests tagged with this fragment
        ApiServiceManager.Companion.getInstance().cancelRequest(this.toString());
    }
}
