/*
 * Shows a title-less dialog that lists string options through OptionsAdapter, passing
 * selectedIndex to the adapter and sending item clicks straight to the caller's listener.
 * setOptions must be called before the dialog is created, because the options, row layout and
 * listener are kept only in fields and read in onCreateDialog.
 */
package com.obrano.wand.manager.belvalia.candidates.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.obrano.wand.R;

import options.OptionsAdapter;

@Instrumented
public class OptionsDialogFragment extends DialogFragment implements TraceFieldInterface {
	private String[] items;
	/**
	 * Released in onDetach so the dialog does not keep the caller's listener after detaching.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	// never set here, so the dialog animation stays off
	private boolean animated;
	private int selectedIndex, itemLayout;

	public void setOptions(int itemLayout, String[] options, AdapterView.OnItemClickListener listener, int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.items = options;
		this.itemClickListener = listener;
		this.itemLayout = itemLayout;
	}

	@Override
	public void _nr_setTrace(Trace trace) {
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with a null root because the view becomes the dialog's content rather than part
		// of a parent layout, which is why the lint suppression above is needed.
		View view = inflater.inflate(R.layout.mgr_candidate_interview_options_listview, null);

		ListView listView = view.findViewById(R.id.options_listview);
		// The itemLayout given to setOptions is the row layout handed to the adapter.
		OptionsAdapter adapter = new OptionsAdapter(getActivity(), selectedIndex, items,
				itemLayout, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		dialog.setContentView(view);

		// The window animation style is applied only when animated is true.
		if (animated) {
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}

		return dialog;
	}

	@Override
	public void onDetach() {
		itemClickListener = null;
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
