package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment;

/**
 * The two tabs of BelvaLiaFragment, in the order it adds them: page 0 lists the candidates and
 * every other position lists the quotes.
 */
public class BelvaLiaAdapter extends FragmentStatePagerAdapter {

    public BelvaLiaAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new CandidateListingFragment() : new QuotesListingFragment();
    }
}
