/*
 * Inflates a TabLayout paired with a ViewPager and keeps them in step: choosing a tab moves the
 * pager, and a page change selects the matching tab and reapplies the tab typeface. Subclasses add
 * tabs with addTab and then set an adapter with setPagerAdapter; the tabs must exist first,
 * because the offscreen page limit is taken from the tab count. Every accessor does nothing (or
 * returns null or -1) until onCreateView has bound the views.
 */
package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obrano.wand.R
import app.databinding.TabPagerBinding
import app.common.viewmodel.LoadingViewModel
import app.binding.adapters.ViewHelper

open class BasePagerFragment : BaseFragment()
{
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Read only in onCreateView, so setPagerListener takes effect only when called before the view
     * is created.
     */
    private var pagerListener: LoadingViewModel? = null

    protected lateinit var binding: TabPagerBinding

    private fun bindLayout(binding: TabPagerBinding)
    {
        tabLayout = binding.pagerTabs
        viewPager = binding.contentPager
        setupTabs()
    }

    private fun setupTabs()
    {
        setupTabListener()
        setupPageListener()
    }

    private fun setupPageListener()
    {
        viewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener
            {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int)
                {
                }

                override fun onPageSelected(position: Int)
                {
                    // Keeps the highlighted tab on the visible page when the user swipes between
                    // pages.
                    tabLayout?.let { it.getTabAt(position)?.select() }
                    onPageChanged()
                }

                override fun onPageScrollStateChanged(state: Int)
                {
                }
            })
    }


    private fun setupTabListener()
    {
        setTabSelectedListener(
            object : TabLayout.OnTabSelectedListener
            {
                override fun onTabSelected(tab: TabLayout.Tab)
                {
                    // Tab order and page order are assumed to match, since the tab position is
                    // used directly as the page index.
                    selectPage(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab)
                {
                }

                override fun onTabReselected(tab: TabLayout.Tab)
                {
                }
            })
    }

    private fun setTabSelectedListener(listener: TabLayout.OnTabSelectedListener)
    {
        tabLayout?.setOnTabSelectedListener(listener)
    }

    protected fun addTab(name: String)
    {
        val tab = tabLayout?.newTab()?.setText(name)
        tab?.let { tabLayout?.addTab(it) }
    }

    protected fun getPagerAdapter(): PagerAdapter?
    {
        return viewPager?.adapter
    }

    protected fun getCurrentPageIndex(): Int
    {
        // Returns -1 when no pager is bound yet.
        return viewPager?.currentItem?:-1
    }

    protected fun getViewPager(): ViewPager?
    {
        return viewPager
    }

    protected fun selectPage(index: Int)
    {
        viewPager?.currentItem = index
    }

    protected fun setPagerAdapter(adapter: PagerAdapter)
    {
        viewPager?.adapter = adapter

        // The limit equals the tab count, so with 3 tabs up to 3 pages on each side stay alive; a
        // count of 0 is raised to ViewPager's minimum of 1.
        viewPager?.offscreenPageLimit = (tabLayout?.tabCount?:0)
    }

    protected fun setTabMode(mode: Int)
    {
        tabLayout?.setTabMode(mode)
    }

    protected fun setPagerListener(pagerListener: LoadingViewModel?)
    {
        this.pagerListener = pagerListener
    }

    protected fun onPageChanged()
    {
        tabLayout?.let { ViewHelper.applyTabTypeface(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.common_base_pager_fragment, container, false)
        // setupContentView gets the binding root, the pager listener set so far, 1 and the
        // ghost_white background.
        setupContentView(binding.root, true, pagerListener, 1,
            R.color.ghost_white)
        // Views are bound and both listeners attached only after setupContentView, right before
        // the view is returned.
        bindLayout(binding)
        return v
    }
}
