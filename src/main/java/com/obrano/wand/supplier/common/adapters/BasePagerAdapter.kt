/*
 * Adapts FragmentStatePagerAdapter so subclasses supply only a page count and a per-position
 * fragment factory, to which getCount and getItem forward.
 */
package com.obrano.wand.supplier.common.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A FragmentStatePagerAdapter whose page count and pages are supplied by subclasses.
 */
abstract class BasePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    abstract fun getPageCount(): Int

    abstract fun createFragment(position: Int): Fragment?

    override fun getCount(): Int {
        return getPageCount()
    }

    override fun getItem(position: Int): Fragment {
        // createFragment must return non-null for every position below getPageCount, or this
        // throws.
        return createFragment(position)!!
    }
}
