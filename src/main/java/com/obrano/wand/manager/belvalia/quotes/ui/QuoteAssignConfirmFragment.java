/*
 * Shows a confirmation screen for assigning a quote to a supplier, filled from the arguments that
 * newInstance stores. Ticking the check box shows the execute button and unticking hides it.
 * Tapping that button while the box is ticked notifies the target fragment through
 * QuoteAssignListener, drops the target and navigates back. The target fragment must implement
 * QuoteAssignListener, or the cast in onClick fails.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.util.Locale;

public class QuoteAssignConfirmFragment extends ManagerBaseFragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	private Button executeButton;
	private CheckBox confirmationCheckBox;

	public QuoteAssignConfirmFragment() {
	}

	private void configureToolbar() {
		headerView.setTitle(LocalizedLabels.getQuoteAssignTitle(getContext()));
		headerView.setLeftImage(R.drawable.close_header_icon);
	}

	/**
	 * Packs the display values into the argument bundle under the same keys that bindContainer
	 * reads back, and registers the caller as target fragment with request code 4444.
	 */
	public static QuoteAssignConfirmFragment newInstance(Fragment targetFragment, String title, long quoteId,
			String supplierName, float rating) {
		QuoteAssignConfirmFragment fragment = new QuoteAssignConfirmFragment();

		fragment.setTargetFragment(targetFragment, 4444);
		Bundle extras = new Bundle();

		// The key is spelled "projectTile" and must match the key read in bindContainer exactly,
		// or the title shows as null.
		extras.putString("projectTile", title);
		extras.putLong("projectId", quoteId);
		extras.putString("supplierName", supplierName);
		extras.putFloat("rating", rating);

		fragment.setArguments(extras);

		return fragment;
	}

	private void bindContainer(View v) {
		RatingBar rating = v.findViewById(R.id.rating);
		TextView supplierName = v.findViewById(R.id.supplier_name);
		TextView title = v.findViewById(R.id.title);
		TextView requestNumber = v.findViewById(R.id.req_number);

		confirmationCheckBox = v.findViewById(R.id.conformation_check_box);
		confirmationCheckBox.setOnCheckedChangeListener(this);
		executeButton = v.findViewById(R.id.execute_button);
		executeButton.setOnClickListener(this);

		Bundle extras = getArguments();
		String pTitle = extras.getString("projectTile");
		long id = extras.getLong("projectId");
		String sName = extras.getString("supplierName");
		float rate = extras.getFloat("rating");

		supplierName.setText(sName);
		rating.setRating(rate);

		title.setText(pTitle);
		// With Locale.US the id stays in ASCII digits, so id 42 gives the req_number string, a
		// space, then "42".
		String pId = String.format(Locale.US, "%s %d", getString(R.string.req_number), id);
		requestNumber.setText(pId);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (buttonView.getId() == R.id.conformation_check_box) {
			if (isChecked) {
				trackEvent("Quotes Assign page", "Quotes Assign Checkbox Selected", null);
			} else {
				trackEvent("Quotes Assign page", "Quotes Assign Checkbox Unselected", null);
			}
			// The button is only visible while the box is ticked; onClick also checks the box
			// state, so a tap arriving after untick does nothing.
			executeButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.execute_button) {
			if (confirmationCheckBox.isChecked()) {
				trackEvent("Quotes Assign page", "Quotes Assign execute button tapped", null);

				((QuoteAssignListener) getTargetFragment()).onQuoteAssigned();
				// The target is cleared only after onQuoteAssigned has run, and before the back
				// navigation removes this screen.
				setTargetFragment(null, 4444);
				getActivity().onBackPressed();
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base fragment's view is what gets returned; the inflated content is passed to
		// createContentView rather than returned directly.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		View content = inflater.inflate(R.layout.mgr_quote_assign_confirm_fragment_layout, container, false);
		createContentView(content);

		logScreen("Quotes Assign page");

		configureToolbar();
		// Runs after createContentView so the views found by id belong to the content that was
		// just inflated and attached.
		bindContainer(content);

		return v;
	}

	public interface QuoteAssignListener {
		void onQuoteAssigned();
	}
}
