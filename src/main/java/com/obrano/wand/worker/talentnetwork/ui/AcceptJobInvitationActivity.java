/*
 * Full-screen transparent activity that hosts AcceptJobInvitationFragment, where a worker sends
 * interest in a job invitation with a date and a rate. onCreate reads the invitation id, currency
 * symbol and rate type from intent extras and builds the fragment with them. It then attaches a
 * listener that ends the activity with RESULT_OK after a successful send, or with RESULT_CANCELED
 * on close. When the fragment asks for a date through DateRequestListener, the activity opens
 * WorkerCalendarActivity and hands the chosen day back through setDateText.
 */
package com.obrano.wand.worker.talentnetwork.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import androidx.fragment.app.Fragment;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.roomorama.caldroid.CalendarHelper;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;

import java.util.Date;

import hirondelle.date4j.DateTime;

public class AcceptJobInvitationActivity
        extends WorkerBaseActivity
        implements AcceptJobInvitationFragment.DateRequestListener {

    /**
     * The fragment is created fresh in showAcceptFragment, and the three fields below are read in
     * onCreate before that happens.
     */
    private AcceptJobInvitationFragment acceptFragment;
    private String currencySymbol;
    private String desiredRateType;
    private long invitationId;

    public AcceptJobInvitationActivity() {
    }

    private void bindFragmentListener() {
        final AcceptJobInvitationFragment.ActionListener dialogActionListener =
                new AcceptJobInvitationFragment.ActionListener() {
                    @Override
                    public void onAccepted() {
                        // Confirms the sent interest with a banner toast, with 56dp scaled to
                        // pixels for this screen's density; setResult runs before finish so the
                        // caller receives RESULT_OK.
                        UiUtils.showConfirmationToast(
                                AcceptJobInvitationActivity.this,
                                LocalizedLabels.instance.getCompleteLabel(AcceptJobInvitationActivity.this),
                                LocalizedLabels.instance.getInterestSentText(AcceptJobInvitationActivity.this),
                                R.drawable.check_success_banner,
                                (int) UiUtils.scaleByDensity(56.0F, AcceptJobInvitationActivity.this));
                        setResult(RESULT_OK, new Intent());
                          finish();
                    }

                    @Override
                    public void onDismissed() {
                        setResult(RESULT_CANCELED, new Intent());
                         finish();
                    }
                };

        acceptFragment.setListener(dialogActionListener);
    }

    private void showAcceptFragment() {
        // bindFragmentListener dereferences acceptFragment, so it must run after this assignment
        // and before the fragment is shown, because the fragment's close and send paths call the
        // listener.
        acceptFragment =
                AcceptJobInvitationFragment.newInstance(
                        invitationId,
                        currencySymbol,
                        desiredRateType);


        bindFragmentListener();
        // Places the fragment into dialog_view, which is the container onActivityResult later
        // searches.
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), R.id.dialog_view, acceptFragment);
    }

    @Override
    public void openCalendar() {
        Intent calendarIntent = new Intent(AcceptJobInvitationActivity.this, WorkerCalendarActivity.class);
        calendarIntent.putExtra("calendar txt", LocalizedLabels.instance.getChooseWorkDateInfo(AcceptJobInvitationActivity.this));
        calendarIntent.putExtra("DATE_CHOICE_MODE_KEY", true);
        calendarIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE", new Date());
        // Request code 1111 is the value onActivityResult checks, so the two must change together.
        startActivityForResult(calendarIntent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1111) {
                // The calendar returns the chosen day as a DateTime. It is passed on as a US
                // numeric date string, and setDateText turns that into the display form.
                DateTime dateHolder = (DateTime) data.getExtras().get("com.obrano.wand.TRIP_SELECTED_MIN_DATE");
                if (dateHolder != null) {
                    Date date = CalendarHelper.convertDateTimeToDate(dateHolder);
                    String dateStr = DateUtils2.usNumericDateFormat().format(date);

                    // The fragment is looked up in dialog_view rather than taken from
                    // acceptFragment, and the date is dropped if anything else is there.
                    final Fragment fMaybeDate = getSupportFragmentManager().findFragmentById(R.id.dialog_view);
                    if (fMaybeDate instanceof AcceptJobInvitationFragment) {
                        ((AcceptJobInvitationFragment) fMaybeDate).setDateText(dateStr);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_talent_dialog);
        // The window fills the screen with a transparent background so the layout shows as an
        // overlay.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With no extras, invitationId stays 0 and both strings stay null, and a missing key
        // inside the extras gives the same defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            invitationId = getIntent().getExtras().getLong("com.obrano.wand.talentnetwork.job_invitation_id");
            currencySymbol = getIntent().getExtras().getString("com.obrano.wand.talentnetwork.job_invitation_currency");
            desiredRateType = getIntent().getExtras().getString("com.obrano.wand.talentnetwork.desired_rate_type");
        }

        showAcceptFragment();
    }

}
