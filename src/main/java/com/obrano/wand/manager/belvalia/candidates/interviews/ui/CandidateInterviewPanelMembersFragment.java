/*
 * Lets a manager build the panel of interviewers for a candidate's interview request. The
 * candidate and interview format arrive in the fragment arguments in onCreate and fill a list
 * header. A footer form adds people to the interviewers list, and cancel clicks on rows remove
 * them. Each change refreshes the wrapped adapter and re-checks the header's done button, which is
 * enabled only with at least minInterviewers entries. Pressing done folds in any half-typed form
 * entry, hands the list to the target fragment and goes back.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;

import ui.adapters.InterviewerListAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CandidateInterviewPanelMembersFragment extends ManagerBaseFragment implements View.OnClickListener {
    /**
     * Lowest panel size at which the header's done button is enabled; every add or remove tests
     * the list size against it again.
     */
    private final int minInterviewers = 2;
    /**
     * The same list object is given to InterviewerListAdapter and passed to the target fragment on
     * done; onRightClick casts it to LinkedList, so it must stay one.
     */
    private final List<InterviewItem.Interviewer> interviewers = new LinkedList<>();
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private ListView interviewerListView;
    private CandidateItem candidate;
    private String interviewType;

    /**
     * Drops every entry whose name and email both match, ignoring case, so an entry added twice
     * goes in one call. The i-- after a removal keeps the index on the element that shifted into
     * place: with [A, A, B], removing at 0 sends i back to 0, so the second A is checked too.
     */
    private void removeInterviewer(InterviewItem.Interviewer interviewer) {
        for (int i = 0; i < interviewers.size(); i++) {
            InterviewItem.Interviewer temp = interviewers.get(i);
            if (temp.name.equalsIgnoreCase(interviewer.name) &&
                    temp.email.equalsIgnoreCase(interviewer.email)) {
                interviewers.remove(i--);
            }
        }
    }

    /**
     * This function is used when validating the footer form input for the interviewer's name and email
     *
     * @return boolean flag asserting whether the input is valid or not
     */
    private boolean isFooterInputValid() {
        // Checks run in order: first name present, email present, email format. The first failure
        // shows a dialog and stops, so only one message appears. The last name is optional.
        CharSequence firstName = firstNameInput.getText();
        if (firstName == null || firstName.length() <= 0) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_name), null);
            return false;
        }

        CharSequence email = emailInput.getText();
        if (email == null || email.length() <= 0) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_email_id), null);
            return false;
        }

        if (!TextUtils.isValidEmail(email)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_email_id), null);
            return false;
        }

        return true;
    }

    /**
     * This function is used when adding an interviewer from the standard list item form
     */
    private void addInterviewerFromForm() {
        if (isFooterInputValid()) {
            // Because the last name is optional, a first name "Ana" with an empty last name is
            // stored as "Ana " with a trailing space.
            String name = firstNameInput.getText() + " " + lastNameInput.getText();
            String email = emailInput.getText().toString();

            InterviewItem.Interviewer aInterviewer = new InterviewItem.Interviewer();
            aInterviewer.name = name;
            aInterviewer.email = email;
            aInterviewer.interviewerId = "0";

            interviewers.add(aInterviewer);

            // The list has a header and a footer, so ListView wraps the adapter in a
            // HeaderViewListAdapter; the inner adapter must be unwrapped to notify it of the new
            // row.
            HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) interviewerListView.getAdapter();
            InterviewerListAdapter adapter = (InterviewerListAdapter) wrapperAdapter.getWrappedAdapter();
            adapter.notifyDataSetChanged();

            // Done turns on only once the panel reaches two people, for example right after the
            // second entry is added.
            if (interviewers.size() < minInterviewers) {
                headerView.setRightViewEnabled(false);
            } else {
                headerView.setRightViewEnabled(true);
            }

            // Fields are cleared only after a successful add, so the typed text stays in place
            // when validation fails.
            clearInputFields();
        }
    }

    /**
     * This function is used when validating before "done" of this page is clicked
     *
     * @return true/false
     */
    private boolean validateAndAddInterviewer() {
        // Runs when done is pressed. An entirely blank form means nothing is pending and passes. A
        // partly filled form must pass the same checks as the add button, and a valid entry is
        // appended without refreshing the list because the page is about to close.
        Editable firstName = firstNameInput.getText();
        Editable lastName = lastNameInput.getText();
        Editable email = emailInput.getText();

        if (android.text.TextUtils.isEmpty(firstName) && android.text.TextUtils.isEmpty(email)
                && android.text.TextUtils.isEmpty(lastName)) {
            // no interviewer added to list View.
            return true;
        }

        if (android.text.TextUtils.isEmpty(firstName)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_name), null);
            return false;
        } else if (android.text.TextUtils.isEmpty(email)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_email_id), null);
            return false;
        } else if (!TextUtils.isValidEmail(email)) {
            UiUtils.showMessageWithOk(getActivity(), getString(R.string.msg_invalid_email_id), null);
            return false;
        }

        String name = firstNameInput.getText() + " " + lastNameInput.getText();
        String emailString = emailInput.getText().toString();

        InterviewItem.Interviewer aInterviewer = new InterviewItem.Interviewer();
        aInterviewer.name = name;
        aInterviewer.email = emailString;
        aInterviewer.interviewerId = "0";

        interviewers.add(aInterviewer);

        return true;
    }

    private void clearInputFields() {
        firstNameInput.setText("");
        lastNameInput.setText("");
        emailInput.setText("");
    }

    /**
     * Must run after the header and footer are added, since ListView wraps the adapter when
     * setAdapter is called. It also sets the done button's initial state from any interviewers
     * added earlier through addInterviewers.
     */
    private void bindContainer(View view) {
        headerView.setRightImage(R.drawable.mgr_done_rest_ic);

        headerView.setTitle(R.string.mgr_candidate_panel_members_page_title);

        if (interviewers.size() < minInterviewers) {
            headerView.setRightViewEnabled(false);
        } else {
            headerView.setRightViewEnabled(true);
        }

        InterviewerListAdapter adapter = new InterviewerListAdapter(this.getActivity(), interviewers, this);
        interviewerListView.setAdapter(adapter);
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private View createFooterView(LayoutInflater inflater) {
        // Inflating with the list as parent and attachToRoot false gives the footer the list's
        // layout params without attaching it. The three fields found here are the ones every
        // validation and add step reads.
        View footer = inflater.inflate(R.layout.mgr_candidate_panel_members_listview_footer, interviewerListView, false);
        firstNameInput = footer.findViewById(R.id.interviewer_first_name);
        lastNameInput = footer.findViewById(R.id.interviewer_last_name);
        emailInput = footer.findViewById(R.id.interviewer_email);
        footer.findViewById(R.id.add_more_interviewer).setOnClickListener(this);
        return footer;
    }

    private View createHeaderView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.mgr_candidate_panel_members_listview_header, interviewerListView, false);
        TextView candidateName = header.findViewById(R.id.candidate_name);
        candidateName.setText(candidate.statusText);

        TextView candidateDesignation = header.findViewById(R.id.candidate_designation);
        candidateDesignation.setText(candidate.jobTitle);

        TextView candidateRequestId = header.findViewById(R.id.candidate_request_id);
        // Joins the prefix text and the numeric request id with no separator, so the prefix is
        // followed directly by, for example, 42. Locale.US keeps the digits in Western form.
        String requestId = String.format(Locale.US, "%s%d", getString(R.string.mgr_candidate_request_prefix_text), candidate.requestId);
        candidateRequestId.setText(requestId);

        TextView seletcedInterviewType = header.findViewById(R.id.interview_type);
        // With no format given, only the panel label shows. Otherwise the format comes first, as
        // "<format>; <panel label>".
        seletcedInterviewType.setText(android.text.TextUtils.isEmpty(interviewType) ? getString(R.string.interview_type_panel) : interviewType + "; " + getString(R.string.interview_type_panel));
        return header;
    }

    /**
     * Appends to the list but refreshes neither the adapter nor the done button; bindContainer
     * reads the size only when the view is built.
     */
    public void addInterviewers(List<InterviewItem.Interviewer> list) {
        interviewers.addAll(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_more_interviewer:
                hideKeyboard(view);
                addInterviewerFromForm();
                break;
            case R.id.cancel_button:
                // The row's position in interviewers is read from the clicked view's tag, so that
                // tag must be an Integer index that is valid for the current list.
                Integer index = (Integer) view.getTag();
                removeInterviewer(interviewers.get(index));
                if (interviewers.size() < minInterviewers) {
                    headerView.setRightViewEnabled(false);
                } else {
                    headerView.setRightViewEnabled(true);
                }
                HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) interviewerListView.getAdapter();
                InterviewerListAdapter adapter = (InterviewerListAdapter) wrapperAdapter.getWrappedAdapter();
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view is what gets returned, and the page layout is handed to
        // createContentView. The list must be looked up before the header and footer inflate
        // against it, and both are added before bindContainer sets the adapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.mgr_candidate_interview_panel_members_fragment, container, false);
        createContentView(content);
        interviewerListView = content.findViewById(R.id.panel_listview);
        interviewerListView.addHeaderView(createHeaderView(inflater));
        interviewerListView.addFooterView(createFooterView(inflater));
        bindContainer(content);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required: a missing bundle fails here, and the candidate read here must be
        // present for createHeaderView.
        candidate = bundle.getParcelable("com.obrano.wand.CANDIDATE");
        interviewType = bundle.getString("com.obrano.wand.INTERVIEW_FORMAT");

        logScreen("Candidate Interview Panel Members Page");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard for each of the three fields, since any one of them may hold focus
        // when the page stops.
        UiUtils.hideKeyboard(getActivity(), firstNameInput);
        UiUtils.hideKeyboard(getActivity(), lastNameInput);
        UiUtils.hideKeyboard(getActivity(), emailInput);
    }

    @Override
    protected void onBackButton(View backButton) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onRightClick(View rightButton) {
        super.onRightClick(rightButton);
        // The page closes only if the pending form is blank or valid. The target fragment must be
        // a CandidateInterviewRequestFragment, or the cast throws.
        if (validateAndAddInterviewer()) {
            CandidateInterviewRequestFragment fragment = (CandidateInterviewRequestFragment) getTargetFragment();
            fragment.setInterviewers((LinkedList<InterviewItem.Interviewer>) interviewers);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }
}
