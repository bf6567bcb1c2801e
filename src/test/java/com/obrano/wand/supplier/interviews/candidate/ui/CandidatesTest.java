package com.obrano.wand.supplier.interviews.candidate.ui;

import static com.obrano.wand.testing.AppRun.findText;
import static com.obrano.wand.testing.AppRun.fragment;
import static com.obrano.wand.testing.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import app.candidate.addcandidate.CandidateRepository;
import app.databinding.FormRowBinding;
import app.databinding.SearchScreenBinding;
import app.databinding.WorkerProfileBinding;
import com.obrano.wand.supplier.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;
import com.obrano.wand.supplier.home.search.ui.SearchFragment;
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment;
import com.obrano.wand.supplier.requests.ui.RequestsFragment;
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
 * Job 23: a request's candidates link (request detail) opens its submitted candidates
 * (SubmittedCandidateListFragment), listing the stand-in's candidate for that request only; withdrawing her
 * (CandidateWithdrawalFragment) reaches the stand-in and the list reloads her as withdrawn; its add button opens
 * the candidate search, where the stand-in's worker opens a profile whose action opens the add-candidate form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class CandidatesTest {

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
    public void requestCandidatesLinkListsItsSubmittedCandidates() {
        AppRun.online(server);
        FragmentActivity home = (FragmentActivity) AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue("no bottom navigation", waitFor(() -> root.findViewById(R.id.navigation_requests) != null));
        root.findViewById(R.id.navigation_requests).performClick();
        assertTrue("stand-in's requests not listed", waitFor(() -> fragment(home, RequestsFragment.class) != null
                && findText(root, "Shipping Clerk") != null));
        ((View) findText(root, "Shipping Clerk").getParent()).performClick();
        Intent open = AppRun.nextStarted(home);
        assertEquals(RequestDetailActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) AppRun.open(open);
        View detailRoot = detail.findViewById(android.R.id.content);

        assertTrue("no candidates link", waitFor(() -> findText(detailRoot, "Candidates") != null));
        findText(detailRoot, "Candidates").performClick();
        assertTrue("candidate list not shown",
                waitFor(() -> fragment(detail, SubmittedCandidateListFragment.class) != null));
        assertTrue("stand-in's candidate not listed", waitFor(() -> findText(detailRoot, "Lena") != null));
        RecyclerView list = fragment(detail, SubmittedCandidateListFragment.class).getView()
                .findViewById(R.id.submitted_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull("another request's candidate listed", findText(detailRoot, "Raj"));

        // Withdraw her with the first of the stand-in's reasons: the reloaded list shows her withdrawn.
        assertTrue("withdrawal reasons not loaded", waitFor(() -> !CandidateRepository.Companion.getNames().isEmpty()));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.withdraw).performClick();
        assertTrue("withdrawal step not shown",
                waitFor(() -> fragment(detail, CandidateWithdrawalFragment.class) != null));
        FormRowBinding form = DataBindingUtil.getBinding((View) fragment(detail, CandidateWithdrawalFragment.class)
                .getView().findViewById(R.id.reason_list).getParent());
        form.container.performClick();
        form.hintText.performClick();
        AppRun.idle();
        assertEquals("Accepted another offer", form.labelText.getText().toString());
        form.actionText.performClick();
        assertTrue("withdrawal not reloaded from the stand-in", waitFor(() -> {
            RecyclerView rows = fragment(detail, SubmittedCandidateListFragment.class).getView()
                    .findViewById(R.id.submitted_recyclerview);
            View row = rows.getLayoutManager().findViewByPosition(0);
            return row != null && findText(row, "Undo") != null;
        }));

        // Add a candidate: the list's add button opens the candidate search, a match the worker's profile, whose
        // add-candidate action opens the form; submitting it reaches the stand-in.
        fragment(detail, SubmittedCandidateListFragment.class).getView().findViewById(R.id.submit_button).performClick();
        assertTrue("candidate search not shown", waitFor(() -> fragment(detail, SearchFragment.class) != null));
        SearchScreenBinding search = DataBindingUtil.getBinding(fragment(detail, SearchFragment.class).getView()
                .findViewById(R.id.header_layout));
        search.searchInput.setText("Wen");
        assertTrue("stand-in's worker not found", waitFor(() -> findText(detailRoot, "Wendy Park") != null));
        ((View) findText(detailRoot, "Wendy Park").getParent()).performClick();
        assertTrue("worker profile not shown", waitFor(() -> fragment(detail, WorkerProfileFragment.class) != null));
        WorkerProfileBinding profile = DataBindingUtil.getBinding((View) fragment(detail, WorkerProfileFragment.class)
                .getView().findViewById(R.id.information).getParent());
        profile.actionButton.performClick();
        assertTrue("add-candidate form not shown", waitFor(() -> fragment(detail, AddCandidateFragment.class) != null));
    }
}
