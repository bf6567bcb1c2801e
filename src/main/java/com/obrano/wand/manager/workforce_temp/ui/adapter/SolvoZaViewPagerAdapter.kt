/*
 * Supplies the pages of a state-saving pager: position 0 builds a list fragment and position 1 a
 * pending fragment, both from the same project and worker group ids.
 */
package com.obrano.wand.manager.workforce_temp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obrano.wand.manager.workforce_temp.ui.PendingSolvoZaFragment
import com.obrano.wand.manager.workforce_temp.ui.SolvoZaListFragmet

class SolvoZaViewPagerAdapter(fm: FragmentManager, private val count: Int, private val projectId: Long, private val workerGroupId: Long) : FragmentStatePagerAdapter(fm) {
    lateinit var fragment: Fragment
    /**
     * Returns the count given at construction, so it is not tied to the two positions getItem
     * handles.
     */
    override fun getCount(): Int {
        return count
    }

    // Any other position returns the fragment created last
    override fun getItem(i: Int): Fragment {
        when (i) {
            0 -> fragment = SolvoZaListFragmet.newInstance(projectId, workerGroupId)
            1 -> fragment = PendingSolvoZaFragment.newInstance(projectId, workerGroupId)
        }
        return fragment
    }
}
