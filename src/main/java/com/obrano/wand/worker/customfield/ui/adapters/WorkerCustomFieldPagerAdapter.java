/*
 * Supplies exactly one page, a WorkerCustomFieldFragment built from the fixed first argument 101
 * and the four values given at construction.
 */
package com.obrano.wand.worker.customfield.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldFragment;

public class WorkerCustomFieldPagerAdapter extends FragmentStatePagerAdapter {

    private final String customFieldId;
    private final String engagementId;
    private final String forDate;
    private final String lastSelectedEndDate;

    public WorkerCustomFieldPagerAdapter(FragmentManager fm, final String customFieldId, final String engagementId, final String forDate, final String lastSelectedEndDate) {
        super(fm);
        this.customFieldId = customFieldId;
        this.engagementId = engagementId;
        this.forDate = forDate;
        this.lastSelectedEndDate = lastSelectedEndDate;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_UNCHANGED means a data-set change keeps the existing page instead of
        // recreating it.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return WorkerCustomFieldFragment.newInstance(101, customFieldId, engagementId, forDate, lastSelectedEndDate);
    }
}
