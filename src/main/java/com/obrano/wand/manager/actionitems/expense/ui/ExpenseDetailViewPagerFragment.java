/*
 * Hosts a ViewPager of expense detail pages built from the fragment arguments, and keeps the
 * shared header and the floating approve/reject bar in step with the current page. Child pages
 * report back through the listener interfaces, and approve and reject taps are forwarded to
 * whichever page is current. Each page selection is debounced through a handler that refreshes the
 * header 400 ms after the last change. Edit mode is entered from the header's right button and
 * left through the back button, with the current page's approvable flag recording which mode is
 * active. onCreateView must run before onActivityCreated, because it assigns pager and
 * approveRejectView.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.CardPageTransformer;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.expense.ui.adapters.ExpenseDetailPagerAdapter;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.actionitems.ui.views.ApproveRejectFloatingView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

/**
 * Purpose:  {@link Fragment} to manage {@link ViewPager} for {@link ExpenseDetailFragment} objects.
 */

public class ExpenseDetailViewPagerFragment extends ManagerBaseFragment implements ExpenseDetailFragment.StatusListener,
        ManagerBaseFragment.MessageListener, ExpenseDetailFragment.ScrollListener, ExpenseDetailFragment.HeaderListener,
        TimeRollUpFragment.RollUpNestedCallbacks, ExpenseDetailFragment.MessageListener
{

    private ExpenseDetailPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Copied from the arguments by readArguments before the adapter is built.
     */
    private int initialPosition;
    private int fromScreen;
    private int billType;
    private boolean isApproved = false;
    /**
     * When false, the header's right view and the approve/reject bar are always hidden, whatever
     * the status.
     */
    private boolean isEditable;

    private ApproveRejectFloatingView approveRejectView;
    private ImageView editButton;

    /**
     * Every message triggers a header refresh. Returning false also lets the Handler's own
     * handleMessage run, which does nothing for a plain Handler. With no Looper given, the Handler
     * uses the looper of the thread that constructs the fragment.
     */
    private Handler autoAdvanceHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            refreshHeader();
            return false;
        }
    });

    private void scheduleAutoAdvance()
    {
        // Clearing pending messages first makes this a debounce: selections at 0 ms and 200 ms
        // give a single refresh at 600 ms.
        autoAdvanceHandler.removeCallbacksAndMessages(null);
        autoAdvanceHandler.sendEmptyMessageDelayed(0, 400);
    }


    /**
     * {@link ApproveRejectFloatingView.ApproveRejectListener} listener for handling approve/reject events.
     */
    private final ApproveRejectFloatingView.ApproveRejectListener approveRejectListener =
            new ApproveRejectFloatingView.ApproveRejectListener()
            {
                @Override
                public void onApprove()
                {
                    if (pager != null && pager.getAdapter() != null)
                    {
                        // Looks up the page fragment at the current position through the adapter.
                        // The instanceof check skips the call when that page is not an
                        // ExpenseDetailFragment.
                        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                        if (fragment instanceof ExpenseDetailFragment)
                        {
                            ((ExpenseDetailFragment) fragment).approveAndFinish();
                        }
                    }
                }

                @Override
                public void onReject()
                {
                    if (pager != null && pager.getAdapter() != null)
                    {
                        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());

                        if (fragment instanceof ExpenseDetailFragment)
                        {
                            ((ExpenseDetailFragment) fragment).rejectEntry();
                        }
                    }
                }
            };

    public static ExpenseDetailViewPagerFragment newInstance(int position, int from, int billType,
            boolean isApproved, boolean isEditable, String title)
    {
        // Every key is written here, so readArguments never has to fall back to its defaults.
        Bundle bundle = new Bundle(4);
        bundle.putInt("com.obrano.wand.manger_view_pager_position", position);
        bundle.putInt("from", from);
        bundle.putInt("com.obrano.wand.expense_manager_bill_type", billType);
        bundle.putBoolean("com.obrano.wand.manger.expense.is.editable", isEditable);
        bundle.putBoolean("com.obrano.wand.manger.expense.Approved", isApproved);
        bundle.putString("com.obrano.wand.manger.expense.title", title);
        ExpenseDetailViewPagerFragment fragment = new ExpenseDetailViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Must come before the adapter is built, because the adapter takes the fields it fills.
        readArguments();

        pagerAdapter = new ExpenseDetailPagerAdapter(getChildFragmentManager(),
                fromScreen, billType, isApproved, isEditable);
        pager.setAdapter(pagerAdapter);
        // The jump to the initial page happens before the listener is added, so onPageSelected is
        // not called for it. scheduleAutoAdvance is therefore called directly to load the first
        // page's header.
        pager.setCurrentItem(initialPosition);

        scheduleAutoAdvance();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                scheduleAutoAdvance();
                // Hides the bar at once. The delayed refresh then decides from the new page's
                // status whether to show it again.
                approveRejectView.setShownAnimated(false);
            }


            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

    }

    private void hideApproveReject()
    {
        approveRejectView.setShownAnimated(false);
    }

    private void showApproveReject()
    {
        approveRejectView.setShownAnimated(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup collection, Bundle savedInstanceState)
    {
        // The base view is what gets returned. The pager layout is inflated without attaching and
        // handed to createContentView.
        View view = super.onCreateView(inflater, collection, savedInstanceState);

        View pagerLayout = inflater.inflate(R.layout.mgr_action_item_expense_detail_view_pager_layout, collection, false);
        createContentView(pagerLayout);

        pager = pagerLayout.findViewById(R.id.viewPagerLayout);
        approveRejectView = pagerLayout.findViewById(R.id.approve_reject_layout);

        // Kept in a field so showEditButton can reuse it as the header's right view.
        editButton = new ImageView(getContext());
        setHeaderPaddingWithEdit(editButton);
        editButton.setId(R.id.action_item_expense_header_edit_button);

        View cancelButton = new ImageView(getContext());
        setHeaderPaddingWithCancel(cancelButton);
        cancelButton.setId(R.id.action_item_expense_header_cancel_button);

        approveRejectView.setApproveRejectListener(approveRejectListener);

        // Passing true makes the pages draw in reverse order while the card transformer runs.
        pager.setPageTransformer(true, new CardPageTransformer());

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Removes any pending refresh so refreshHeader cannot run after detachment.
        if (autoAdvanceHandler != null)
        {
            autoAdvanceHandler.removeCallbacksAndMessages(null);
            autoAdvanceHandler = null;
        }
    }

    @Override
    public void updateHeader(String title, String subtitle)
    {
        // Child pages call this with ready text. Unlike refreshHeader, no category translation is
        // applied.
        headerView.setTitle(title);
        headerView.setSubTitle(subtitle);
    }

    @Override
    public void onRequestMoreDetails()
    {
        if (getActivity() != null)
        {
            // The dialog is skipped when the fragment has no activity.
            UiUtils.showMessageWithTypeface(getActivity(),
                    ErrorCodeManager.getSharedInstance().getErrorMessage(762),
                    LocalizedStrings.instance.getOkLabel(getContext()),
                    null, "", null, false);
        }

    }

    @Override
    public void showMessage(String message, int type)
    {
        // Messages from child pages are passed on through the base class broadcast.
        sendMessageBroadcast(message, type);
    }

    @Override
    public void setStatus(String status)
    {
        // Decision table: when editable, an Approved or Rejected status shows the edit button and
        // hides the bar, and any other status removes the right view and shows the bar. When not
        // editable, both are hidden. The status must be non-null, because equals is called on it.
        if (isEditable)
        {
            if (status.equals("Approved") || status.equals("Rejected"))
            {
                showEditButton();
                hideApproveReject();
            }
            else
            {
                hideRightButton();
                showApproveReject();
            }
        }
        else
        {
            hideRightButton();
            hideApproveReject();
        }
    }

    @Override
    public void setBackgroundUpdate(boolean isBackground)
    {
        // Only false acts, disabling the bar's buttons. true leaves them in whatever state they
        // are in.
        if (!isBackground)
        {
            approveRejectView.disableButtons();
        }
    }

    @Override
    public void onMessage(String message)
    {
        TextUtils.isEmpty(message);
    }

    @Override
    public void expandHeader()
    {
        // Driven by the page's scrolling: an expanded header hides the bar and a collapsed header
        // shows it. Neither checks isEditable or the status.
        approveRejectView.setShownAnimated(false);
    }

    @Override
    public void collapseHeader()
    {
        approveRejectView.setShownAnimated(true);
    }


    /**
     * Purpose: set up header with the passed in values.
     *
     * @param title    title {@link String} to display as the header title.
     * @param subTitle subtitle {@link String} to display as the header subtitle.
     */
    private void setHeader(final String title, final String subTitle)
    {
        headerView.setTitle(title);
        headerView.setSubTitle(subTitle);
    }

    /**
     * Purpose:  shows the edit icon on the header view.
     */
    private void showEditButton()
    {
        editButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));

        headerView.setRightCustomView(editButton);
    }

    /**
     * Purpose:  hides the edit icon on the header view.
     */
    private void hideRightButton()
    {
        headerView.hideRightView();
    }

    /**
     * Purpose:  refreshes header.
     */
    private void refreshHeader()
    {
        ExpenseDetailFragment expenseDetailFragment = (ExpenseDetailFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());

        if (isEditable)
        {
            if (expenseDetailFragment != null && expenseDetailFragment.entry != null)
            {
                String date = expenseDetailFragment.entry.date;
                String category = expenseDetailFragment.entry.category;
                category = translateCategory(category);

                setHeader(category, date);

                if (expenseDetailFragment.entry.status.equals("Approved") ||
                        expenseDetailFragment.entry.status.equals("Rejected"))
                {
                    showEditButton();
                    hideApproveReject();
                }
                else
                {
                    hideRightButton();
                    showApproveReject();
                }
            }
        }
        else
        {
            hideRightButton();
            hideApproveReject();
        }
    }

    @Override
    public void onRightClick(View customView)
    {
        // Logs an analytics event before switching the current page into edit mode.
        super.onRightClick(customView);
        logEvent("Approval Expenses Detail", "Edit Button Tapped", null);
        startEditing();
    }

    @Override
    protected void onBackButton(View view)
    {
        ExpenseDetailFragment expenseDetailFragment = (ExpenseDetailFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
        // The approvable flag is set by showCloseButton when editing starts. While it is set, Back
        // leaves edit mode by restoring the header and back icon and clearing the flag, instead of
        // navigating away.
        if (expenseDetailFragment.isApprovable())
        {
            refreshHeader();
            headerView.setLeftImage(R.drawable.ic_toolbar_back);
            expenseDetailFragment.setApprovable(false);
        }
        else
        {
            super.onBackButton(view);
        }
    }

    /**
     * Purpose: start editing the current expense.
     */
    private void startEditing()
    {
        // Marks the page as editing and refreshes its status views. The header then drops the edit
        // button and swaps the back icon for the done icon.
        ExpenseDetailFragment expenseDetailFragment = (ExpenseDetailFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
        if (expenseDetailFragment != null)
        {
            expenseDetailFragment.editMode = true;
            expenseDetailFragment.refreshStatusViews(true);
        }
        hideRightButton();
        showCloseButton();
    }

    /**
     * Purpose: shows the close icon on the header view.
     */
    private void showCloseButton()
    {
        ExpenseDetailFragment expenseDetailFragment = (ExpenseDetailFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());

        // The done icon on the left stays paired with approvable being true, and onBackButton
        // undoes both together.
        headerView.setLeftImage(R.drawable.icn_select_done);
        expenseDetailFragment.setApprovable(true);

    }

    /**
     * Purpose: reads the pager settings from the fragment arguments.
     */
    private void readArguments()
    {
        // The arguments must have been set, as newInstance does, otherwise this is null. Absent
        // ints default to 0 and absent booleans to false.
        Bundle arguments = getArguments();

        initialPosition = arguments.getInt("com.obrano.wand.manger_view_pager_position");
        fromScreen = arguments.getInt("from");
        billType = arguments.getInt("com.obrano.wand.expense_manager_bill_type");
        isEditable = arguments.getBoolean("com.obrano.wand.manger.expense.is.editable");
        if (billType == 5)
        {
            String customCategoryName = arguments.getString("com.obrano.wand.manger.expense.title");
        }
        isApproved = arguments.getBoolean("com.obrano.wand.manger.expense.Approved", false);
    }

    /**
     * Purpose: sets paddings for the cancel icon on the header view.
     */
    private void setHeaderPaddingWithCancel(View cancelButton)
    {
        // Each value is scaled by density and then truncated to an int.
        cancelButton.setPadding(
                (int) UiUtils.scaleByDensity(17, getContext()),
                (int) UiUtils.scaleByDensity(17, getContext()),
                (int) UiUtils.scaleByDensity(13, getContext()),
                (int) UiUtils.scaleByDensity(14, getContext()));
    }

    /**
     * Purpose: sets paddings for the edit icon on the header view.
     */
    private void setHeaderPaddingWithEdit(View editButton)
    {
        // The left padding is zero, unlike the cancel button's padding.
        editButton.setPadding(
                0,
                (int) UiUtils.scaleByDensity(17, getContext()),
                (int) UiUtils.scaleByDensity(17, getContext()),
                (int) UiUtils.scaleByDensity(14, getContext()));
    }

    /**
     * Purpose: maps an expense category name to its localized label.
     */
    private String translateCategory(String categoryStr)
    {
        // Eleven category names are matched without regard to case. For example, "MEALS" becomes
        // the localized meals label, while "Fuel" or null is returned unchanged.
        String temp = categoryStr; // leave string as-is if we don't have a translation.

        if ("Auto".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.getAutoCategory(getContext());
        }
        else if ("Communications".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedStrings.getCommunicationsCategory(getContext());
        }
        else if ("Miscellaneous".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.getMiscellaneous(getContext());
        }
        else if ("Meals".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.getMeals(getContext());
        }
        else if ("Entertainment".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.entertainment(getContext());
        }
        else if ("Auto Mileage".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.autoMileage(getContext());
        }
        else if ("Lodging".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.lodging(getContext());
        }
        else if ("Travel Fare".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.getTravelFare(getContext());
        }
        else if ("Personal Calls".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.getPersonalCalls(getContext());
        }
        else if ("Parking".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.instance.getParkingCategory(getContext());
        }
        else if ("Tolls".equalsIgnoreCase(categoryStr))
        {
            temp = LocalizedLabels.instance.tollLabel(getContext());
        }


        return temp;
    }

    public void goToNextPage()
    {
        if (pager != null)
        {
            // Smooth-scrolls to the next page. ViewPager clamps an index past the last page, so on
            // the last page nothing moves. A real page change goes through onPageSelected and so
            // triggers the delayed header refresh.
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }
}
