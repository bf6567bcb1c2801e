/*
 * Shows a swipeable pager of time roll-up pages for one project, with a select-all checkbox or
 * edit button in the header and a floating approve/reject bar. onCreateView inflates the layout,
 * builds the header controls, reads the fragment arguments and calls setupPager, which opens the
 * pager at the project's index. Child pages call back through the callback interfaces to set
 * header text, switch the header's right control, and move the pager forward or back. Header
 * clicks and approve/reject taps go to the page at the current position. Each page change hides
 * the bar and, after a short delay, clears selection on nearby pages and refreshes the current
 * page's buttons.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorCodeManager;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

public class TimeCardRollupSlidePagerFragment extends ManagerBaseFragment implements ViewPager.OnPageChangeListener, TimeRollUpFragment.RollUpParentCallbacks,
        AllActionItemsDetailViewPagerAdapter.DetailPagerListener, TimeRollUpFragment.RollUpNestedCallbacks
{
    /**
     * Assigned in onCreateView; the callbacks and listeners below assume it is set.
     */
    private ViewPager pager;
    private ApproveRejectFloatingView approveRejectView;

    private CheckBox selectAllCheckBox;

    private ImageButton editButton;

    /**
     * Stays null until setupPager succeeds, which is why the refresh and uncheck helpers check it
     * first.
     */
    private RollUpPagerAdapter pagerAdapter;

    // Resets the selection on the current and neighbouring pages, then refreshes the current page
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uncheckAdjacentPages();
            refreshCurrentPage();
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    private void setupPager(long projectId, int typeFrom, String rollUpType)
    {
        pagerAdapter = new RollUpPagerAdapter(getChildFragmentManager(), typeFrom, projectId, rollUpType);

        int items = pagerAdapter.getCount();

        pager.setAdapter(pagerAdapter);
        // The listener is registered before the jump below, so when the starting index differs
        // from the first page, that jump also goes through onPageSelected and schedules the
        // selection reset.
        pager.addOnPageChangeListener(this);

        // The index comes from ActionItemManager's list for this project id, so the pager opens on
        // that project's page.
        int selectedIndex = ActionItemManager.getInstance().indexOfTimeItem(projectId);

        pager.setPageTransformer(true, new CardPageTransformer());

        pager.setCurrentItem(selectedIndex, true);
    }

    @Override
    public void showMessage2(String msg, int icon)
    {
        sendMessageBroadcast(msg, icon);
    }

    /**
     * Codes map to the header's right side: 100 shows the select-all checkbox, 200 the edit
     * button, 300 hides it; any other value only resets the left icon.
     */
    @Override
    public void setNavigationState(int state)
    {
        headerView.setLeftImage(R.drawable.ic_toolbar_back);

        if (state == 100)
        {
            headerView.setRightCustomView(selectAllCheckBox);
        }
        else if (state == 300)
        {
            headerView.hideRightView();
        }
        else if (state == 200)
        {
            headerView.setRightCustomView(editButton);
        }
    }

    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener = new ApproveRejectFloatingView.ApproveRejectListener()
    {
        @Override
        public void onApprove()
        {
            if (pager != null && pager.getAdapter() != null)
            {
                // The page object for the current position is looked up through instantiateItem;
                // anything that is not a TimeRollUpFragment is ignored.
                Fragment item = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (item instanceof TimeRollUpFragment)
                    ((TimeRollUpFragment) item).showApproveDialog();
            }
        }

        @Override
        public void onReject()
        {
            if (pager != null && pager.getAdapter() != null)
            {
                Fragment item = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (item instanceof TimeRollUpFragment)
                    ((TimeRollUpFragment) item).showRejectDialog();
            }
        }
    };

    /**
     * Only the select-all checkbox state is changed here; the pager itself is not touched.
     */
    @Override
    public void setSwipeEnabled(boolean state)
    {
        selectAllCheckBox.setChecked(state);
    }

    @Override
    public void onPageChanged()
    {
        // ViewPager clamps the index, so on the last page this stays put.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onRequestMoreDetails()
    {
        // Shows error message 762 with an OK button; nothing is shown while the fragment has no
        // activity.
        if (getActivity() != null)
            UiUtils.showMessageWithTypeface(getActivity(), ErrorCodeManager.getSharedInstance().getErrorMessage(762), getActivity().getString(R.string.ok), null, "", null, false);
    }

    @Override
    public void setCheckMode(boolean isChecking)
    {
        // Only entering check mode changes the header; false leaves it as it is.
        if (isChecking)
        {
            headerView.hideRightView();
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
        }
    }

    @Override
    public void setActionsVisible2(final boolean isVisible)
    {
        approveRejectView.setShownAnimated(isVisible);
    }

    @Override
    public void setBackgroundUpdate(boolean isOnline)
    {
        // Going offline disables the buttons; coming back online does not re-enable them here.
        if (!isOnline)
            approveRejectView.disableButtons();
    }

    @Override
    public void setFooterText(String setFooterText)
    {
        headerView.setSubTitle(setFooterText);
    }

    @Override
    public void setHeaderText(String setHeaderText)
    {
        headerView.setTitle(setHeaderText);
    }

    @Override
    public void onPageEmpty()
    {
        // At the first page the index -1 is clamped to 0, so the pager stays on it.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup contentView = null;
        try
        {
            contentView = (ViewGroup) inflater.inflate(R.layout.mgr_action_item_time_daily_viewpager, container, false);

            // The returned view comes from the base class; the inflated layout is handed over
            // through createContentView.
            createContentView(contentView);

            pager = contentView.findViewById(R.id.pager);
            approveRejectView = contentView.findViewById(R.id.approve_reject_layout);
            approveRejectView.setApproveRejectListener(approveRejectListener);

            // Header controls are built in code and given ids so onRightClick can tell them apart
            // by getId.
            selectAllCheckBox = new CheckBox(inflater.getContext());
            selectAllCheckBox.setButtonDrawable(R.drawable.action_item_select_all_checkbox_selector);
            selectAllCheckBox.setId(R.id.action_item_time_header_checkbox);
            editButton = new ImageButton(inflater.getContext());
            editButton.setImageResource(R.drawable.ic_edit);
            editButton.setBackgroundColor(Color.TRANSPARENT);
            editButton.setId(R.id.action_item_time_header_edit_button);

            final Bundle args = getArguments();

            long projectId = 0;
            int from = 0;
            String timeCardType = "";

            // Without arguments the pager opens with project id 0 and from 0.
            if (args != null)
            {
                projectId = args.getLong("com.obrano.wand.manger_rollup_id");
                from = args.getInt("from");
                timeCardType = args.getString("com.obrano.wand.manger_rollup_time_card_type");
            }
            setupPager(projectId, from, timeCardType);
        }
        catch (Exception e)
        {
            // If setup throws, the layout is still passed on (null if inflation itself failed) and
            // the error is logged.
            createContentView(contentView);
            Logger.info("Exception1", "TimeCardRollupSliderPagerFragment - initPager", e);
        }

        return v;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Runs on every scroll frame, so the keyboard is dismissed as soon as a swipe starts.
        UiUtils.hideKeyboard(getContext(), pager);
    }

    @Override
    public void onPageSelected(int position)
    {
        approveRejectView.setShownAnimated(false);
        // Removing pending messages before posting means quick swipes run only one reset, 400 ms
        // after the last page is selected; two swipes 200 ms apart give a single reset.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    @Override
    public void onLeftClick(View button)
    {
        //Check if time rollup is in edit mode and back was pressed. We need to stop editing and reset the page
        TimeRollUpFragment timeRollUpFragment = (TimeRollUpFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // In edit mode, back leaves edit mode instead of leaving the screen.
        if (timeRollUpFragment.isEditing())
        {
            handler.removeCallbacksAndMessages(null);
            // The message is queued, so the reset and refresh run after this method has turned
            // editing off.
            handler.sendEmptyMessage(0);
            timeRollUpFragment.setEditing(false);
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
            return;
        }
        super.onLeftClick(button);
    }

    @Override
    public void refreshParent()
    {
        // Makes the pager re-read the adapter's count and pages after a child changes the data.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick(View button)
    {
        switch (button.getId())
        {
            case R.id.action_item_time_header_checkbox:
                TimeRollUpFragment fragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
                // Passes the checkbox's state at the time of the click so the page selects or
                // clears all its items.
                fragment.setSelectionMode(true, selectAllCheckBox.isChecked());
                break;
            case R.id.action_item_time_header_edit_button:
                TimeRollUpFragment editFragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
                // Edit mode puts the checkbox on the right and a done icon on the left; back in
                // onLeftClick leaves edit mode.
                editFragment.setEditMode(true);
                headerView.setRightCustomView(selectAllCheckBox);
                headerView.setLeftImage(R.drawable.icn_select_done);
                break;
        }
    }

    /**
     * Turns off selection on the current page and clears the header checkbox, then does the same
     * for the next and previous pages when they exist; on page 0 of 3 only pages 0 and 1 are
     * reset.
     */
    public void uncheckAdjacentPages()
    {
        if (pagerAdapter != null)
        {
            TimeRollUpFragment currentFragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
            if (currentFragment != null)
            {
                selectAllCheckBox.setChecked(false);
                currentFragment.setSelectionMode(false, false);
            }

            int nextPage = pager.getCurrentItem() + 1;
            if (nextPage < pagerAdapter.getCount())
            {
                TimeRollUpFragment nextFragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, nextPage);
                if (nextFragment != null)
                    nextFragment.setSelectionMode(false, false);
            }

            int previousPage = pager.getCurrentItem() - 1;
            if (previousPage >= 0)
            {
                TimeRollUpFragment previousFragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, previousPage);
                if (previousFragment != null)
                    previousFragment.setSelectionMode(false, false);
            }
        }
    }

    /**
     * Asks only the current page to refresh its buttons.
     */
    public void refreshCurrentPage()
    {
        if (pagerAdapter != null)
        {
            TimeRollUpFragment currentFragment = (TimeRollUpFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
            if (currentFragment != null)
                currentFragment.refreshButtons();
        }
    }
}
