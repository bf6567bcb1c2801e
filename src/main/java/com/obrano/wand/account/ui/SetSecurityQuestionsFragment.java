/*
 * Lets the user choose and answer three security questions, either on first setup or when updating
 * saved ones, and sends them to the account API. onCreate reads the launch source, onCreateView
 * builds the three question sections and the save button, and onActivityCreated fetches the
 * question sets, which populateSavedQuestions spreads across the sections. Picking a question goes
 * through a dialog whose result lands on whichever section asked for it. Answer changes gate the
 * save button, and saving submits all three pairs, then marks failing sections by status code. Two
 * flags record unsaved edits for shouldConfirmExit.
 */
package com.obrano.wand.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.UserSession;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.account.dto.SetSecurityQuestionsResponse;
import com.obrano.wand.account.ui.views.SetSecurityQuestionSection;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Serves as the click, answer and question-selection listener for all three sections and as the
 * listener of the question dialog, so every callback lands here and must work out which section it
 * concerns from fields or arguments.
 */
public class SetSecurityQuestionsFragment extends AccountBaseFragment
        implements SetSecurityQuestionSection.SetSecurityQuestionListener,
        SetSecurityQuestionSection.QuestionSelectionListener {

    /**
     * Launch source read from the "from" argument; any value other than 1 or 2 leaves the
     * description text unset, skips pre-filling answers and keeps the drawer locked.
     */
    private int source;
    private SetSecurityQuestionSection section1;
    private SetSecurityQuestionSection section2;
    private SetSecurityQuestionSection section3;
    private Button saveButton;
    /**
     * True when the latest onAnswerChanged carried null data; a later non-null call sets it back
     * to false.
     */
    private boolean selectionCleared = false;
    /**
     * Set by a dialog selection and cleared only in onActivityCreated, so once a question is
     * picked the exit confirmation stays on.
     */
    private boolean questionChanged = false;
    /**
     * Section that opened the question dialog; onQuestionSelected writes the choice into it, so it
     * must be set before the dialog reports back.
     */
    private SetSecurityQuestionSection pendingSection;

    /**
     * Stores the source under the same "from" key that onCreate reads back.
     */
    public static SetSecurityQuestionsFragment newInstance(int from) {
        SetSecurityQuestionsFragment fragment = new SetSecurityQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    // Submits the selected questions and answers once all answers are filled in
    private void submitAnswers() {
        final String q1 = section1.getSelectedQuestionId();
        final String q2 = section2.getSelectedQuestionId();
        final String q3 = section3.getSelectedQuestionId();

        final String a1 = section1.getAnswer();
        final String a2 = section2.getAnswer();
        final String a3 = section3.getAnswer();

        // Also guards the keyboard-submit path through onAnswerSubmitted, which bypasses the
        // disabled save button; an empty answer ends the call with no message.
        if (TextUtils.isEmpty(a1) || TextUtils.isEmpty(a2) || TextUtils.isEmpty(a3))
            return;

        if (!isNetworkAvailable())
            return;

        // Each of the three callbacks below calls hideProgress, so the indicator is cleared on
        // success, validation failure and error alike.
        showProgress(true, true);

        UserSession.ApiClient.getInstance().saveSecurityQuestions(getActivity().getApplication(),
                q1, q2, q3, a1, a2, a3,
                this.getClass().getName(), new UserSession.SaveSecurityQuestionsCallback() {
                    // Logs the three chosen questions, clears progress and shows a banner before
                    // notifying the host activity, which must implement OnQuestionsSavedListener
                    // or the cast below throws.
                    @Override
                    public void onSuccess(String xMessageId) {

                        String eventAction ="First Security Question Selected";
                        logEvent("Mgr Update Security QA", eventAction,section1.getSelectedQuestion());
                        eventAction ="Second Security Question Selected";
                        logEvent("Mgr Update Security QA", eventAction,section2.getSelectedQuestion());
                        eventAction ="Third Security Question Selected";
                        logEvent("Mgr Update Security QA", eventAction,section3.getSelectedQuestion());
                        hideProgress();

                        // fall back to the default success message when the API returns none
                        if (xMessageId.isEmpty())
                            xMessageId = LocalizedLabels.INSTANCE.getAnswersSavedMessage(getContext());

                        // present a success banner to the user
                        UiUtils.showConfirmationBanner(requireContext(), xMessageId, R.drawable.ic_status_ok,
                                (int) UiUtils.scaleByDensity(56, requireContext()));

                        ((OnQuestionsSavedListener)requireActivity()).onQuestionsSaved();
                    }

                    // A null response shows the generic failure text; otherwise the built message
                    // is shown, falling back to the generic text when it is null or empty, and the
                    // failing sections are flagged.
                    @Override
                    public void onValidationFailed(
                        @Nullable SetSecurityQuestionsResponse response) {

                        hideProgress();

                        final String FALLBACK = LocalizedLabels
                                .INSTANCE
                                .getSaveFailedMessage(getContext());

                        if (response == null) {
                            UiUtils.showMessageWithOk(getActivity(), FALLBACK, null);
                        } else {
                            String errMsg = buildErrorMessage(response);
                            // TextUtils.isEmpty covers both the null that buildErrorMessage
                            // returns for a missing error list and an empty joined string.
                            String toShow = TextUtils.isEmpty(errMsg) ? FALLBACK : errMsg;

                            UiUtils.showMessageWithOk(getActivity(), toShow, null);
                            // Only reached with a non-null response. markErrorSections handles a
                            // missing response.data.
                            markErrorSections(response);
                        }
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();

                        showError(error);
                    }
                });
    }

    /**
     * Returns null when data or its error list is absent, the message for the overall status when
     * the list is empty, and otherwise one line per distinct message. For example, errors with
     * statuses 424 and 427 that map to the same text yield a single line.
     */
    private static String buildErrorMessage(SetSecurityQuestionsResponse
            response) {
        ErrorCodeManager errorCodeManager = ErrorCodeManager.getSharedInstance();

        final String delimiter = "\n";

        if (response == null || response.data == null || response.data.errorList == null)
            return null;

        if (response.data.errorList.isEmpty())
            return errorCodeManager
                    .getErrorMessage(response.data.status);

        // A LinkedHashSet drops repeated texts while keeping the order in which the errors
        // arrived.
        Set<String> messages = new LinkedHashSet<>();
        for (final SetSecurityQuestionsResponse.Data secQuesError : response.data.errorList) {
            String msg = errorCodeManager.getErrorMessage(secQuesError.status);
            messages.add(msg);
        }

        return TextUtils.join(delimiter, messages);
    }

    private void markErrorSections(
            SetSecurityQuestionsResponse response) {
        // A missing data section flags nothing.
        ArrayList<SetSecurityQuestionsResponse.Data> errors =
                response.data == null ? null : response.data.errorList;
        if (errors == null) {
            return;
        }

        for (final SetSecurityQuestionsResponse.Data secQuesError : errors) {
            // Each of the three single codes flags one section and each of the three pair codes
            // flags two; any other status flags nothing, and a section flagged twice is just set
            // again.
            switch (secQuesError.status) {
                case 424:
                    section1.setError();
                    break;
                case 425:
                    section2.setError();
                    break;
                case 426:
                    section3.setError();
                    break;
                case 427:
                    section1.setError();
                    section2.setError();
                    break;
                case 428:
                    section1.setError();
                    section3.setError();
                    break;
                case 429:
                    section2.setError();
                    section3.setError();
                    break;
            }
        }
    }

    private void setDescription(TextView txtView) {
        /*
            The update flow (2) shows a different description than the initial setup (1).
         */
        switch (source) {
            case 2:
                txtView.setText(LocalizedLabels.INSTANCE.
                        getUpdateSecurityQuestionsSubtitle(getContext()));
                break;
            case 1:
                txtView.setText(LocalizedLabels.INSTANCE
                        .getSecurityQuestionsSubtitle(getContext()));
                break;
        }
    }

    /**
     * Saved items are matched to sections by position: item 0 to section 1, 1 to 2, 2 to 3. With
     * two saved items, section 3 gets a null saved question. Assumes data and its saved list are
     * non-null.
     */
    private void populateSavedQuestions(
            final GetSecurityQuestionsResponse response) {
        GetSecurityQuestionsResponse.Data data = response.data;
        ArrayList<GetSecurityQuestionsResponse.SecurityItem> savedQuestions =
                data.savedQuestions;

        /*
            Each section gets its list of questions and, if the user has saved one,
            the saved question for that section.
         */
        section1.setModel(data.set1Questions,
                savedQuestions.size() > 0 ? savedQuestions.get(0) : null, source);

        section2.setModel(response.data.set2Questions,
                savedQuestions.size() > 1 ? savedQuestions.get(1) : null, source);

        section3.setModel(response.data.set3Questions,
                savedQuestions.size() > 2 ? savedQuestions.get(2) : null, source);

        /*
            For the update use-case, pre-populate the saved data as well
         */
        if (source == 2) {
            // Only the update flow copies saved items into the sections as well; setup passes them
            // to setModel alone.
            int savedCount = savedQuestions.size();

            if (savedCount > 0)
                section1.setData(savedQuestions.get(0));
            if (savedCount > 1)
                section2.setData(savedQuestions.get(1));
            if (savedCount > 2)
                section3.setData(savedQuestions.get(2));
        }
    }

    /**
     * Without a network the error view is shown and no request is made; a request failure shows
     * both the no-content view and the error itself.
     */
    private void loadSecurityQuestions() {

        if (!isNetworkAvailable()) {
            showErrorView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
            return;
        }

        showProgress(true, true);

        UserSession.ApiClient.getInstance().getSecurityQuestions(getActivity().getApplication(),
                this.getClass().getName(),
                new ErrorMessages.ResultCallback2<GetSecurityQuestionsResponse>() {
                    @Override
                    public void onSuccess(GetSecurityQuestionsResponse response) {
                        hideProgress();

                        populateSavedQuestions(response);

                     }
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();

                        String message = LocalizedLabels.INSTANCE.getNoContentMessage(getContext());

                        showErrorView(message);

                        showError(error);
                    }
                });

    }

    /**
     * Must run before any callback touches the sections or saveButton, since those fields are
     * assigned only here; the save button starts disabled until onAnswerChanged sees three valid
     * answers.
     */
    private void initViews(View view) {

        pageHeaderView.setLeftViewVisibility(true);
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.
                getUpdateSecurityQuestionsTitle(getContext()));

        pageHeaderView.setRightViewVisibility(View.GONE);
        pageHeaderView.setLeftImage(R.drawable.header_left_button_back);

        TextView txtDescription = view.findViewById(R.id.set_security_questions_description_txt);
        setDescription(txtDescription);

        section1 = view.findViewById(R.id.question_section1);
        section1.setSectionClickListener(this);
        section1.setQuestionSelectionNotifier(this);

        section2 = view.findViewById(R.id.question_section2);
        section2.setSectionClickListener(this);
        section2.setQuestionSelectionNotifier(this);

        section3 = view.findViewById(R.id.question_section3);
        section3.setSectionClickListener(this);
        section3.setQuestionSelectionNotifier(this);

        TextView txtHelpdesk = view.findViewById(R.id.helpdesk_txt_view);
        txtHelpdesk.setOnClickListener(this);

        saveButton = view.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);
        saveButton.setText(LocalizedLabels.INSTANCE
                .getSubmit2(getContext()));

        TextView txtContactSupport = view.findViewById(R.id.helpdesk_txt_view);
        txtContactSupport.setText(LocalizedLabels.INSTANCE.getContactSupportCentre(getContext()));

    }

    /**
     * Hides the keyboard first and submits 300 ms later through a runnable posted on the save
     * button, so the submit runs on the UI thread.
     */
    private void onSaveClicked() {

        UiUtils.hideKeyboard(getActivity(), saveButton);
        saveButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitAnswers();
            }
        }, 300);
    }

    private void openHelpDesk() {
        UiUtils.hideKeyboard(getActivity(), saveButton);
        FragmentNavigator.addFragmentWithTransition(
            getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
    }

    /**
     * Remembers the calling section in pendingSection, then opens the dialog with that section's
     * question list and current choice, with this fragment receiving the result.
     */
    @Override
    public void onQuestionSelectionRequested(
        final View selectedSection,
        final ArrayList<GetSecurityQuestionsResponse.SecurityItem> availableQuestions,
        final GetSecurityQuestionsResponse.SecurityItem selectedQuestion,
        final SetSecurityQuestionSection.QuestionSelectionListener listener) {

        pendingSection = (SetSecurityQuestionSection)selectedSection;
        SecurityQuestionsDialogFragment dialogFragment = SecurityQuestionsDialogFragment.newInstance(
            availableQuestions, selectedQuestion);
        dialogFragment.setListener(this);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "SecurityQuestionsDialogFragment");
    }

    @Override
    public void onQuestionSelected(
            final GetSecurityQuestionsResponse.SecurityItem question) {

        // Applies the dialog's choice to the section recorded when the dialog opened and marks the
        // screen as changed.
        pendingSection.setSelectedQuestion(question);
        questionChanged = true;
    }

    /**
     * Submits straight away, without the keyboard hiding and delay that the save button path uses.
     */
    @Override
    public void onAnswerSubmitted() {
        submitAnswers();
    }

    @Override
    public int getContentTopOffset() {
        return 10;
    }

    /**
     * The base handler runs first; only the help-desk text and the save button are handled here,
     * each logging its own event before acting.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.helpdesk_txt_view) {

            logEvent("Mgr Update Security QA", "Security_Questions_Contact_Helpdesk_Tapped","");
            openHelpDesk();
        } else if (id == R.id.save_btn) {
            logEvent("Mgr Update Security QA", "Security_Questions_Submit_Tapped","");
            onSaveClicked();
        }
    }

    @Override
    public void onRightClick() {
        // Hides the keyboard before going back so it does not stay over the previous screen.
        UiUtils.hideKeyboard(getActivity(), saveButton);
        getActivity().onBackPressed();
    }

    @Override
    public void onAnswerChanged(final Object data) {
        // Re-evaluates all three sections on every change, because an edit in one section can
        // enable or disable the shared save button.
        boolean sec1Valid = section1.hasValidAnswer();
        boolean sec2Valid = section2.hasValidAnswer();
        boolean sec3Valid = section3.hasValidAnswer();

        saveButton.setEnabled(sec1Valid && sec2Valid && sec3Valid);

        selectionCleared = data == null;
    }

    /**
     * Sets source before onCreateView reads it; with no arguments it stays 0. Resize mode keeps
     * the form usable while the keyboard is open.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreen("Mgr Update Security QA");

        Bundle args = getArguments();
        if (args != null) {
            source = args.getInt("from");
        }

        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Starts the fetch, then clears both edit flags so that a freshly loaded screen does not
        // ask for exit confirmation.
        super.onActivityCreated(savedInstanceState);

        loadSecurityQuestions();
        selectionCleared = false;
        questionChanged = false;
    }

    /**
     * Inflates and wires the form into the drawer wrapper but returns the base class's view. The
     * drawer stays locked unless this is the update flow and the user is logged in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View mainView = inflater.inflate(R.layout.account_set_security_questions_fragment,
                container, false);
        wrapWithDrawer(mainView);
        initViews(mainView);

        boolean isUpdateFlow =
                source == 2;

        setDrawerLocked(!isUpdateFlow || !UserSession.ApiClient.getInstance()
                .isLoggedIn());

        return view;
    }

    /**
     * Asks for confirmation when a question was picked in the dialog or the latest answer change
     * came with null data.
     */
    @Override
    public boolean shouldConfirmExit() {
        return selectionCleared || questionChanged;
    }

    /**
     * Host activities must implement this interface; submitAnswers casts the activity to it after
     * a successful save.
     */
    public interface OnQuestionsSavedListener {
        public void onQuestionsSaved();
    }
}
