/*
 * Non-cancellable rating prompt with three buttons. Submitting notifies the host's
 * FeedbackListener and closes the dialog. "No thanks" stores false via setAppFeedBack, and "remind
 * me later" stores true, each before closing. Back presses and outside touches are disabled, so
 * only the buttons close the dialog. The host activity must implement FeedbackListener.
 */
package com.obrano.wand.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;

import java.util.Objects;

import app.labels.LocalizedLabels;

@Instrumented
public class AppFeedbackDialogFragment extends DialogFragment implements View.OnClickListener, TraceFieldInterface {

	private FeedbackListener listener;

	public interface FeedbackListener
	{
		void onFeedbackSubmitted();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unchecked cast: a host without FeedbackListener throws ClassCastException at attach
		// time.
		this.listener = (FeedbackListener) context;
	}

	@Override
	public void  onClick(View v)
	{
		if(v.getId() == R.id.submit_feedback_button)
		{
			// Writes no setting; what follows the submission is left to the host.
			listener.onFeedbackSubmitted();
			getDialog().dismiss();
		}
		else if(v.getId() == R.id.no_thanks_button)
		{
			AppSettingsStore appSettings = AppSettingsStore.getInstance(getActivity());
			appSettings.setAppFeedBack(false);
			getDialog().dismiss();
		}
		else if(v.getId() == R.id.remind_me_later_button)
		{
			AppSettingsStore appSettings = AppSettingsStore.getInstance(getActivity());
			appSettings.setAppFeedBack(true);
			getDialog().dismiss();
		}
	}

	@Override @NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = new Dialog(getActivity());

		// The title feature must be requested before setContentView, or the platform throws.
		Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.account_app_feedback_dialog);

		((Button) dialog.findViewById(R.id.submit_feedback_button)).setText(LocalizedLabels.INSTANCE.getSubmitFeedbackButton(getActivity()));
		(dialog.findViewById(R.id.submit_feedback_button)).setOnClickListener(this);
		((Button) dialog.findViewById(R.id.no_thanks_button)).setText(LocalizedLabels.INSTANCE.getNoThanksButton(getActivity()));
		(dialog.findViewById(R.id.no_thanks_button)).setOnClickListener(this);
		((Button) dialog.findViewById(R.id.remind_me_later_button)).setText(LocalizedLabels.INSTANCE.getRemindMeLater(getActivity()));
		(dialog.findViewById(R.id.remind_me_later_button)).setOnClickListener(this);

		((TextView) dialog.findViewById(R.id.title)).setText(LocalizedLabels.INSTANCE.getRateAppTitle(getActivity()));
		((TextView) dialog.findViewById(R.id.sub_title)).setText(LocalizedLabels.INSTANCE.getFeedbackSubtitle(getActivity()));

		// Together with setCancelable(false), this leaves the buttons as the only way to close the
		// dialog.
		dialog.setCanceledOnTouchOutside(false);

		this.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		return dialog;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached dialog no longer refers to the host.
		this.listener = null;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}
