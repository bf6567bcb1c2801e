/*
 * Routes navigation requests from the candidate and quote listings shown in BelvaLiaFragment.
 * Candidate request details open as a back-stacked fragment over the content area. Candidate
 * profiles and quote details open new activities, with their data passed as intent extras. The
 * "page" extra is 1 for a selected request and 2 for a selected filter.
 */
package com.obrano.wand.manager.belvalia;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateRequestDetailFragment;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesDetailActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment;

import app.quotes2.QuoteManager;

/**
 * Host for {@link BelvaLiaFragment}
 */
public final class NewTalentsActivity extends ManagerBaseActivity
		implements CandidateListingFragment.CandidateActionListener, QuotesListingFragment.QuotesListingCallbacks {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first onCreate puts a new BelvaLiaFragment at the root of android.R.id.content; a
		// recreation keeps the restored one.
		if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content,
				new BelvaLiaFragment());
	}

	@Override
	public void onCandidateDetailsRequested(int requestId, int candidateId, CandidateItem candidateItem) {

		CandidateRequestDetailFragment fragment = CandidateRequestDetailFragment.newInstance(
				candidateItem, 0 , false,
				false, false);
		// Kept on the back stack, so Back returns to the tabbed listings.
		FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(),
				android.R.id.content, fragment);
	}

	@Override
	public void onCandidateClick(CandidateItem item) {

		Intent intent = new Intent(this, CandidateProfileActivity.class);
		// The whole item travels under this key, so CandidateProfileActivity must read the same
		// key.
		intent.putExtra("com.obrano.wand.CANDIDATE", item);
		startActivity(intent);
	}

	@Override
	public void onRequestSelected(int requestId) {

		Intent intent = new Intent(this, QuotesDetailActivity.class);
		// The request id goes under "index" here, while onFilterSelected uses "requestId".
		intent.putExtra("index", requestId);
		intent.putExtra("page", 1);
		startActivity(intent);
	}



	@Override
	public void onFilterSelected(int quoteId) {

		QuoteManager quoteManager = QuoteManager.Companion.getInstance();
		// quoteId is the lookup key into the shared QuoteManager quotes; a missing manager,
		// collection or entry leaves quote null.
		Request.Quote quote = quoteManager != null && quoteManager.quotes != null ? quoteManager.quotes.get(quoteId) : null;

		Intent intent = new Intent(this, QuotesDetailActivity.class);
		// Without a quote the activity still starts; for example, a null QuoteManager gives null
		// requestId and quoteId extras with page 2.
		intent.putExtra("requestId", quote != null && quote.request != null ? quote.request.requestId : null);
		intent.putExtra("quoteId", quote != null ? Long.valueOf(quote.id) : null);
		intent.putExtra("page", 2);
		startActivity(intent);
	}


}
