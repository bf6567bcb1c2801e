/*
 * Supplies a four-page pager of interview listings: getPageCount reports a fixed count of 4, and
 * createFragment builds a new listing fragment for the page at each position.
 */
package com.obrano.wand.supplier.interviews.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obrano.wand.supplier.common.adapters.BasePagerAdapter
import com.obrano.wand.supplier.interviews.ui.CancelledInterviewsListingFragment
import com.obrano.wand.supplier.interviews.ui.CompletedInterviewsListingFragment
import com.obrano.wand.supplier.interviews.ui.ConfirmedInterviewsListingFragment
import com.obrano.wand.supplier.interviews.ui.PendingInterviewsListingFragment

class ManageInterviewsPagerAdapter(fragmentManager: FragmentManager) : BasePagerAdapter(fragmentManager) {

    private val count = 4
    override fun getPageCount() = count

    /**
     * Positions 0 to 3 map to confirmed, pending, cancelled and completed listings in that order,
     * and any other position yields null.
     */
    override fun createFragment(position: Int): Fragment? {
        return when (position) {
            0 -> ConfirmedInterviewsListingFragment()
            1 -> PendingInterviewsListingFragment()
            2 -> CancelledInterviewsListingFragment()
            3 -> CompletedInterviewsListingFragment()
            else -> null
        }
    }

}
