/*
 * Shows one candidate interview as a vertical list of cells and offers actions that depend on the
 * interview's kind. The kind comes from a status string passed to newInstance or from a "type"
 * argument. The interview is read from CandidateSession by id, in onCreate or later in
 * onInterviewIdLoaded. refreshDetails then sets the header and bottom button and appends rows
 * built by CandidateRowBuilder. The button either opens the calendar editor or asks the host
 * activity to reschedule. The header's right action opens an options sheet that requests
 * cancellation or collects a cancellation comment. Results go back to the target fragment when one
 * is set, otherwise straight to CandidateSession.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.talent.response.AlvoViaCell;
import app.talent.response.SingleResponse;
import app.talent.response.TaggedFlagResponse;
import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.keyvalue.EditableItem;
import app.keyvalue.FieldItem;
import app.keyvalue.GroupItem;
import app.keyvalue.HorizontalKeyValueModel;
import app.keyvalue.LabelItem;
import app.keyvalue.PairItem;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.candidate.CandidateSelectionListener;
import app.candidate.rows2.CandidateRowBuilder;
import app.util.CallUtils;
import app.util.PermissionUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaFeedbackCell;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaHeaderView;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaHorizontalKeyValCell;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaMultiValueCell;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaNotesLinkCell;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.AlvoViaVerticalKeyValCell;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileHorizontalLinkCell;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidatesSectionHeaderCell;

import java.util.Date;
import java.util.List;

/**
 * This fragment shows details of an individual candidate interview
 */
public class CandidateAlvoViaFragment extends AlvoViaBaseFragment implements View.OnClickListener, CandidateSelectionListener {

    /**
     * Parent view that populateDetailCells appends one child to per row; bound from R.id.cont in
     * bindContainer.
     */
    private LinearLayout container2;
    /**
     * Its text and visibility are set per kind by updateActionButtons, and its clicks go to
     * onClick.
     */
    private Button submitButton;

    /**
     * Kind codes as used by updateActionButtons and onClick: 1 is a cancelled interview with a
     * reschedule button, 2 is completed with the button hidden, and 3 is upcoming with an
     * add-to-calendar button.
     */
    private int interviewType;
    /** The status the screen was opened with; setInterviewTypeFromStatus maps it to interviewType. */
    private String interviewStatus;
    /**
     * Rebuilt on every refreshDetails call. populateDetailCells draws nothing while it is null,
     * and addInterviewToCalendar reads the candidate name from it.
     */
    private CandidateRowBuilder detailModel;
    /**
     * Looked up in CandidateSession by id. While it is null, onActivityCreated starts loadAlvoVia
     * instead of drawing the rows.
     */
    private CandidateInterview candidateInterview;

    /**
     * Taken in onAttach from page 1 of the host's pager adapter.
     */
    private CandidateSelectionListener candidateListener; // used to handle candidate's name click
    /**
     * Set in onAttach from the host context and null-checked before each use.
     */
    private CandidateAlvoViaFragmentListener interviewActionListener; // used to handle events triggered by selecting actions

    /**
     * Index of the last pick in the options sheet, handed back to the sheet as its preselection; 0
     * requests cancellation and 1 opens the cancellation comment form. Reset to 0 in onCreate.
     */
    private int filterSelection;
    /** The options sheet holds its callback only weakly; held here, a collection cannot drop the pick. */
    private FilterDialogFragment.FilterSelectionListener filterCallback;

    /**
     * Sets fields directly instead of arguments, so onCreate finds no bundle and keeps the
     * interviewType mapped here; for example "INTERVIEW" becomes 3.
     */
    public static CandidateAlvoViaFragment newInstance(String statusType, InterviewItem interviewItem, CandidateItem candidateItem, Fragment targetFragment) {
        CandidateAlvoViaFragment individualInterviewFragment = new CandidateAlvoViaFragment();
        individualInterviewFragment.candidateItem = candidateItem;
        individualInterviewFragment.interviewItem = interviewItem;
        individualInterviewFragment.interviewStatus = statusType;
        // Request code 12 is the one onActivityResult accepts for a reschedule result, and
        // cancelInterview reports back to the target with it.
        individualInterviewFragment.setTargetFragment(targetFragment, 12);
        individualInterviewFragment.setInterviewTypeFromStatus(statusType);
        return individualInterviewFragment;
    }

    /**
     * Stores the kind and id as arguments, which onCreate reads back. No target fragment is set,
     * so cancelInterview calls CandidateSession itself, and onActivityResult forwards nothing.
     */
    public static CandidateAlvoViaFragment newInstance(int interviewType, long interviewId) {
        CandidateAlvoViaFragment individualInterviewFragment = new CandidateAlvoViaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", interviewType);
        bundle.putLong("interviewId", interviewId);
        individualInterviewFragment.setArguments(bundle);
        return individualInterviewFragment;
    }

    /**
     * This interface handles individual interview detail page events.
     */
    public interface CandidateAlvoViaFragmentListener {
        /**
         * This fragment always passes 1 as serverId, itself as targetFragment, and 2 for cancel or
         * 12 for reschedule, so the host can report success through this fragment's
         * onActivityResult.
         */
        public void onCancelRequested(int serverId, long interviewId, Fragment targetFragment, int targetCode);

        public void onRescheduleRequested(int serverId, long interviewId, Fragment targetFragment, int targetCode);
    }

    /**
     * Runs when the base class resolves the interview id; the interview is reloaded from the
     * session and the screen redrawn.
     */
    @Override
    public void onInterviewIdLoaded(long interviewId) {
        super.onInterviewIdLoaded(interviewId);
        candidateInterview = CandidateSession.getInstance().getInterview(interviewId);
        refreshDetails();
    }

    /**
     * Forwards taps on the candidate link row to the pager-page listener; nothing happens when
     * onAttach found none.
     */
    @Override
    public void onCandidateSelected(CandidateItem item) {
        if (this.candidateListener != null) {
            this.candidateListener.onCandidateSelected(item);
        }
    }

    /**
     * The views exist by now because onCreateView has run, so refreshDetails can safely set the
     * header and the button.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (candidateInterview == null) {
            loadAlvoVia();
        } else {
            refreshDetails();
        }
    }

    /**
     * A successful result is passed on to the target with the target's own request code and no
     * data, and then this page is popped. Without a target fragment, the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: cancel request, 12: reschedule request
        if ((requestCode == 2
                || requestCode == 12)
                && resultCode == RESULT_OK) {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

            }
        }
    }

    /**
     * Two casts are made: the context must implement CandidateAlvoViaFragmentListener, and it must
     * be a ManagerBaseActivity whose createPagerAdapter(1) returns a CandidateSelectionListener. A
     * failure of either cast surfaces as a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activities that use this fragment should implement these listeners
        try {
            interviewActionListener = (CandidateAlvoViaFragmentListener) context;
            candidateListener = (CandidateSelectionListener) ((ManagerBaseActivity) context).createPagerAdapter(1);
        } catch (ClassCastException e) {
            throw new ClassCastException(e + " must implement CandidateAlvoViaFragmentListener");
        }
    }


    /**
     * Only kinds 3 and 1 react; kind 2 hides the button. A reschedule request carries this
     * fragment and code 12, so its outcome arrives in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (interviewType) {
            case 3:
                addInterviewToCalendar();
                break;
            case 1:
                if (interviewActionListener != null) {
                    interviewActionListener.onRescheduleRequested(1, candidateInterview.id, this, 12);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Stays 0 when the fragment was created without arguments.
        long interviewId = 0;

        Bundle bundle = getArguments();

        if (bundle != null) {
            interviewType = bundle.getInt("type");
            interviewId = bundle.getLong("interviewId");
        }

        this.filterSelection = 0;
        // A null result here makes onActivityResult-independent loading happen later in
        // onActivityCreated through loadAlvoVia.
        candidateInterview = CandidateSession.getInstance().getInterview(interviewId);

    }

    /**
     * The detail layout is inflated separately, handed to the base class's createContentView, and
     * its container and button are bound before super's view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.mgr_candidate_interview_detail_fragment, container, false);

        createContentView(mainView);
        bindContainer(mainView);

        return view;
    }

    /**
     * Opens the options sheet with the localized field labels, preselecting the current
     * filterSelection.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        FilterDialogFragment filterDialog
                = FilterDialogFragment.newInstance(LocalizedLabels.instance.getFieldLabels(getContext()), filterSelection, LocalizedLabels.instance.getMoreOptionsLabel(getContext()));

        // A pick closes the sheet, records the position, and runs the matching action.
        filterDialog.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                filterDialog.dismiss();
                filterSelection = position;
                performSelectedAction();

            }
        });

        filterDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Packs the candidate id, the interview's reqResumeIntervieweId and the comment under
     * "cancel_interview_bundle". With a target fragment, the bundle goes to it as RESULT_OK with
     * the target request code. Otherwise the cancellation is sent through CandidateSession with a
     * progress indicator shown.
     */
    private void cancelInterview(String comment) {
        Fragment targetFragment = getTargetFragment();
        Intent resultData = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("id", CandidateSession.getInstance().getCandidateItem().id);
        resultBundle.putLong("candidate_interview_id", candidateInterview.reqResumeIntervieweId);
        resultBundle.putString("previous_reajection_reason", comment);
        resultData.putExtra("cancel_interview_bundle", resultBundle);
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), RESULT_OK, resultData);
        } else {
            // Both callbacks hide this progress indicator, whether the request succeeds or fails.
            showProgress(true, true);
            CandidateSession.getInstance().cancelInterview(
                    getActivity().getApplication(),
                    CandidateAlvoViaFragment.class.getName(),
                    String.valueOf(CandidateSession.getInstance().getCandidateItem().id),
                    String.valueOf(candidateInterview.reqResumeIntervieweId),
                    comment,
                    "0",
                    new ErrorMessages.ResultCallback2<CancelInterviewResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(CancelInterviewResponse result) {
                            hideProgress();
                            // On success, the server's message is broadcast with the
                            // cancelled-interview icon, and the page is then popped if it is still
                            // attached.
                            sendMessageBroadcast(result.data.msg, R.drawable.ic_tv_interview_cancelled);
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
            );
        }

        // With a target, the page is popped right away; otherwise it is popped once the request succeeds.
        if (targetFragment != null && getActivity() != null) {
            getActivity().onBackPressed();
        }

    }

    /**
     * Position 0 asks the host to cancel, with request code 2; position 1 opens the comment form.
     * Any other position does nothing.
     */
    private void performSelectedAction() {
        switch (filterSelection) {
            case 0:
                if (interviewActionListener != null) interviewActionListener.onCancelRequested(1, candidateInterview.id, this, 2);
                break;
            case 1:
                showAddCommentDialog();
                break;
        }
    }

    /**
     * Slides the comment form over android.R.id.content, using the session candidate's statusText
     * as its subtitle. The submitted text becomes the cancellation reason passed to
     * cancelInterview.
     */
    private void showAddCommentDialog() {
        String name = CandidateSession.getInstance().getCandidateItem().statusText;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentNavigator.addFragmentSlideUp(
                fragmentManager,
                android.R.id.content,
                CommentsAddOrUpdateFragment.newInstance(
                        LocalizedLabels.instance.getCancelInterview(getContext()), name, null, LocalizedLabels.instance.getCancellationReasonLabel(getContext()),
                        LocalizedLabels.instance.getCancelInterviewUpperCase(getContext()), null, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                            @Override
                            public void onSubmit(String comment) {
                                cancelInterview(comment);
                            }
                        }, 0)
        );
    }

    private void dialPhone(String phone) {
        // Uses request code 1235, and dials only after CALL_PHONE is granted.
        PermissionUtils.requestPermission(getActivity(), "android.permission.CALL_PHONE", 1235, this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                CallUtils.dial(getActivity(), phone);
            }
        });
    }

    /**
     * Builds a calendar edit intent from the first interview schedule only. The title is the
     * interview-with label followed by the candidate name, and the description is empty. Begin and
     * end times are epoch milliseconds.
     */
    private void addInterviewToCalendar() {
        trackEvent("Candidate Upcoming Interview Page", "Candidate Upcmg Intrw Add btn tapped", "");
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.TITLE, LocalizedLabels.interviewWith(getContext()) + " " + detailModel.getName());

        String startDTStr = candidateInterview.interviewSchedules.get(0).dateAndTime;
        // The schedule's date string is parsed with the session's timezones.
        Date interviewStartDateTime = InterviewUtils.parseDateWithZone(startDTStr, CandidateSession.getInstance().timezones);
        // The end time is the start plus the duration in minutes; for example, a 10:00 start with
        // duration 45 gives an end of 10:45.
        Date interviewEndDateTime = InterviewUtils.addMinutes(interviewStartDateTime, candidateInterview.interviewSchedules.get(0).duration);

        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, interviewStartDateTime.getTime());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, interviewEndDateTime.getTime());
        intent.putExtra(CalendarContract.Events.ALL_DAY, false);

        String desc = "";

        intent.putExtra(CalendarContract.Events.DESCRIPTION, desc);


        getActivity().startActivity(intent);

    }

    /**
     * "CAN_INTERVIEW" maps to 1 and "INTERVIEW" maps to 3. Every other status, including a
     * completed one, maps to 2.
     */
    private void setInterviewTypeFromStatus(String statusType) {
        switch (statusType) {
            case "CAN_INTERVIEW":
                interviewType = 1;
                break;
            case "INTERVIEW":
                interviewType = 3;
                break;
            default:
                interviewType = 2;
                break;
        }
    }

    /**
     * Turns each row from detailModel.buildRows into an inflated cell, chosen by the row's type
     * code, and appends it to container2 in list order.
     */
    private void populateDetailCells() {
        if (detailModel != null) {
            List<AlvoViaCell> rows = detailModel.buildRows();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = null;
            for (AlvoViaCell detailCell: rows) {
                // Row codes: 0 section header, 2 candidate link, 22 vertical key/value, 42
                // horizontal key/value, 12 header, 7 notes link, 32 multi-value, 52 feedback.
                switch (detailCell.getType()) {
                    case 0:
                        view = inflater.inflate(R.layout.mgr_candidate_section_header_cell, container2, false);
                        CandidatesSectionHeaderCell sectionHeaderView = (CandidatesSectionHeaderCell) view;
                        sectionHeaderView.setModel(((SingleResponse) detailCell).getValue());
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.mgr_candidates_horizontal_link_cell, container2, false);
                        CandidateProfileHorizontalLinkCell horizontalLinkCell = (CandidateProfileHorizontalLinkCell) view;
                        horizontalLinkCell.setModel((TaggedFlagResponse) detailCell);
                        horizontalLinkCell.setListener(new CandidateProfileHorizontalLinkCell.CellClickListener() {
                            @Override
                            public void onCellClick(int position) {
                                // The click position is ignored, and the session's current
                                // candidate is always opened.
                                onCandidateSelected(CandidateSession.getInstance().getCandidateItem());
                            }
                        });
                        break;

                    case 22:
                        view = inflater.inflate(R.layout.mgr_interview_detail_vertical_key_val_cell, container2, false);
                        PairItem pairEntity = (PairItem) detailCell;

                        final String key = pairEntity.getFirst();
                        final String phone = pairEntity.getSecond();
                        // The null and PHONE pattern checks apply to all three labels, so a row
                        // is tappable only when its value is a phone number. Keys are matched
                        // case-insensitively against the current locale's labels.
                        if ((key.equalsIgnoreCase(LocalizedLabels.instance.getInterviewerToCallLabel(getContext())) || key.equalsIgnoreCase(LocalizedLabels.instance.getCandidateToCall(getContext())) || key.equalsIgnoreCase(LocalizedLabels.instance.getPhoneNumberLabelUpper(getContext()))) && phone != null && Patterns.PHONE.matcher(phone).matches()) {
                            // The tap first requests call permission, then dials the number in the
                            // row.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialPhone(phone);
                                }
                            });

                        }

                        ((AlvoViaVerticalKeyValCell) view).setModel(pairEntity);
                        break;

                    case 42:
                        view = inflater.inflate(R.layout.mgr_interview_detail_horizontak_key_value_cell, container2, false);
                        ((AlvoViaHorizontalKeyValCell)view).setModel((HorizontalKeyValueModel) detailCell);
                        break;

                    case 12:

                        view = inflater.inflate(R.layout.mgr_interview_detail_header_view, container2, false);
                        ((AlvoViaHeaderView)view).setModel((FieldItem) detailCell);
                        break;

                    case 7:
                        view = inflater.inflate(R.layout.mgr_interview_detail_notes_link_cell, container2, false);
                        ((AlvoViaNotesLinkCell)view).setNotesModel((EditableItem) detailCell, null);
                        break;

                    case 32:
                        view = inflater.inflate(R.layout.mgr_interview_detail_multi_value_cell, container2, false);
                        ((AlvoViaMultiValueCell)view).setModel((GroupItem) detailCell);
                        break;

                    case 52:
                        view = inflater.inflate(R.layout.mgr_interview_detail_feedback_cell, container2, false);
                        ((TextView)view.findViewById(R.id.tv_feedback_label)).setText(LocalizedLabels.instance.getFeedbackUpper(getContext()));
                        ((AlvoViaFeedbackCell)view).setModel((LabelItem) detailCell);
                        break;
                }

                // Cells are appended in buildRows order, which is the order they appear on screen.
                container2.addView(view);
            }
        }
    }

    /**
     * Buttons are set before the rows are rebuilt from the session's candidate profile, the
     * interview and its kind.
     */
    private void refreshDetails() {
        updateActionButtons();
        detailModel = new CandidateRowBuilder(getActivity(), CandidateSession.getInstance().candidateProfile, candidateInterview, interviewType);
        populateDetailCells();
    }

    /**
     * Sets the header title and bottom button for each kind. Only kind 3 also shows the calendar
     * icon at full opacity on the header's right; other kinds leave the right view as it was.
     */
    private void updateActionButtons() {
        switch (interviewType) {
            case 2:
                headerView.setTitle(LocalizedLabels.instance.getCompletedInterview(getContext()));
                submitButton.setVisibility(View.GONE);
                headerView.requestLayout();
                break;
            case 1:
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText(LocalizedLabels.instance.scheduleNewInterviewRequestLabel(getContext()));
                headerView.setTitle(LocalizedLabels.instance.getCancelledInterview(getContext()));
                headerView.requestLayout();
                break;
            case 3:
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText(LocalizedLabels.addToCalendarCaps(getContext()));
                headerView.setTitle(LocalizedLabels.INSTANCE.getUpcomingInterview(getContext()));
                headerView.setRightImage(R.drawable.mgr_calendar_add);
                headerView.setRightViewAlpha(1.0f);
                break;

        }
    }

    /**
     * Must run before refreshDetails, because updateActionButtons dereferences submitButton.
     */
    private void bindContainer(View v) {
        container2 = v.findViewById(R.id.cont);
        submitButton = v.findViewById(R.id.button);
        submitButton.setOnClickListener(this);
    }

}
