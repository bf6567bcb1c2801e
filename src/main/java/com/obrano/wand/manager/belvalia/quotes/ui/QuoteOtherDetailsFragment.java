/*
 * Hosts a workforce detail screen for a given engagement id inside this fragment's detail
 * container under a "project details" title. onCreateView builds the base view and header, then
 * onActivityCreated adds a WorkforceDetailFragment child built from the stored id. The child is
 * added only on first creation, not when saved state exists.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;

public class QuoteOtherDetailsFragment extends ManagerBaseFragment implements ManagerBaseFragment.MessageListener {

	public static QuoteOtherDetailsFragment newInstance(long registrationId) {
		QuoteOtherDetailsFragment fragment = new QuoteOtherDetailsFragment();

		Bundle args = new Bundle();
		// This namespaced key is the one onActivityCreated reads the id back from.
		args.putLong("com.obrano.wand.workforce.engagement_id", registrationId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When restoring, the child fragment is brought back by the fragment manager, so replacing
		// it again here would discard the restored one.
		if (savedInstanceState != null) {
			return;
		}
		long registrationId = getArguments().getLong("com.obrano.wand.workforce.engagement_id");
		FragmentNavigator.replaceChildFragment(this, R.id.detail_container,
				WorkforceDetailFragment.newInstance(
						registrationId,
						5,
						1,
						false,
						false,
						0));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View parent = super.onCreateView(inflater, container, savedInstanceState);

		View content = inflater.inflate(R.layout.mgr_quote_other_details_fragment, container, false);
		createContentView(content);

		headerView.setTitle(R.string.project_details);

		return parent;
	}
}
