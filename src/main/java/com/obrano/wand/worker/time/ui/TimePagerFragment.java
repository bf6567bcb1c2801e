/*
 * Hosts the time-entry pager with a save button and a submit button, and guards page changes while
 * edits are pending. Its public mode methods set the hasUnsavedChanges and locked flags, the
 * visibility and styling of both buttons, and the pager's swipe action. While hasUnsavedChanges is
 * set, goToNextPage, goToPreviousPage and interrupted swipes handled by PageScrollListener all go
 * through showConfirmDialog before moving. A save click either triggers back handling or is passed
 * to the fragment of the current page, and a fragment result posted under
 * SAVE_SUBMIT_BUTTON_CONTROLS restyles both buttons. initViews, run from onCreateView, must come
 * before any method that touches the buttons or the pager.
 */
package com.obrano.wand.worker.time.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.ViewPager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.ShakingButton;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.time.ui.adapters.PagerAdapter;
import com.obrano.wand.worker.time.ui.views.TimeCustomViewPager;

import app.labels.LocalizedLabels;

public abstract class TimePagerFragment extends WorkerBaseFragment implements ShakingButton.ClickListener {

    /**
     * Package-visible so PageScrollListener and DiscardAndMoveListener can reach the pager. mPager
     * is null until initViews runs, and mAdapter until setAdapterAndPage runs.
     */
    PagerAdapter mAdapter;
    TimeCustomViewPager mPager;
    private ShakingButton saveButton, submitButton;
    /**
     * The last dialog built by showConfirmDialog, kept so that no new dialog is shown while it is
     * still on screen.
     */
    private AlertDialog dialog;
    /**
     * Read only when submit-pending is turned off; a positive value brings the submit button back.
     */
    long totalTime;
    int viewMode;
    /**
     * hasUnsavedChanges gates the confirm dialog on page moves and is what shouldConfirmExit
     * returns. Together with locked, it decides whether a save click leaves the screen or is
     * passed to the current page.
     */
    boolean locked, hasUnsavedChanges;


    /**
     * Also constrains the save button to the parent's end, so it no longer leaves room for the
     * hidden submit button.
     */
    private void hideSubmitButton() {
        submitButton.setVisibility(View.GONE);
        setSaveButtonLayout(false);
    }

    private void initViews(View rootView) {
        mPager = rootView.findViewById(R.id.worker_time_viewpager);
        pageHeader.setTitle(LocalizedLabels.instance.getEnterTime(rootView.getContext()));
        saveButton = rootView.findViewById(R.id.btn_timecard_save);
        submitButton = rootView.findViewById(R.id.btn_timecard_submit);
        saveButton.setBackgroundResource(R.drawable.worker_time_save_btn_selector);
        pageHeader.setLeftImage(getLeftImageRes());

        saveButton.setShakingButtonClickListener(this);
        submitButton.setShakingButtonClickListener(this);

        hideSaveButton();

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // a result posted under this key restyles both buttons. A missing DISABLE_SAVE_SUBMIT flag
        // counts as false and gives the saved and submitted styling.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("SAVE_SUBMIT_BUTTON_CONTROLS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                boolean disable = result.getBoolean("DISABLE_SAVE_SUBMIT", false);
                if (disable) {
                    updateSubmitButtonDisabled();
                    updateSaveButton();
                } else {
                    updateSaveButtonSaved();
                    updateSubmitButtonSubmitted();
                }
            }
        });
    }

    protected abstract int getLeftImageRes();

    /**
     * Runs on a save click. With nothing pending and no lock, it triggers the activity's back
     * handling. Otherwise it asks the adapter for the fragment at the current position and has it
     * save or refresh, depending on its container type; pages of any other type get no action.
     */
    private void handleBackPress() {
        if (!hasUnsavedChanges && !locked)
            getActivity().onBackPressed();
        else {
            Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
            //check if theres child listing & child detail on view
            if (current instanceof TimeListingContainerFragment) {
                ((TimeListingContainerFragment) current).saveChildListing();
            } else if (current instanceof TimeHourlyDetailContainerFragment) {
                ((TimeHourlyDetailContainerFragment) current).refreshDayDetail();
            } else if (current instanceof TimeDaily1DetailContainerFragment) {
                ((TimeDaily1DetailContainerFragment) current).refreshChildDetail();
            }
        }
    }

    /**
     * Acts only when the current page is a TimeListingContainerFragment; on any other page a
     * submit click does nothing.
     */
    private void submitCurrentPage() {
        Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        //check if theres child listing on view
        if (current instanceof TimeListingContainerFragment) {
            TimeListingContainerFragment timeListingContainerFragment = (TimeListingContainerFragment) current;
            timeListingContainerFragment.submitChildListing();
        }
    }


    /**
     * Each time the save button is shown, it is also restyled with state 3 and the text from
     * getStatusText.
     */
    private void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
        updateSaveButtonSaved();
    }





    /**
     * Static bridge used by the page-change listener set up in setAdapterAndPage.
     */
    static void hideKeyboardFor(TimePagerFragment activity, View editText) {
        activity.hideKeyboard(editText);
    }

    void resetSaveButton() {
        saveButton.setState(1, LocalizedLabels.instance.getEnterRequiredFields(saveButton.getContext()), getActivity(), 0);
    }



    /**
     * Places the save button either beside the submit button or stretched to the parent's end; -1
     * clears the other end constraint, so only one is active. The margin is scaled by density: on
     * a screen with density 3.0, 3.0 * 2 gives 6 px. Does nothing before the button exists or when
     * it has no layout params.
     */
    private void setSaveButtonLayout(boolean hasSubmit) {
        if (saveButton != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) saveButton.getLayoutParams();
            if (params != null) {
                if (hasSubmit) {
                    params.endToStart = R.id.btn_timecard_submit;
                    params.endToEnd = -1;
                    // 2dp right margin next to the submit button, scaled to device density
                    params.rightMargin = (int) (getResources().getDisplayMetrics().density * 2);
                } else {
                    params.endToStart = -1;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.rightMargin = 0;
                }
                saveButton.setLayoutParams(params);
            }
        }
    }

    /**
     * Skipped when the fragment has no activity, the activity is finishing, or no view is given,
     * since the window token comes from that view.
     */
    private void hideKeyboard(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Refreshing only hides the save button, so each page change leaves it hidden until a mode
     * method shows it again.
     */
    static void refreshButtons(TimePagerFragment activity) {
        activity.hideSaveButton();
    }

    private void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Hiding submit also puts it in the disabled state. The save button's constraints follow, so
     * it only leaves room while submit is shown.
     */
    public void setSubmitVisible(boolean visible) {
        submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
            updateSubmitButtonSubmitted();
        else {
            updateSubmitButtonDisabled();
        }
        setSaveButtonLayout(visible);
    }

    /**
     * The save button goes through handleBackPress, so a save click with nothing pending and no
     * lock closes the screen.
     */
    @Override
    public void onButtonClick(ShakingButton shakingBtn) {
        if (shakingBtn == saveButton) {
            handleBackPress();
        } else if (shakingBtn == submitButton) {
            submitCurrentPage();
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public int getSelectedMenuItem() {
        return 1;
    }

    /**
     * Clears the pending flag, so page moves stop asking for confirmation. Every method here that
     * sets hasUnsavedChanges to true also sets swipe action 112, and the paths that clear it set
     * 111.
     */
    public void showViewMode() {
        hideSaveButton();
        hideSubmitButton();
        hasUnsavedChanges = false;
        mPager.setSwipeAction(111);
    }

    public void showEditMode() {
        showSaveButton();
        hasUnsavedChanges = true;
        locked = false;
        mPager.setSwipeAction(112);
    }

    /**
     * Disabling only resets the swipe action; the save button and hasUnsavedChanges are left as
     * they were.
     */
    public void setSaveEnabled(boolean enabled) {
        if (enabled) {
            showSaveButton();
            saveButton.setText(LocalizedLabels.instance.getSaveButtonText(saveButton.getContext()));
            hasUnsavedChanges = true;
            mPager.setSwipeAction(112);
        } else {
            mPager.setSwipeAction(111);
        }
    }

    /**
     * While pending, the save button carries the submit label and the real submit button is
     * hidden. When pending ends, save is hidden and submit shows only for a positive totalTime: 0
     * hides and disables it, 90 shows it in state 3.
     */
    public void setSubmitPending(boolean pending) {
        if (pending) {
            showSaveButton();
            hideSubmitButton();
            saveButton.setText(LocalizedLabels.instance.getSubmit2(getContext()));
            hasUnsavedChanges = true;
            mPager.setSwipeAction(112);
        } else {
            mPager.setSwipeAction(111);
            hideSaveButton();
            setSubmitVisible(totalTime > 0);
        }
    }


    /**
     * submit changes visibility only when isSubmitPending is true. The save text is set even when
     * the button has just been hidden, and the fragment always ends unlocked with pending changes.
     */
    public void applyButtonState(boolean submit, boolean isSubmitPending, boolean isRtEnabled) {
        if (isSubmitPending) setSubmitVisible(submit);
        if (!isRtEnabled)
            hideSaveButton();
        saveButton.setText(LocalizedLabels.instance.getSaveButtonText(saveButton.getContext()));
        hasUnsavedChanges = true;
        locked = false;
        mPager.setSwipeAction(112);
    }

    /**
     * Unlike showEditMode, this also shows submit, which pulls the save button next to it.
     */
    public void enableEditing() {
        showSaveButton();
        setSubmitVisible(true);
        hasUnsavedChanges = true;
        locked = false;
        mPager.setSwipeAction(112);
    }

    /**
     * A click handled by the base class also closes the soft keyboard for the clicked view.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        hideKeyboard(view);
    }

    /**
     * The inflated layout is not what gets returned: it goes to wrapWithDrawer and initViews, and
     * the view from the base class is returned. initViews must run after inflation because it
     * looks up the pager and buttons in rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View ul = super.onCreateView(inflater, container, bundle);
        View rootView = inflater.inflate(R.layout.worker_time_pager_fragment, container, false);

        wrapWithDrawer(rootView);

        initViews(rootView);

        return ul;
    }

    /**
     * With pending changes, the move waits for the dialog: confirm moves one page on and then
     * clears the flag, while cancel only closes the dialog. The index is not checked here, because
     * ViewPager clamps it to the adapter's range.
     */
    public void goToNextPage() {
        if (mPager != null) {
            if (hasUnsavedChanges) {
                this.showConfirmDialog(getActivity(), LocalizedLabels.instance.getUnsavedDataAlert(getActivity()),
                        (dialog, which) -> {
                            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                            hasUnsavedChanges = false;
                            mPager.setSwipeAction(111);
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Mirrors goToNextPage one page back, except that the flag and swipe action are reset before
     * the move rather than after it.
     */
    public void goToPreviousPage() {
        if (mPager != null) {
            if (hasUnsavedChanges) {
                this.showConfirmDialog(getActivity(), LocalizedLabels.instance.getUnsavedDataAlert(getActivity()),
                        (dialog, which) -> {
                            dialog.dismiss();
                            hasUnsavedChanges = false;
                            mPager.setSwipeAction(111);
                            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });

            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        }
    }

    void updateSaveButton() {
        saveButton.setState(2, getStatusText(),
                getActivity(), R.drawable.worker_time_save_btn_selector);
    }

    /**
     * Follows hasUnsavedChanges alone, so a locked screen with nothing pending does not ask before
     * exiting.
     */
    @Override
    public boolean shouldConfirmExit() {
        return hasUnsavedChanges;
    }
    void updateSubmitButtonDisabled() {
            submitButton.setState(2, LocalizedLabels.instance.getSubmit2(submitButton.getContext()),
                    getActivity(), R.drawable.worker_time_submit_btn_selector);

    }

    void updateSaveButtonSaved() {
        saveButton.setState(3, getStatusText(), getActivity(), R.drawable.worker_time_save_btn_selector);
    }

    void updateSubmitButtonSubmitted() {
        submitButton.setState(3, LocalizedLabels.instance.getSubmit2(submitButton.getContext()),
                getActivity(), R.drawable.worker_time_submit_btn_selector);
    }

    /**
     * Text shown on the save button
     */
    abstract protected String getStatusText();

    /**
     * Both hourly helpers act only when the current page is a TimeHourlyDetailContainerFragment
     * and do nothing on other pages.
     */
    @Deprecated
    protected void onHourlyReload() {
        Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        //check if theres hourly listing on view
        if (current instanceof TimeHourlyDetailContainerFragment) {
            TimeHourlyDetailContainerFragment timeHourlyDetailContainerFragment = (TimeHourlyDetailContainerFragment) current;
            timeHourlyDetailContainerFragment.stopLoading();
        }
    }

    @Deprecated
    protected void onHourlyCancel() {
        Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        //check if theres hourly listing on view
        if (current instanceof TimeHourlyDetailContainerFragment) {
            TimeHourlyDetailContainerFragment timeHourlyDetailContainerFragment = (TimeHourlyDetailContainerFragment) current;
            timeHourlyDetailContainerFragment.onHourlyCancel();
        }
    }

    /**
     * Keeps the save button visible but clears the pending flag. goToNextPage and goToPreviousPage
     * then move without a dialog, while a save click is passed to the current page instead of
     * backing out.
     */
    public void showLockedState() {
        showSaveButton();
        hasUnsavedChanges = false;
        locked = true;
        mPager.setSwipeAction(111);
    }

    /**
     * The adapter is set first so the pager has pages. Both listeners are installed before
     * setCurrentItem, so a change to targetPage reaches them. Each later page selection hides the
     * keyboard and the save button.
     */
    final void setAdapterAndPage(PagerAdapter adp, int targetPage) {
        mAdapter = adp;
        mPager.setAdapter(mAdapter);
        mPager.setScrollInterruptListener(new PageScrollListener(this));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hideKeyboardFor(TimePagerFragment.this, mPager);
                refreshButtons(TimePagerFragment.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPager.setCurrentItem(targetPage);
    }

    void updateTitle() {
        pageHeader.setTitle(LocalizedLabels.instance.getEnterTime(pageHeader.getContext()));
    }



    /**
     * Shows at most one dialog at a time: if the activity is finishing or the previous dialog is
     * still showing, the call is dropped and neither listener runs for it. Button labels are the
     * localized OK and cancel texts in upper case.
     */
    void showConfirmDialog(Context context, CharSequence message,
                           DialogInterface.OnClickListener yesClickListener,
                           DialogInterface.OnClickListener noClickListener) {
        if (!getActivity().isFinishing() && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(LocalizedLabels.okLabel(getContext()).toUpperCase(), yesClickListener)
                    .setNegativeButton(LocalizedLabels.getCancelButtonText(requireContext()).toUpperCase(), noClickListener).create();
            dialog.show();
        }
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

}
