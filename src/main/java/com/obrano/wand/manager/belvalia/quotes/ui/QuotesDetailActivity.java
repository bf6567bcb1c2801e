/*
 * Opens one quotes-flow screen chosen by the "page" extra: 1 opens the pager by request index, 2
 * opens a quote's details, and 3 opens the attachments list. Any other value, including a missing
 * extra (0), adds no fragment. Fragments are added only on first creation; after recreation the
 * fragment manager restores them.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

/**
 * Activity class used to display a child fragment in quotes flow. Shows depending on the selection
 * of the quote in the listing.
 */
public class QuotesDetailActivity extends ManagerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the early return below, so large screens also keep the keyboard hidden after
        // recreation.
        if (UiUtils.isLargeScreen(this)) {
            UiUtils.setKeyboardHidden(this);
        }

        // A saved state means the fragment manager already restores the fragment, and adding
        // another here would replace it.
        if (savedInstanceState != null) return;

        //determine which fragment to show
        Intent intent = getIntent();
        int page = intent.getIntExtra("page", 0);

        switch (page) {
            case 1:
                //By Request
                int index = intent.getIntExtra("index", 0);
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                        QuotesByRequestViewPagerFragment.newInstanceByIndex(index));
                break;
            case 2:
                //Review Quote
                long requestId = intent.getLongExtra("requestId", 0);
                long quoteId = intent.getLongExtra("quoteId", 0);
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                        QuoteDetailsFragment.newInstance(requestId, quoteId));
                break;
            case 3:
                int from = intent.getIntExtra("from", 0);
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                        QuotesAttachmentsFragment.newInstanceFrom(from));
                break;
        }
    }

}
