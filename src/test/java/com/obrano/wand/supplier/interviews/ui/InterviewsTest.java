package com.obrano.wand.supplier.interviews.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.observable.InterviewsData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.DateTimePickerFragment;
import com.obrano.wand.supplier.common.io.AppPreferenceManager;
import com.obrano.wand.supplier.interviews.proposenewtimes.ui.ProposeNewTimesFragment;
import com.obrano.wand.supplier.interviews.detail.ui.AlvoViaActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 22: the supplier's interviews tab (ManageInterviewsFragment) lists the stand-in's interviews by state: the
 * confirmed page shows the confirmed interview only, the pending page holds the pending one. The confirmed
 * interview's detail shows the stand-in's detail; the pending one's opens with the first visit's help tips, and
 * from its calendar new times are proposed (an empty proposal can't be sent) and kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class InterviewsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void interviewsTabListsInterviewsByState() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_interviews) != null));
        root.findViewById(R.id.navigation_interviews).performClick();
        assertTrue("interviews screen not shown", waitFor(() -> fragment(home, ManageInterviewsFragment.class) != null));
        assertTrue("confirmed interview not listed", waitFor(() -> findText(root, "Raj Iyer") != null));
        assertEquals(1, InterviewsData.Companion.getInstance().getConfirmed().size());

        // The confirmed interview's detail (AlvoViaActivity) shows the stand-in's detail of it.
        View row = findText(root, "Raj Iyer");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(AlvoViaActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue("interview detail not shown", waitFor(() -> findText(detailRoot, "Ken Ito") != null));
        assertNotNull(findText(detailRoot, "Raj Iyer"));
        assertNotNull(findText(detailRoot, "Video"));
        assertNotNull(findText(detailRoot, "02:00 PM - 02:45 PM EST"));
        detail.finish();
        backTo(home);

        ((ViewPager) root.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue("pending interviews not loaded", waitFor(() -> pendingList(home).getAdapter() != null));
        assertEquals(1, pendingList(home).getAdapter().getItemCount());
        assertEquals(1, InterviewsData.Companion.getInstance().getPending().size());
        assertEquals("5501", InterviewsData.Companion.getInstance().getPending().get(0).getCandidateId());

        // The pending row shows its candidate and job; it opens the interview's detail, with the tips of a first visit.
        assertTrue("pending row shows nothing", waitFor(() -> findText(pendingList(home), "Lena Moss") != null));
        assertNotNull(findText(pendingList(home), "Shipping Clerk"));
        clickRow(findText(pendingList(home), "Lena Moss"));
        FragmentActivity pending = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        View pendingRoot = pending.findViewById(android.R.id.content);
        View tips = pendingRoot.findViewById(R.id.Overlay_help_tips_layout);
        assertTrue("help tips not shown", waitFor(() -> findText(pendingRoot, "Lena Moss") != null && tips.isShown()));
        TextView next = tips.findViewById(R.id.next);
        next.performClick();
        assertTrue(tips.findViewById(R.id.mail_layout).isShown());
        next.performClick();
        assertNotNull(findText(tips.findViewById(R.id.calender_layout), "Scroll horizontally to select day"));
        next.performClick();
        assertTrue(tips.findViewById(R.id.propose_times_layout).isShown());
        assertEquals("Got it", next.getText().toString());
        next.performClick();
        assertFalse("help tips still shown", tips.isShown());
        assertTrue(AppPreferenceManager.Companion.getInstance(pending).getInterviewHelpTipsState());

        // Propose new times: the screen offers the next free time; with it removed nothing can be sent.
        clickRow(findText(pendingRoot, "Propose interview times"));
        assertTrue("propose new times not shown", waitFor(() -> fragment(pending, ProposeNewTimesFragment.class) != null));
        View propose = fragment(pending, ProposeNewTimesFragment.class).getView();
        RecyclerView times = propose.findViewById(R.id.proposed_time_list);
        assertTrue(waitFor(() -> times.getAdapter().getItemCount() == 2)); // its header and one time
        View submit = byDescription(propose, pending.getString(R.string.submit));
        times.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue("time not removed", waitFor(() -> times.getAdapter().getItemCount() == 1));
        submit.performClick();
        AppRun.idle();
        assertNotNull("an empty proposal was sent", fragment(pending, ProposeNewTimesFragment.class));
        first(propose, FloatingActionButton.class).performClick();
        assertTrue("no time picker", waitFor(() -> fragment(pending, DateTimePickerFragment.class) != null));
        View picker = fragment(pending, DateTimePickerFragment.class).getView();
        first(picker, DatePicker.class).updateDate(2027, 11, 21);
        first(picker, TimePicker.class).setHour(11);
        first(picker, TimePicker.class).setMinute(0);
        last(picker, Button.class).performClick();
        assertTrue("time not added", waitFor(() -> times.getAdapter().getItemCount() == 2));
        submit.performClick();
        // The stand-in keeps the proposal: the pending list, loaded again, has the interview with times proposed.
        assertTrue("proposal not kept", waitFor(() -> fragment(pending, ProposeNewTimesFragment.class) == null
                && "Pending (Additional Times Proposed)".equals(
                        InterviewsData.Companion.getInstance().getPending().get(0).getInterviewStatus())));
    }

    /**
     * Back on the screen that opened a detail: the scene transition it opened the detail with suppresses its
     * layout until the platform ends the transition, which a device does and Robolectric never does.
     */
    private static void backTo(FragmentActivity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).suppressLayout(false);
        AppRun.idle();
    }

    private static void clickRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View byDescription(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T last(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T inner = last(((ViewGroup) view).getChildAt(i), type);
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    /** The pending page's list on screen (the pager's page, not a page of a tab left earlier). */
    private static RecyclerView pendingList(FragmentActivity home) {
        PendingInterviewsListingFragment page = shownPage(home.getSupportFragmentManager());
        return (page != null ? page : fragment(home, PendingInterviewsListingFragment.class)).getView()
                .findViewById(R.id.interviews_list);
    }

    private static PendingInterviewsListingFragment shownPage(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof PendingInterviewsListingFragment && f.getView() != null && f.getView().isAttachedToWindow()) {
                return (PendingInterviewsListingFragment) f;
            }
            PendingInterviewsListingFragment inner = f.isAdded() ? shownPage(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
