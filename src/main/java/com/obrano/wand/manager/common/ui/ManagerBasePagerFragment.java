/*
 * Base fragment for screens with tabs over a swipeable pager, an app bar and a bottom menu.
 * onCreateView inflates the pager layout, passes it to createContentView and binds the tab layout,
 * pager, app bar and content container, so subclasses may use the protected helpers only after
 * onCreateView. Subclasses add tabs, set the adapter and register listeners. addPageChangeListener
 * keeps the selected tab in step with swipes and resets the bottom menu's coordinator behaviour.
 * showTabs and hideTabs switch the toolbar between scrolling away with the content and staying
 * fixed.
 */
package com.obrano.wand.manager.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.BottomMenuCoordinatorBehaviour;
import com.obrano.wand.manager.actionitems.ui.ActionItemsPagerFragment;
import com.obrano.wand.manager.common.ui.views.SwipeableViewPager;
import com.obrano.wand.manager.belvalia.BelvaLiaFragment;
import com.obrano.wand.manager.posting.ui.PostingFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceFragment;

public class ManagerBasePagerFragment extends ManagerBaseFragment {

    private SwipeableViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout contentLayout;
    private RelativeLayout emptyViewContainer;

    // Menu Coordinator Behaviour
    private BottomMenuCoordinatorBehaviour menuBehaviour;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.manager_base_pager_fragment, container, false);
        createContentView(view);

        bindContainer(view);

        return result;
    }

    private void bindContainer(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        emptyViewContainer = view.findViewById(R.id.empty_view_container);
        contentLayout = view.findViewById(R.id.content_layout);

        FrameLayout menuContainer = view.findViewById(R.id.menu_container);
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) menuContainer.getLayoutParams();
        // The behaviour is read from the menu container's CoordinatorLayout params; it can be
        // null, and hideBottomMenu allows for that.
        menuBehaviour = (BottomMenuCoordinatorBehaviour) p.getBehavior();

        addMenu(-1, R.id.menu_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each of these subclass types selects its own bottom-menu entry on every resume; a pager
        // fragment of any other type leaves the selection unchanged.
        if (this instanceof BelvaLiaFragment) {
            bottomMenu.selectBelvaLia();
        } else if (this instanceof PostingFragment) {
            bottomMenu.selectRequests();
        } else if (this instanceof WorkforceFragment) {
            bottomMenu.selectWorkforce();
        } else if (this instanceof ActionItemsPagerFragment) {
            bottomMenu.selectActionItems();
        }
    }

    /* -------------------------------------------
     *	Public/Protected Methods
     * -------------------------------------------
     */

    protected void setSwipeEnabled(boolean enabled) {
        viewPager.setSwipeable(enabled);
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }


    protected void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    protected void selectTab(int index) {
        // getTabAt returns null for an index outside the tab count, so an out-of-range index is
        // ignored.
        if (tabLayout.getTabAt(index) != null) {
            tabLayout.getTabAt(index).select();
        }
    }

    protected void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    protected void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    protected int getCurrentPageIndex() {
        // Returns -1 while the pager is null, for example before onCreateView has bound it.
        return (viewPager != null) ? viewPager.getCurrentItem() : -1;
    }

    protected void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change resets the bottom menu's behaviour and expands the app bar, so
                // a new page never starts with the toolbar scrolled away.
                hideBottomMenu();
                appBarLayout.setExpanded(true);
                // Selecting the matching tab keeps the tab strip in step when the user swipes
                // instead of tapping.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void addTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        // The app bar is expanded once, at registration; later tab changes are left to the
        // listener.
        appBarLayout.setExpanded(true);
        tabLayout.addOnTabSelectedListener(listener);
    }

    protected void setPagerAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    protected PagerAdapter getPagerAdapter() {
        return (viewPager != null) ? viewPager.getAdapter() : null;
    }

    protected void showTabs() {
        tabLayout.setVisibility(View.VISIBLE);

        FrameLayout toolbarContainer = (FrameLayout)appBarLayout.getChildAt(0);

        AppBarLayout.LayoutParams params =  (AppBarLayout.LayoutParams)toolbarContainer.getLayoutParams();
        // SCROLL lets the toolbar container scroll off with the content, and ENTER_ALWAYS brings
        // it back on any downward scroll.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        toolbarContainer.setLayoutParams(params);

        CoordinatorLayout.LayoutParams contentParams = (CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams();
        // ScrollingViewBehavior places the content below the app bar and passes its scrolling to
        // the app bar.
        contentParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        contentLayout.setLayoutParams(contentParams);

        // Fresh params replace the app bar's, so the null behaviour set by hideTabs is not carried
        // over; the width fills the parent and the height wraps the content.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams
                (CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        appBarLayout.setLayoutParams(layoutParams);
    }

    protected void hideTabs() {
        tabLayout.setVisibility(View.GONE);

        FrameLayout toolbarContainer = (FrameLayout)appBarLayout.getChildAt(0);

        AppBarLayout.LayoutParams params =  (AppBarLayout.LayoutParams)toolbarContainer.getLayoutParams();
        // Scroll flags of 0 pin the toolbar so it no longer scrolls away.
        params.setScrollFlags(0);
        toolbarContainer.setLayoutParams(params);

        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Clearing the behaviour stops the app bar from responding to content scrolling while the
        // tabs are hidden.
        appBarLayoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(appBarLayoutParams);
    }

    public void enableNestedScrolling(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Index 1 is the content child, because SwipeRefreshLayout adds its own refresh indicator
        // as child 0. Only list views get nested scrolling enabled, which lets the app bar react
        // to their scrolling.
        View child = swipeRefreshLayout.getChildAt(1);
        if (child instanceof ListView || child instanceof ExpandableListView)
            child.setNestedScrollingEnabled(true);
    }

    /* -------------------------------------------
     *	Private Methods
     * -------------------------------------------
     */

    private void hideBottomMenu() {
        // The behaviour is null when the menu container has none set, and then nothing is reset.
        if (menuBehaviour != null) {
            menuBehaviour.reset();
        }
    }
}
