/*
 * Hosts the add-expense screen for one engagement as a two-tab pager, with travel and other
 * expenses, taking the engagement id from the fragment arguments. onCreate reads the id, and
 * onCreateView builds the header and both tabs. onViewCreated then checks the engagement through
 * EngagementManager; any failed check shows an empty view or a dialog and stops there. When the
 * engagement passes, it attaches the tab listener and builds the pager adapter, first fetching
 * expense categories if ExpenseManager holds none. The chosen tab is saved in PreferenceStore and
 * also sets ExpenseManager's offlineMode flag.
 */
package com.obrano.wand.worker.expense.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.LoginHelpDeskFragment;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBasePagerFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.ui.adapters.AddExpenseTypePagerAdapter;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import app.engagement2.EngagementManager;
import expense.ExpenseManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

public class AddExpensePagerFragment extends WorkerBasePagerFragment {

    /**
     * Engagement id from the arguments; every check and the category request use it, and a null id
     * fails validation.
     */
    private String engagementId;


    /**
     * Puts the engagement id and the last selected end date into the argument bundle under fixed
     * keys; onCreate reads back only the id.
     */
    public static AddExpensePagerFragment newInstance(String engagementId, String lastSelectedEndDate) {
        Bundle args = new Bundle();
        args.putString("com.obrano.wand.WORKER_ENGAGEMENT_ID", engagementId);
        args.putString("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", lastSelectedEndDate);
        AddExpensePagerFragment fragment = new AddExpensePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab listener and adapter are set up only for a valid engagement, so a rejected one
        // leaves the pager empty behind its dialog.
        if (validateEngagement()) {

            setupTabListener();

            // Categories are fetched only when the manager exists but holds no list; when the
            // manager itself is null, the adapter is built straight away.
            if (expense.ExpenseManager.getInstance() != null && expense.ExpenseManager.getInstance().categoryList == null)
                loadExpenseCategories();
            else
                setupPagerAdapter();
        }
    }

    /**
     * Runs the checks in a fixed order and returns on the first failure, each with its own UI. No
     * id or no cached engagements gives the empty view, and a project gives a message dialog. An
     * invoice engagement that disallows expenses gives the not-supported dialog, and any
     * non-invoice engagement gives the help-desk error dialog. Missing required dates give the
     * help-desk confirm. Only an invoice engagement that allows expenses and has its dates passes.
     */
    private boolean validateEngagement() {

        if (engagementId == null || EngagementManager.sharedInstance() == null || EngagementManager.sharedInstance().getEngagementsById() == null || EngagementManager.sharedInstance().getEngagementsById().size() <= 0) {
            showEmptyView(getString(R.string.no_engagement_alert), R.drawable.ic_engagement_alert);
            return false;
        }

        EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getEngagementById(engagementId);

        if (EngagementManager.isProject(engagement)) {
            showAlertDialog();
            return false;
        }

        if (EngagementManager.isInvoice(engagement)) {
            if (!engagement.isAddExpenseAllowed) {
                showNotSupportedDialog();
                return false;
            }
        }
        else {
            showEngagementErrorDialog();
            return false;
        }

        if (!EngagementManager.hasRequiredDates(engagement)) {
            showConfirmDialogForHelpDesk();
            return false;
        }

        return true;

    }


    private void setupPagerAdapter() {
        // Guards against the category callback arriving after the fragment is detached, when
        // getChildFragmentManager would throw.
        if(isAdded()) {
            setPagerAdapter(new AddExpenseTypePagerAdapter(getChildFragmentManager(), engagementId));
            // Reopens the tab chosen last time, as saved by the tab listener.
            setCurrentPage(PreferenceStore.getInstance(getActivity()).getWorkerExpenseTypeSelected());
        }
    }

    private void setupTabListener() {
        setTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentPage(tab.getPosition());

                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    UiUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
                }
                // Saving the position lets setupPagerAdapter and getSelectedMenuItem restore it
                // later.
                PreferenceStore.getInstance(getActivity()).setWorkerExpenseTypeSelected(tab.getPosition());
                // Tab 0 is travel, tab 1 is other expenses
                switch (tab.getPosition()) {
                    case 0:
                        logEvent("Worker Add Expense Page","Add expense of type travel tapped", "");
                        // Travel switches ExpenseManager into offline mode and the other tab turns
                        // it off; any other position leaves the flag as it was.
                        ExpenseManager.getInstance().offlineMode = true;
                        break;
                    case 1:
                        logEvent("Worker Add Expense Page","Add expense of type other tapped", "");
                        ExpenseManager.getInstance().offlineMode = false;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        addPageChangeListener();
    }

    private void setupHeader() {

        pageHeader.setTitle(LocalizedLabels.INSTANCE.getAddExpenseLabel(requireContext()));

        pageHeader.setLeftImage(R.drawable.ic_back);
        addTab(LocalizedLabels.INSTANCE.getTravelLabel(requireContext()));
        addTab(LocalizedLabels.INSTANCE.getOtherPn(requireContext()));
    }

    @Override
    public int getSelectedMenuItem() {
        // Menu item 4 while on travel, 3 while on other expenses
        if(getPagerAdapter() != null) {
            // instantiateItem yields the page fragment at the current position, so its type
            // decides the menu item.
            Fragment fragment = (Fragment) getPagerAdapter().instantiateItem(getViewPager(), getCurrentPosition());
            if (fragment instanceof TravelTripDetailsFragment) {
                return 4;
            } else if (fragment instanceof OtherExpenseFragment) {
                return 3;
            }
        }
        // Without an adapter, the saved tab decides: a stored 1 gives 3 and a stored 0 gives 4.
        return PreferenceStore.getInstance(getActivity()).getWorkerExpenseTypeSelected() != 0 ? 3 : 4;
    }

    private void loadExpenseCategories() {
        // With no network, no request is made and the adapter is not set up here.
        if (isNetworkAvailable()) {
            showProgress();
            // Integer.valueOf throws NumberFormatException if the id is not numeric. This class's
            // name is passed as a further argument to the request.
            expense.ExpenseManager.getInstance().loadCategories(getActivity().getApplication(), Integer.valueOf(engagementId), this.getClass().getName(), new ErrorMessages.ResultCallback2<ExpenseCategoryList>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    hideProgress();
                    showError(error);
                }

                @Override
                public void onSuccess(ExpenseCategoryList result) {
                    hideProgress();
                    // The adapter is built only after the categories arrive, so pages created from
                    // it can read the loaded list.
                    setupPagerAdapter();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            engagementId = args.getString("com.obrano.wand.WORKER_ENGAGEMENT_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // pageHeader is used only after super.onCreateView has run, hence setupHeader comes
        // second.
        View retval= super.onCreateView(inflater, container, savedInstanceState);
        setupHeader();
        return retval;
    }

    @Override
    public boolean shouldConfirmExit() {
        // Asks the visible page. A travel page asks for confirmation when its form is not empty,
        // and an other-expense page when it has unsaved changes. Any other page, or no adapter
        // yet, exits without asking.
        if(getPagerAdapter() != null) {
            Fragment currentFragment = (Fragment) getPagerAdapter().instantiateItem(getViewPager(), getCurrentPosition());
            if (currentFragment instanceof TravelTripDetailsFragment) {
                return !((TravelTripDetailsFragment) currentFragment).isFormEmpty();
            } else if (currentFragment instanceof OtherExpenseFragment) {
                return ((OtherExpenseFragment) currentFragment).hasUnsavedChanges();
            }
        }
        return false;
    }

    private void showConfirmDialogForHelpDesk() {
        // Shown when the engagement lacks required dates. The positive button opens the help-desk
        // screen over android.R.id.content, and the negative button leaves this screen.
        UiUtils.showConfirmDialog(getActivity(),
                "", LocalizedLabels.INSTANCE.getWorkCalendarHelpdeskError(getContext()), getString(R.string.contact_helpdesk_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentNavigator.addFragmentWithTransition(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
                    }
                }, getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }, false);
    }

    private void showNotSupportedDialog() {

        UiUtils.showMessageNoNegative(getActivity(),
                getString(R.string.alert_message_expense_entry_not_supported_for_this_engagement),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }, false);

    }


    private void showEngagementErrorDialog() {

        // The message text comes from ErrorCodeManager, looked up by numeric code.
        String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(729);

        UiUtils.showConfirmDialog(getActivity(),
                "", msg, getString(R.string.contact_helpdesk_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentNavigator.addFragmentWithTransition(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
                    }
                }, getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }, false);
    }

    /**
     * Shown for project engagements; its only button leaves the screen.
     */
    private void showAlertDialog() {

        String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(463);

        UiUtils.showMessageNoNegative(getActivity(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        }, false);

    }

}
