/*
 * Shows the daily entries of one time card or project-billing card as swipeable pages, one child
 * page fragment per detail entry. onCreateView reads the card id, starting index and flags from
 * the arguments. setupPager then finds the card through ActionItemManager, takes the page count
 * from its payload and attaches the adapter, which builds each page from those same fields. A
 * floating approve/reject view and the header buttons forward their actions to the page on screen.
 * Pages call back through the implemented interfaces to set header titles, the edit icon and the
 * approve/reject view's state.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardBaseActionItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.lang.ref.WeakReference;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorCodeManager;

public class TimeCardDailyDetailsSliderPagerFragment extends ManagerBaseFragment
        implements TimeCardDailyDetailsBaseFragment.ProgressCallback,
        TimeCardDailyDetailsBaseFragment.ScrollStateListener, TimeRollUpFragment.RollUpNestedCallbacks {

    private ViewPager pager;
    /**
     * Page shown when the pager is first set up, from CARD_SUB_INDEX.
     */
    private int cardSubIndex = 0;
    private long cardId = 0;
    /**
     * Page count, set by setupPager from the payload and read by the adapter's getCount, so it
     * must be set before the adapter is attached.
     */
    private int itemCount;
    private boolean isTelvaRo = false;
    private boolean isFromWorkforce, isReadOnly;
    private boolean isFromSource = false;
    private boolean isApproved = false;
    private boolean blockMultipleCards = false;
    private ApproveRejectFloatingView approveRejectView;

    /**
     * Inner class, so getCount and getItem read the outer fragment's fields directly; each page
     * gets the values those fields hold when getItem runs.
     */
    private class TimeCardPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak reference to the host fragment, passed to each page so a page can reach it without
         * holding it strongly.
         */
        private WeakReference<TimeCardDailyDetailsSliderPagerFragment> fragmentRef;

        void setFragment(TimeCardDailyDetailsSliderPagerFragment fragment) {
            fragmentRef = new WeakReference<TimeCardDailyDetailsSliderPagerFragment>(fragment);
        }

        private TimeCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Fragment getItem(int position) {
            return TimeCardDailyDetailsBaseFragment.newInstance(cardId, position, isTelvaRo, isFromWorkforce, isReadOnly, isFromSource, isApproved, fragmentRef, blockMultipleCards);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter
            // reports a data change, instead of keeping existing pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public boolean isCurrentPage(int page) {
        return pager.getCurrentItem() == page;
    }

    public void moveToNextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base class view is what this method returns; the pager layout inflated next is
        // handed to createContentView rather than returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.mgr_action_item_time_daily_viewpager, container, false);

        createContentView(viewGroup);

        headerView.hideRightView();

        pager = viewGroup.findViewById(R.id.pager);

        // The keyboard is hidden on every scroll callback, and the approve/reject view is hidden
        // whenever a new page is selected.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                UiUtils.hideKeyboard(pager.getContext(), pager);
            }

            @Override
            public void onPageSelected(int position) {
                approveRejectView.setShownAnimated(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assigned before setupPager runs, because setting the adapter and current item can fire
        // onPageSelected, which uses this view.
        approveRejectView = viewGroup.findViewById(R.id.approve_reject_layout);
        approveRejectView.setApproveRejectListener(approveRejectListener);

        ImageButton leftBtn = new ImageButton(inflater.getContext());
        leftBtn.setImageResource(R.drawable.icn_select_done);
        leftBtn.setId(R.id.action_item_time_header_cancel_button);

        // Any missing key leaves its flag false; CARD_ID and CARD_SUB_INDEX fall back to 0 through
        // the Bundle getters.
        BaseBundle info = getArguments();
        if (info != null) {
            cardId = info.getLong("CARD_ID");
            cardSubIndex = info.getInt("CARD_SUB_INDEX");
            isFromSource = info.getBoolean("FROM", false);
            if (info.containsKey("CARD_IS_PROJECT_BILLING")) {
                isTelvaRo = info.getBoolean("CARD_IS_PROJECT_BILLING");
            }
            if (info.containsKey("IS_FROM_WORKFORCE")) {
                isFromWorkforce = info.getBoolean("IS_FROM_WORKFORCE");
            }
            if (info.containsKey("IS_READ_ONLY")) {
                isReadOnly = info.getBoolean("IS_READ_ONLY");
            }
            if (info.containsKey("IS_APPROVED")) {
                isApproved = info.getBoolean("IS_APPROVED", false);
            }
            if (info.containsKey("BLOCK_MULTIPLE_TIME_CARDS")) {
                blockMultipleCards = info.getBoolean("BLOCK_MULTIPLE_TIME_CARDS", false);
            }
        }

        // Runs after the arguments are read, since the card lookup and the page fragments depend
        // on these fields.
        setupPager();

        return rootView;
    }

    private void setupPager() {
        String title = "";
        if (isTelvaRo) {
            TimeCardBaseActionItem projectCardActionItem = null;
            // Workforce cards are looked up by id; other cards go through findProjectItem, and
            // when opened from a source with no match, the currently selected item is used. A card
            // must be found, because its payload is read without a null check.
            if (isFromWorkforce) {
                projectCardActionItem = ActionItemManager.getInstance().findProjectItemById(cardId);
            } else {
                projectCardActionItem = ActionItemManager.getInstance().findProjectItem(cardId);

                if (isFromSource && projectCardActionItem == null) {
                    projectCardActionItem = (ProjectCardActionItem)ActionItemManager.getInstance().getSelectedItem();
                }
            }

            // A project card gets one page per entry in its project rollup details.
            itemCount = ((TimeCardRollupDetailedProject) projectCardActionItem.payload).data.details.size();
        } else {
            TimeCardActionItem timeCardActionItem = null;
            if (isFromWorkforce) {
                timeCardActionItem = ActionItemManager.getInstance().findTimeItemById(cardId);
            } else {
                timeCardActionItem = ActionItemManager.getInstance().findTimeItem(cardId);
                if (isFromSource && timeCardActionItem == null) {
                    timeCardActionItem = (TimeCardActionItem)ActionItemManager.getInstance().getSelectedItem();
                }
            }
            // A time card's header title is its first and last name; a project card keeps the
            // empty title, which the header then shows.
            title = timeCardActionItem.firstName + " " + timeCardActionItem.lastName;

            // Item type 15 carries a project rollup payload; any other type is read as a daily
            // hourly rollup.
            if (15 == timeCardActionItem.getItemType()) {
                itemCount = ((TimeCardRollupDetailedProject) timeCardActionItem.payload).data.details.size();
            } else {
                TimeCardRollupDetailedDailyHourly dailyRollup = (TimeCardRollupDetailedDailyHourly) timeCardActionItem.payload;
                // A null daily payload leaves itemCount at its previous value, 0 on first setup.
                if (dailyRollup != null) {
                    itemCount = dailyRollup.data.details.size();
                }
            }
        }

        // Uses the child fragment manager, so the pages belong to this fragment.
        TimeCardPagerAdapter adapter = new TimeCardPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Comes after setAdapter, so the starting index applies to the new adapter's pages.
        pager.setCurrentItem(cardSubIndex);
        pager.setPageTransformer(true, new CardPageTransformer());
        adapter.setFragment(this);

        if (title != null) {
            headerView.setTitle(title);
        }
    }

    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener() {
        @Override
        public void onApprove() {
            if (pager != null && pager.getAdapter() != null) {
                // FragmentStatePagerAdapter's instantiateItem returns the fragment already held
                // for that position, so this reaches the page on screen; the instanceof check
                // skips the call for anything else.
                Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (fragment instanceof TimeCardDailyDetailsBaseFragment) {
                    TimeCardDailyDetailsBaseFragment fragmentBase = (TimeCardDailyDetailsBaseFragment) fragment;
                    fragmentBase.onApproveClick();
                }
            }
        }

        @Override
        public void onReject() {
            if (pager != null && pager.getAdapter() != null) {
                Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (fragment instanceof TimeCardDailyDetailsBaseFragment) {
                    TimeCardDailyDetailsBaseFragment fragmentBase = (TimeCardDailyDetailsBaseFragment) fragment;
                    fragmentBase.rejectDetails();
                }
            }
        }
    };

    @Override
    public void onRequestMoreDetails() {
        if (getActivity() != null) {
            // Shows the message that ErrorCodeManager holds under code 762, with an OK button, and
            // only while the fragment is attached to an activity.
            UiUtils.showMessageWithTypeface(getActivity(), ErrorCodeManager.getSharedInstance().getErrorMessage(762), getActivity().getString(R.string.ok), null, "", null, false);
        }
    }

    @Override
    public void setBackgroundUpdate(boolean isUpdating) {
        // Only the end of an update acts: when isUpdating is false the approve and reject buttons
        // are disabled, and starting an update changes nothing here.
        if (!isUpdating) {
            approveRejectView.disableButtons();
        }
    }

    @Override
    public void refreshToolbar() {
        headerView.hideRightView();
    }

    @Override
    public void onLeftClick(View view) {

        // The cancel button id is routed to the current page; any other left click gets the base
        // class behavior.
        if (view.getId() == R.id.action_item_time_header_cancel_button) {
            TimeCardDailyDetailsBaseFragment fragment = (TimeCardDailyDetailsBaseFragment)
                    pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            fragment.onLeftClick(view);
        } else {
            super.onLeftClick(view);
        }
    }

    @Override
    public void setApproveRejectBusy(boolean busy) {
        // The busy flag is passed on as the shown state of the floating view.
        approveRejectView.setShownAnimated(busy);
    }

    @Override
    public void openItemDetails(String url, int itemType) {
        sendMessageBroadcast(url, itemType);
    }

    @Override
    public void onRightClick(View view) {

        // Every right click goes to the current page as rejectFromScreen; this cast assumes the
        // page is a TimeCardDailyDetailsBaseFragment, with no instanceof check as in the listener.
        TimeCardDailyDetailsBaseFragment fragment = (TimeCardDailyDetailsBaseFragment)
                pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());

        fragment.rejectFromScreen();
    }

    @Override
    public void setHeaderTitles(String title, String subTitle) {

        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    @Override
    public void showEditIcon() {
        // The edit icon goes in the header's right slot, which onCreateView and refreshToolbar
        // hide.
        headerView.setRightImage(R.drawable.ic_edit);
    }
}
