package com.obrano.wand.worker.expense.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.worker.expense.ui.OtherExpenseFragment;
import com.obrano.wand.worker.expense.ui.TravelTripDetailsFragment;

import expense.ExpenseManager;

public class AddExpenseTypePagerAdapter extends FragmentStatePagerAdapter {

    private final String expenseType;

    public AddExpenseTypePagerAdapter(FragmentManager fragmentManager, String expenseType) {
        super(fragmentManager);
        this.expenseType = expenseType;
    }

    //region FragmentStatePagerAdapter
    @Override
    public Fragment getItem(int i) {

        Fragment fragment = null;
        switch (i) {
            case 0:
                // The global offline flag is set whenever a page is built.
                // The pager may also build the neighbouring page, so setPrimaryItem sets the flag
                // again for the page being shown.
                ExpenseManager.getInstance().offlineMode = true;
                fragment = TravelTripDetailsFragment.newInstance(expenseType);
                break;
            case 1:
                ExpenseManager.getInstance().offlineMode = false;
                fragment = OtherExpenseFragment.newInstance(expenseType);
                break;
        }
        // Any position other than 0 or 1 returns null.
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ExpenseManager.getInstance().offlineMode = position == 0;
    }
    //endregion
}
