package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileVerticalLinkCell;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.candidate.requests.CandidateSession;
import app.labels.ErrorMessages;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Job 33: from the profile of the stand-in's candidate (new-talent candidates tab), manager1 opens Request interview,
 * picks a time slot on RequestInterviewChildFragment and sends it; the stand-in's later listing shows the candidate
 * with the interview requested.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common", qualifiers = "h2000dp")
public class InterviewSchedulingTest {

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
    public void requestingAnInterviewForACandidateReachesTheStandIn() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        assertTrue("candidate not listed", waitFor(() -> fragment(talents, CandidateListingFragment.class) != null
                && findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent") != null));
        View row = findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        FragmentActivity profile = (FragmentActivity) AppRun.open(AppRun.nextStarted(talents));
        View root = profile.getWindow().getDecorView();
        String label = "CANDIDATE REQ INTERVIEW TWO LINE";
        assertTrue("profile not shown", waitFor(() -> findText(root, label) != null));
        View link = findText(root, label);
        while (!(link instanceof CandidateProfileVerticalLinkCell)) {
            link = (View) link.getParent();
        }
        link.findViewById(R.id.cell).performClick();
        assertTrue("no interview request screen", waitFor(() -> fragment(profile, RequestInterviewChildFragment.class) != null
                && fragment(profile, RequestInterviewChildFragment.class).getView() != null));
        RequestInterviewChildFragment child = fragment(profile, RequestInterviewChildFragment.class);
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DATE, 3);
        slot.set(Calendar.HOUR_OF_DAY, 10);
        slot.set(Calendar.MINUTE, 0);
        child.onDateSet(slot); // the date-and-time picker's answer
        assertEquals(1, child.getDateTimeContainer().getChildCount());
        child.getView().findViewById(R.id.button).performClick();
        assertTrue("the request screen did not close", waitFor(() -> fragment(profile, RequestInterviewFragment.class) == null));

        CandidateItem later = listing().get(0);
        assertEquals(5611L, later.id);
        assertEquals("Interview Requested", later.candidateStatus);
        CandidateSession.getInstance().onLogOff();
    }

    /** The stand-in's candidate listing as the session requests it. */
    private static java.util.List<? extends CandidateItem> listing() {
        CandidateListingResponse[] answer = {null};
        CandidateSession.getInstance().getCandidateListing(true, new ErrorMessages.ResultCallback2<CandidateListingResponse>() {
            @Override
            public void onSuccess(CandidateListingResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(Error error) {
                throw new AssertionError(error.toString());
            }
        });
        assertTrue("no listing answer", waitFor(() -> answer[0] != null));
        assertNotNull(answer[0].data.candidates);
        return answer[0].data.candidates;
    }
}
