/*
 * Hosts the detail pager for one request and opens a quote's detail screen when a quote is chosen.
 * The intent extras must be present, because the request id, type and sort option are read from
 * them. They are used only on first creation, when the pager fragment is placed in the content
 * area with 0 as its first argument.
 */
package com.obrano.wand.manager.posting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesByRequestFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesDetailActivity;

public class PostingDetailActivity extends ManagerBaseActivity implements QuotesByRequestFragment.QuoteSelectionListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // With a non-null saved state the fragment manager restores the pager, so a second pager
        // is not added.
        if (bundle == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(),
                android.R.id.content, PostingDetailPagerFragment.newInstance(0, extras.getLong("request_id"),
                        extras.getInt("com.obrano.wand.REQUEST_TYPE"),extras.getInt("com.obrano.wand.SORT_OPTION")));
    }

    @Override
    public void onQuoteSelected(long requestId, long quoteId) {
        Intent intent = new Intent(this, QuotesDetailActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("quoteId", quoteId);
        intent.putExtra("page", 2);
        // The quote screen is started on top of this one without flags, so back returns here.
        startActivity(intent);
    }
}
