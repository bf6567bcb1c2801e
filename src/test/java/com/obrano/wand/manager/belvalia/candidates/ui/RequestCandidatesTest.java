package com.obrano.wand.manager.belvalia.candidates.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileVerticalLinkCell;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.candidate.requests.CandidateSession;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StandInServer;

/**
 * Job 32: manager1's new-talent candidates tab lists the stand-in's candidate for request 3001; a tap opens
 * CandidateProfileActivity with the profile the stand-in answers; Reject, a reason picked on RejectReasonsFragment and
 * submit on RejectionSubmitFragment take the candidate off the stand-in's later listing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common", qualifiers = "h2000dp")
public class RequestCandidatesTest {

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
    public void candidateOfARequestOpensItsProfileAndIsRejected() {
        AppRun.online(server);
        Activity home = AppRun.signIn("manager1", "Mgr#Pass1");
        home.findViewById(R.id.menu_new_talent).performClick();
        FragmentActivity talents = (FragmentActivity) AppRun.open(AppRun.nextStarted(home));
        assertTrue("candidate not listed", waitFor(() -> fragment(talents, CandidateListingFragment.class) != null
                && findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent") != null));
        clickRow(findText(fragment(talents, CandidateListingFragment.class).getView(), "Harbor Talent"));
        Intent profileIntent = AppRun.nextStarted(talents);
        assertEquals(CandidateProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals(5611L, profileIntent.<CandidateItem>getParcelableExtra("com.obrano.wand.CANDIDATE").id);

        FragmentActivity profile = (FragmentActivity) AppRun.open(profileIntent);
        View root = profile.getWindow().getDecorView();
        String reject = LocalizedLabels.instance.getRejectLabel(profile);
        assertTrue("profile not shown", waitFor(() -> findText(root, reject) != null));
        assertNotNull("the profile's bill rate", findText(root, "USD 28.00"));
        View link = findText(root, reject);
        while (!(link instanceof CandidateProfileVerticalLinkCell)) {
            link = (View) link.getParent();
        }
        link.findViewById(R.id.cell).performClick();
        assertTrue("no rejection screen", waitFor(() -> fragment(profile, RejectionSubmitFragment.class) != null
                && fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason).isShown()));
        fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.rejection_reason).performClick();
        assertTrue("the stand-in's reasons not offered", waitFor(() -> findText(root, "Skills do not match") != null));
        clickRow(findText(root, "Skills do not match"));
        assertTrue(waitFor(() -> fragment(profile, RejectionSubmitFragment.class) != null
                && findText(fragment(profile, RejectionSubmitFragment.class).getView(), "Skills do not match") != null));
        fragment(profile, RejectionSubmitFragment.class).getView().findViewById(R.id.submit_button).performClick();
        assertTrue("rejection not confirmed", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(profile::isFinishing));

        List<? extends CandidateItem> later = listing();
        assertTrue("the rejected candidate is still listed by the stand-in", later.isEmpty());
        CandidateSession.getInstance().onLogOff();
    }

    /** The stand-in's candidate listing as the session requests it. */
    private static List<? extends CandidateItem> listing() {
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
        return answer[0].data.candidates;
    }

    private static void clickRow(View text) {
        View row = text;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
