/*
 * Hosts the single-day detail screen as a child fragment on one pager page. onCreate reads the
 * page's data object and position from the base class and takes the page title as the day's date,
 * which onActivityCreated then shows as weekday and date labels. The child is attached only once
 * the page has been made visible and the activity, view and data all exist. The visibleHintPending
 * flag covers a visibility hint that arrives before the view is ready. refreshChildDetail later
 * passes a refresh to that child by its tag.
 */
package com.obrano.wand.worker.time.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.ui.adapters.TimeDaily1DetailPagerAdapter;

/**
 * This is the parent fragment. the {@link TimeDaily1DetailFragment} fragment is being used as a
 * child in
 * this fragment.
 */

public class TimeDaily1DetailContainerFragment extends TimeContainerFragment {
    /**
     * Page data cast from getPagerData; when it is null, onActivityCreated stops early and
     * showDetailFragment never attaches a child.
     */
    private TimeDaily1DetailPagerAdapter.DailyDetailData pagerAdapter;
    private int position;
    /**
     * Set when the fragment becomes visible to the user and cleared once the child fragment is
     * being shown.
     */
    private boolean visibleHintPending;

    /**
     * Does nothing until activity, view and data exist, leaving visibleHintPending set so
     * onActivityCreated can retry. Clearing the flag first makes the child attach once per
     * visibility hint.
     */
    private <T> void showDetailFragment() {
        if (getActivity() == null || getView() == null || pagerAdapter == null) {
            return;
        }
        visibleHintPending = false;
        // the child fragment transaction may throw an IllegalStateException here
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TimeDaily1DetailFragment dailyChild = new TimeDaily1DetailFragment();
            dailyChild.setPagerAndIndex(pagerAdapter, position);
            // The "Tagday" tag must match the lookup in refreshChildDetail, or refreshes will not
            // reach the child.
            fragmentTransaction.replace(R.id.child_fragment_container, dailyChild, "Tagday");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            // Runs the commit right away so the child is attached before hideProgress below.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Runs even when the transaction threw, so the progress indicator is always hidden.
        hideProgress();
    }

    @Override
    protected String getRequestTag() {
        // The instance's toString is the request tag; the child's copy-from-previous flow passes
        // it to the timecard manager as its caller tag.
        return toString();
    }

    /*
  this is just a container fragment . the actual logic is to be in child fragment
   */
    @Override
    protected void bindViews(View view) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pagerAdapter == null) {
            return;
        }
        // payTemplateId was set in onCreate from the page title and holds the date string.
        setEndingLabels(payTemplateId);
        if (visibleHintPending) {
            showDetailFragment();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = (TimeDaily1DetailPagerAdapter.DailyDetailData) getPagerData();
        position = getPagerPosition();
        if (pagerAdapter != null) {
            // The page title at this position is treated as the day's date and parsed later by
            // setEndingLabels.
            payTemplateId = pagerAdapter.getPageTitle(position);
        }
    }

    public void refreshChildDetail() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("Tagday");
        // findFragmentByTag returns null before showDetailFragment has run, and the instanceof
        // check then skips the refresh.
        if (fragment instanceof TimeDetailFragment) {
            ((TimeDetailFragment) fragment).refreshData();
        }
    }

    protected void setEndingLabels(String payTemplateId) {
        if (getView() == null) {
            return;
        }
        // Each label is formatted from the numeric date with its own pattern ("EEEE" weekday, "MMM
        // dd, yyyy" date). The result goes through convertDate with that same pattern as input and
        // output.
        if (payTemplateId != null) {
            String date = DateUtils2.formatNumericDate(payTemplateId, "EEEE");
            date = DateUtils2.convertDate(getContext(), "EEEE", "EEEE", date);
            TextView tv = getView().findViewById(R.id.txt_time_ending_label);
            tv.setText(date);
            String val = DateUtils2.formatNumericDate(payTemplateId, "MMM dd, yyyy");
            val = DateUtils2.convertDate(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", val);
            tv = getView().findViewById(R.id.txt_time_ending_value);
            tv.setText(val);
        }
    }

    /**
     * @param isVisibleToUser if it is true , when the fragment becomes visible to user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag is set before the attempt, so a hint that comes before the view exists is
            // still honoured in onActivityCreated.
            visibleHintPending = true;
            showDetailFragment();
        } else {
            visibleHintPending = false;
        }
    }
}
