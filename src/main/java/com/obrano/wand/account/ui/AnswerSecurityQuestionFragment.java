/*
 * Screen that loads the user's saved security questions, shows up to three of them in answer boxes
 * and submits the answers. onCreate reads the reason argument. onCreateView builds the base drawer
 * view, wraps this screen's layout into it, wires the views and locks the drawer.
 * onActivityCreated then starts the question request. Each text change decides whether the submit
 * button is enabled. Submitting hides the keyboard and, 300 ms later, sends the ids and answers.
 * On success, requestCallback hands the stored reason back to the host's SecurityAnswerListener.
 * Question ids travel as view tags on the answer boxes.
 */
package com.obrano.wand.account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.AnswerSecurityQuestionResponse;
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.account.ui.views.AnswerSecurityQuestionView;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.model.BaseResponse;

import app.account.UserSession;
import app.labels.ErrorMessages.ResultCallback2;
import app.labels.LocalizedLabels;

import java.util.ArrayList;

public class AnswerSecurityQuestionFragment extends AccountBaseFragment implements AnswerSecurityQuestionView.AnswerSecurityQuestionListener{

	private SecurityAnswerListener listener;
	private AnswerSecurityQuestionView answer1Box, answer2Box, answer3Box;
	private Button saveButton;
	/**
	 * Read from the arguments and returned to the listener unchanged; it is not interpreted here.
	 */
	private int reason;
	/**
	 * Mirrors the save button's enabled state. submitAnswers checks it again because the
	 * keyboard's Go action reaches submission without the button.
	 */
	private boolean canSubmit = false;

	public interface SecurityAnswerListener{
		void onAnswerSaved(int reason);
	}

	private final ResultCallback2<String> requestCallback = new ResultCallback2<String>() {
		@Override
		public void onSuccess(String assignment) {
			hideProgress();
			// listener is set in onAttach and cleared in onDetach.
			listener.onAnswerSaved(reason);
		}

		@Override
		public void onError(com.obrano.wand.common.dto.Error error) {
			hideProgress();
			showError(error);
		}
	};

	/**
	 * Handles the app-version outcomes of the save request. An optional update offers the store or
	 * a way to continue, and a forced update offers only the store.
	 */
	private final UserSession.PendingAction saveCallback = new UserSession.PendingAction<AnswerSecurityQuestionResponse>() {
		@Override
		public void onOptionalUpdate(final BaseResponse result) {
			hideProgress();
			UiUtils.showDialogWithButtons(getActivity(),
					LocalizedLabels.INSTANCE.getAppUpdateMessage(getContext()),
					LocalizedLabels.INSTANCE.getUpdateNowText(getContext()),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							UiUtils.openPlayStore(getActivity());
						}
					},
					getString(R.string.dismiss),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							// Dismissing continues with the same response through
							// handleSecurityQuestions, and requestCallback receives the final
							// result.
							UserSession.ApiClient.getInstance().handleSecurityQuestions(getActivity().getApplication(), (AnswerSecurityQuestionResponse) result, requestCallback);
						}
					});

		}

		@Override
		public void onForceUpdate(String error) {
			hideProgress();
			// Passes no negative button, so the user can only choose to update.
			UiUtils.showDialogWithButtons(getActivity(),
					error,
					LocalizedLabels.INSTANCE.getUpdateNowText(getContext()),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							UiUtils.openPlayStore(getActivity());
						}
					},
					null,
					null);
		}
	};

	private void loadSecurityQuestions(){
		// When offline, no request is made and only the no-content error view is shown.
		if (isNetworkAvailable()) {
			showProgress();

			UserSession.ApiClient.getInstance()
					.getSecurityQuestions(getActivity().getApplication(), AnswerSecurityQuestionFragment.class.getName(), new ResultCallback2<GetSecurityQuestionsResponse>() {
						@Override
						public void onSuccess(GetSecurityQuestionsResponse assignment) {
							// The boxes are filled before the progress indicator is hidden.
							showSavedQuestions(assignment);
							hideProgress();
						}

						@Override
						public void onError(com.obrano.wand.common.dto.Error error) {
							hideProgress();
							showErrorView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
							showError(error);
						}
					});
		}else
			showErrorView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
	}

	private void onSubmitClicked(){
		UiUtils.hideKeyboard(getActivity(), answer3Box);
		// Posting on the third box runs submitAnswers 300 ms after the keyboard hide call, on the
		// UI thread.
		answer3Box.postDelayed(new Runnable() {
			@Override
			public void run() {
				submitAnswers();
			}
		}, 300);
	}

	private void openHelpDesk(){
		UiUtils.hideKeyboard(getActivity(), saveButton);
		// The help desk screen is added over the whole activity content, not inside this
		// fragment's container.
		FragmentNavigator.addFragmentWithTransition(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
	}

	/**
	 * Keeps reason in the arguments bundle so the framework restores it if the fragment is
	 * recreated.
	 */
	public static AnswerSecurityQuestionFragment newInstance(int reason){
		final AnswerSecurityQuestionFragment af = new AnswerSecurityQuestionFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("reason", reason);
		af.setArguments(bundle);
		return af;
	}

	private void showSavedQuestions(GetSecurityQuestionsResponse questionsResponse){
		// Items beyond the third are ignored. With only two questions, the third box keeps no tag,
		// and submitAnswers then sends nothing.
		final ArrayList<GetSecurityQuestionsResponse.SecurityItem> securityItems = questionsResponse.data.savedQuestions;
		final int len = securityItems.size();

		if (len > 0) {
			final GetSecurityQuestionsResponse.SecurityItem item1 = securityItems.get(0);
			answer1Box.setQuestion(item1.question);
			// The tag holds the question id that submitAnswers reads back.
			answer1Box.setTag(item1.id);
		}

		if (len > 1) {
			final GetSecurityQuestionsResponse.SecurityItem item2 = securityItems.get(1);
			answer2Box.setQuestion(item2.question);
			answer2Box.setTag(item2.id);
		}

		if (len > 2) {
			final GetSecurityQuestionsResponse.SecurityItem item3 = securityItems.get(2);
			answer3Box.setQuestion(item3.question);
			answer3Box.setTag(item3.id);
		}
	}

	private void submitAnswers(){
		// A box without a tag yields a null id, which fails the emptiness check below.
		final String questionId1 = this.answer1Box.getTag() != null ? this.answer1Box.getTag().toString() : null;
		final String questionId2 = this.answer2Box.getTag() != null ? this.answer2Box.getTag().toString() : null;
		final String questionId3 = this.answer3Box.getTag() != null ? this.answer3Box.getTag().toString() : null;

		final String answer1 = this.answer1Box.getAnswer();
		final String answer2 = this.answer2Box.getAnswer();
		final String answer3 = this.answer3Box.getAnswer();

		// All three ids must be present, with network and canSubmit set. Otherwise the method
		// returns silently with no message. The answer text is not checked again here.
		if (canSubmit && !TextUtils.isEmpty(questionId1) && !TextUtils.isEmpty(questionId2) && !TextUtils.isEmpty(questionId3) &&
		isNetworkAvailable()) {
			showProgress(true, true);
			UserSession.ApiClient.getInstance().answerSecurityQuestions(getActivity().getApplication(), questionId1, questionId2, questionId3,
					answer1, answer2, answer3, this.getClass().getName(), saveCallback, requestCallback);
		}
	}

	private void initViews(@NonNull View parentView) {
		// pageHeaderView is set by the base onCreateView, so this must run after
		// super.onCreateView.
		pageHeaderView.setLeftViewVisibility(true);
		pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getAnswerSecurityQuestions(getContext()));

		saveButton = parentView.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
		// Stays disabled until onAnswerTextChanged finds at least two answers filled.
		saveButton.setEnabled(false);
		saveButton.setText(LocalizedLabels.INSTANCE.submitLabel(getContext()));

		answer1Box = parentView.findViewById(R.id.answer1_box);
		answer1Box.setAnswerSecurityQuestionViewListener(this);
		answer2Box = parentView.findViewById(R.id.answer2_box);
		answer2Box.setAnswerSecurityQuestionViewListener(this);
		answer3Box = parentView.findViewById(R.id.answer3_box);
		answer3Box.setAnswerSecurityQuestionViewListener(this);
		// Gives the third box a Go key on the keyboard.
		answer3Box.setImeOption(EditorInfo.IME_ACTION_GO);

		parentView.findViewById(R.id.helpdesk_txt_button).setOnClickListener(this);

		((TextView)parentView.findViewById(R.id.answer_security_sub_title))
				.setText(LocalizedLabels.INSTANCE.getIdentityQuestions(getContext()));
		((TextView)parentView.findViewById(R.id.helpdesk_txt_button))
				.setText(LocalizedLabels.INSTANCE.getContactSupportCentre(getContext()));
	}

	@Override
	public void onRightClick() {
		UiUtils.hideKeyboard(getActivity(), saveButton);
		getActivity().onBackPressed();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSecurityQuestions();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (SecurityAnswerListener) context;
		} catch (ClassCastException cce) {
			// The host must implement SecurityAnswerListener; otherwise attaching fails.
			throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onClick(@NonNull View view) {
		// The base onClick does nothing.
		super.onClick(view);
		final int vId = view.getId();
		if (vId == R.id.save_btn) {
			logEvent("Answer Security Questions Page", "Answer Security Questions Submit Button Tapped", "");

			onSubmitClicked();
		} else if (vId == R.id.helpdesk_txt_button) {
			logEvent("Answer Security Questions Page", "Security_Questions_Contact_Helpdesk_Tapped", "");

			openHelpDesk();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logScreen("Answer Security Questions Page");

		final Bundle bundle = getArguments();
		if (bundle != null) {
			reason = bundle.getInt("reason");
		}

		// Resizes the window for the keyboard so the fields and button can stay visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// v is the base drawer root; this screen's layout goes into its container, and v is what
		// gets returned.
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		final View rootView = inflater.inflate(R.layout.account_answer_security_question_fragment, container, false);
		wrapWithDrawer(rootView);
		initViews(rootView);
		setDrawerLocked(true);
		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment no longer refers to the host.
		listener = null;
	}

	@Override
	public void onAnswerTextChanged() {
		// Enables submit when at least two of the three answers are non-empty. For example,
		// filling answers 1 and 3 with 2 empty takes the outer else, finds answer 2 empty and
		// answer 3 filled, and sets disable to false. Answer 3 alone stays disabled.
		boolean disable = true;
		final String answer3 = this.answer3Box.getAnswer();
		if (TextUtils.isEmpty(this.answer1Box.getAnswer())){
			if (TextUtils.isEmpty(this.answer2Box.getAnswer())){
				//both blank
				disable = true;
			}else{
				if (TextUtils.isEmpty(answer3))
					disable = true;
				else
					disable = false;
			}
		}else{
			if (TextUtils.isEmpty(this.answer2Box.getAnswer())){
				if (TextUtils.isEmpty(answer3))
					disable = true;
				else
					disable = false;
			}else{
				//both have values
				disable = false;
			}
		}
		canSubmit = !disable;
		saveButton.setEnabled(!disable);
	}

	@Override
	public void onAnswerSubmitted() {
		// The keyboard action goes through the same delayed path as the button.
		onSubmitClicked();
	}
}
