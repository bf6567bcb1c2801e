package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment;

/**
 * The two New Talent tabs: page 0 lists the candidates, page 1 the quotes, the indices the pages
 * report to BelvaLiaFragment.onSelectionChanged.
 */
public class BelvaLiaAdapter extends FragmentStatePagerAdapter
{
    public BelvaLiaAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            return new CandidateListingFragment();
        }
        return new QuotesListingFragment();
    }
}
