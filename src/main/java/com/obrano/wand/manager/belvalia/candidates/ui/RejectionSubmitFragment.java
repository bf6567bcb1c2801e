/*
 * Screen where a manager rejects a candidate: it shows the candidate's summary, loads the
 * rejection reasons for the candidate's request, and lays out the reason row, comment box and
 * submit button according to the session's rejectionType. Picking a reason is handed to the
 * hosting activity through RejectionReasonListener. A chosen reason enters through the public
 * setReason, which reapplies the layout and ties the submit button's enabled state to the comment
 * text. Submitting sends the reason, the comments or both as rejectionType dictates. A successful
 * rejection updates the shared CandidateSession, logs an event and closes the activity once the
 * confirmation dialog is dismissed.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateRejectionReasonsResponse;

import java.util.List;
import java.util.Locale;

import app.candidate.requests.CandidateSession;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

public class RejectionSubmitFragment extends ManagerBaseFragment implements View.OnClickListener {

    private TextView candidateNameView;
    private TextView jobTitleView;
    private TextView supplierNameView;
    private RatingBar ratingBar;

    private TextView requestNumberView;
    private TextView reasonView;
    private EditText commentsInput;
    private Button submitButton;
    private LinearLayout commentsContainer;
    private LinearLayout reasonLayout;

    /**
     * Cached reasons response; null means not yet fetched, so onActivityCreated requests it,
     * otherwise it just reapplies the layout. Its items are what the reason picker receives.
     */
    private CandidateRejectionReasonsResponse rejectionReasonsResponse;

    private RejectionReasonListener listener;
    private CandidateItem candidate;
    /**
     * Set only by setReason; a non-empty reasonText is what reveals comments and submit for the
     * "Both" type.
     */
    private int reasonId;
    private String reasonText;

    /**
     * Layout is driven by CandidateSession's rejectionType and rejectionReasons, not by the
     * fetched response. A non-null type with reasons present picks a case; a null type hides only
     * the comment box; a type with no reasons hides the reason row and comments and shows submit
     * at once. An unknown type with reasons present changes nothing.
     */
    private void updateViewsForRejectionType(){
        CandidateSession session = CandidateSession.getInstance();
        if(session.rejectionType != null && session.rejectionReasons != null && !session.rejectionReasons.isEmpty()){
            switch(session.rejectionType)
            {
                case "Both":
                    // For "Both", comments and submit stay as they were until a reason is chosen;
                    // the reason row is shown either way.
                    if(!TextUtils.isEmpty(reasonText)){
                        commentsContainer.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        reasonView.setVisibility(View.VISIBLE);
                    }
                    reasonView.setVisibility(View.VISIBLE);
                    break;
                case "Single Select":
                    commentsContainer.setVisibility(View.GONE);
                    reasonView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    break;
                case "Free Text":
                    // Free text hides the reason picker entirely, switches to the
                    // required-comments hint and shows submit only while the box holds text.
                    reasonLayout.setVisibility(View.GONE);
                    reasonView.setVisibility(View.GONE);
                    commentsContainer.setVisibility(View.VISIBLE);
                    commentsInput.setHint(LocalizedLabels.instance.getCommentsLabel(getContext()));
                    // The divider is looked up in the fragment's view, so this branch needs that
                    // view to exist.
                    View divider = getView().findViewById(R.id.divider);
                    divider.setVisibility(View.VISIBLE);
                    watchCommentsInput();
                    break;
                default:
                    break;
            }
        }else if(session.rejectionType == null){
            commentsContainer.setVisibility(View.GONE);
        }else if(session.rejectionReasons == null || session.rejectionReasons.isEmpty()){
            reasonLayout.setVisibility(View.GONE);
            commentsContainer.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles visibility rather than enabled state: submit is hidden while the box is empty and
     * shown once it holds any character, spaces included.
     */
    private void watchCommentsInput(){
        commentsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() != 0){
                    submitButton.setVisibility(View.VISIBLE);
                }else{
                    submitButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * On every edit the button is enabled through isSubmitAllowed using the trimmed length, so
     * three spaces count as empty; the initial state is computed from the raw length.
     */
    private static void bindSubmitEnabler(final EditText input, final Button button){
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(isSubmitAllowed(input.getText().toString().trim().length()));
            }
        });
        button.setEnabled(isSubmitAllowed(input.length()));
    }

    /**
     * Stores the picked reason, shows it in the reason row if that is bound, reapplies the layout
     * and binds the submit enabler. commentsInput and submitButton must already be bound by
     * onCreateView.
     */
    public void setReason(String reason, int reasonId) {
        this.reasonId = reasonId;
        this.reasonText = reason;
        if(reasonView != null) {
            reasonView.setText(reason);
        }

        updateViewsForRejectionType();

        bindSubmitEnabler(commentsInput, submitButton);
    }

    /**
     * Called only with a non-null candidate, because the views it fills are looked up only in that
     * case; the name row shows candidate.statusText.
     */
    private void populateCandidateHeader() {
        candidateNameView.setText(candidate.statusText);
        jobTitleView.setText(candidate.jobTitle);
        supplierNameView.setText(candidate.supplierName);
        ratingBar.setRating(candidate.rating);
        // Label and number are joined with no separator, and Locale.US keeps the digits ASCII; a
        // label of "No. " and requestId 42 give "No. 42".
        requestNumberView.setText(String.format(Locale.US, "%s%d",
                LocalizedLabels.getRequisitionNumberLabel(getActivity()),
                candidate.requestId));

        if (!TextUtils.isEmpty(reasonText)) {
            reasonView.setText(reasonText);
        }
    }

    /**
     * Binds the views every layout needs, then the candidate header, click handling on the reason
     * row and the close icon, but only when a candidate came in the arguments. The reason row then
     * starts hidden until updateViewsForRejectionType reveals it.
     */
    private void bindContainer(View container) {
        CandidateSession session = CandidateSession.getInstance();
        reasonView = container.findViewById(R.id.rejection_reason);
        reasonView.setText(LocalizedLabels.instance.getSelectOneLabel(getContext()));

        commentsInput = container.findViewById(R.id.rejection_comments);
        commentsInput.setHint(LocalizedLabels.instance.getCommentsOptionalLabel(getActivity()));

        commentsContainer = container.findViewById(R.id.rejection_comments_cont);

        submitButton = container.findViewById(R.id.submit_button);
        submitButton.setText(LocalizedLabels.instance.getSubmit2(getContext()));
        submitButton.setOnClickListener(this);

        reasonLayout = container.findViewById(R.id.reject_reason_layout);
        TextView reasonTitle = reasonLayout.findViewById(R.id.rejection_reason_title);
        reasonTitle.setText(LocalizedLabels.instance.getRejectionReasonLabel(reasonLayout.getContext()));

        if (candidate != null) {
            candidateNameView = container.findViewById(R.id.candidate_name);
            supplierNameView = container.findViewById(R.id.supplier_name);
            jobTitleView = container.findViewById(R.id.title);
            requestNumberView = container.findViewById(R.id.req_number);
            ratingBar = container.findViewById(R.id.rating);


            headerView.setTitle(LocalizedLabels.instance.getRejectLabel(getActivity()));
            headerView.setLeftImage(R.drawable.close_header_icon);
            headerView.showLeftView();
            reasonView.setOnClickListener(this);
            reasonView.setVisibility(View.GONE);
        }
    }

    // A free-text rejection needs a non-empty comment before it can be submitted.
    private static boolean isSubmitAllowed(int length) {
        CandidateSession session = CandidateSession.getInstance();
        // Order matters: hasNoRejectionType short-circuits before equals, so a null type is never
        // dereferenced. For example, length 0 with "Free Text" gives false, while length 0 with
        // "Both" or no type gives true.
        return length != 0 || hasNoRejectionType() || !session.rejectionType.equals("Free Text");
    }

    private static boolean hasNoRejectionType() {
        String rejectionType = CandidateSession.getInstance().rejectionType;
        return rejectionType == null || rejectionType.isEmpty();
    }

    /**
     * When offline or without a candidate, nothing is requested and the views keep their initial state.
     */
    private void loadRejectionReasons() {
        if (isNetworkAvailable() && candidate != null) {
            showProgress();
            CandidateSession.getInstance().getRejectReasons(String.valueOf(candidate.requestId), new ErrorMessages.ResultCallback2<CandidateRejectionReasonsResponse>() {
                @Override
                public void onSuccess(CandidateRejectionReasonsResponse response) {
                    hideProgress();
                    // The response is cached before the layout is reapplied; on error the cache
                    // stays null, so the next onActivityCreated fetches again.
                    rejectionReasonsResponse = response;
                    updateViewsForRejectionType();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    hideProgress();
                    showError(error);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is filled first; reasons are fetched only while uncached, and a recreated
        // view with a cached response just reapplies the layout.
        if (candidate != null) {
            populateCandidateHeader();
        }
        if(rejectionReasonsResponse == null){
            loadRejectionReasons();
        }else{
            updateViewsForRejectionType();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RejectionReasonListener, otherwise this cast throws
        // ClassCastException.
        listener = (RejectionReasonListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            candidate = bundle.getParcelable("com.obrano.wand.CANDIDATE");
        }
        logScreen("Candidate Reject Page");
        // Keeps the keyboard hidden on entry and resizes the window around it when it does open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.mgr_candidate_rejection_submit_fragment, container, false);
        createContentView(root);

        bindContainer(root);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rejection_reason) {
            hideKeyboard();
            // Expects the reasons response to be loaded already, since its item list goes to the
            // host along with the current selection and candidate.
            listener.onRejectReasonsSelected(reasonId, reasonText, rejectionReasonsResponse.data.items, candidate);
        } else if (id == R.id.submit_button) {
            hideKeyboard();
            submitSelectedReason();
        }
    }

    private void hideKeyboard(){
        // Acts only when an EditText holds focus, then hides the keyboard using the comment box's
        // window token.
        if(getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus() instanceof EditText){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentsInput.getWindowToken(), 0);
        }
    }

    /**
     * Maps rejectionType to what is sent: "Single Select" sends the reason only, "Free Text" the
     * untrimmed comments only, "Both" the reason with trimmed comments, and no type the reason
     * alone; any other type sends nothing.
     */
    private void submitSelectedReason(){
        CandidateSession session = CandidateSession.getInstance();
        if(!hasNoRejectionType()){
            switch (session.rejectionType){
                case "Single Select": {
                    String rejectReason = reasonText;
                    submitRejection(rejectReason, null);
                    break;
                }
                case "Free Text": {
                    String comments = commentsInput.getText().toString();
                    submitRejection(null, comments);
                    break;
                }
                case "Both": {
                    String rejectReason = reasonText;
                    String comments = commentsInput.getText().toString().trim();
                    submitRejection(rejectReason, comments);
                    break;
                }
                default:
                    break;
            }
        }else {
            String rejectReason = reasonText;
            submitRejection(rejectReason, null);
        }
    }

    private void submitRejection(String reason, String comments) {
        // Offline, nothing is sent and no message appears.
        if (isNetworkAvailable()) {
            showProgress(true, true);
            CandidateSession.getInstance().rejectCandidate(
                    String.valueOf(candidate.requestId),
                    String.valueOf(candidate.id),
                    reason, comments,
                    new ErrorMessages.ResultCallback2<CandidateCommonStatusResponse>() {
                        @Override
                        public void onSuccess(CandidateCommonStatusResponse response) {
                            hideProgress();

                            CandidateSession session = CandidateSession.getInstance();
                            // The session is told about the rejection and the event is logged
                            // before the confirmation dialog appears; dismissing that dialog
                            // finishes the activity.
                            session.onCandidateRejected(candidate);

                            CandidateSession.logEvent(getActivity().getApplication(), ".manager.belvalia.candidates.Rejected", candidate.requestId);

                            final String message = LocalizedLabels.instance
                                    .getCandidateRejectedMessage(getActivity());
                            UiUtils.showMessageNoNegative(getActivity(),
                                    message,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            getActivity().finish();
                                        }
                                    }, true);
                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showError(error);
                        }
                    });
        }
    }



    /**
     * Implemented by the host activity; selectedPos receives the stored reasonId and data receives
     * the fetched reason items.
     */
    public interface RejectionReasonListener {
        void onRejectReasonsSelected(int selectedPos,
                                     String selectedReason,
                                     List<String> data,
                                     CandidateItem candidate);
    }
}
