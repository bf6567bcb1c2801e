/*
 * Supplies a two-page pager: position 0 builds the staffing engagement list with the constructor's
 * staffingOnly flag, and position 1 builds the project engagement list.
 */
package com.obrano.wand.supplier.engagements.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.obrano.wand.supplier.common.adapters.BasePagerAdapter
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment
import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment

class EngagementListingPagerAdapter(fm: FragmentManager, private val staffingOnly: Boolean) : BasePagerAdapter(fm) {

    lateinit var fragment: Fragment

    override fun getPageCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> run {
                fragment = StaffingEngagementListingFragment.newInstance(staffingOnly)
            }
            1 -> {
                fragment = ProjectEngagementListingFragment()
            }
        }
        // Any position other than 0 or 1 returns the fragment built last, or throws if none has
        // been built yet.
        return fragment
    }
}
