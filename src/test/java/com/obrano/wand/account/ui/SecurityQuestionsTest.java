/*
 * One test covers both halves against a StandInServer shared by the class. A manager signs in,
 * picks settings from the drawer list, fills and saves three security answers, and reopens them to
 * see the saved values. Then a secQuestion link opened as a new AccountActivity asks the same
 * questions: a wrong third answer is refused and the saved answers lead to ResetPasswordFragment.
 * The helpers open, question and answer address the three question sections through fixed id
 * arrays indexed 0 to 2. shown searches both the activity window and any showing dialog for a
 * text.
 */
package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;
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
 * Set -- the manager's settings (from the home's drawer) open the security questions, each
 * section showing the stand-in's question texts; a one-letter answer keeps
 * submit off; three answers saved reach the stand-in, and opening the questions again shows them.
 * Answer -- the forgot-password link asks those questions; the stand-in refuses a wrong answer and
 * takes the saved ones, which lead on to the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class SecurityQuestionsTest {

    /**
     * Static and started once in startStandIn, so every test in the class sees the answers saved
     * by earlier steps.
     */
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
    public void answersSavedFromSettingsComeBackWhenOpenedAgain() {
        AppRun.online(server);
        ManagerActivity home = (ManagerActivity) AppRun.signIn("manager1", "Mgr#Pass1");
        // Rows are matched by item id, which here equals the R.string.settings resource id. The
        // click passes a null view and that same id, and every matching row is clicked.
        ListView options = home.findViewById(R.id.options_list); // the home drawer's settings entry
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == R.string.settings) {
                options.performItemClick(null, i, R.string.settings);
            }
        }
        // The settings fragment is attached asynchronously, so the test waits for it before open
        // taps its button.
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, ManagerSettingsFragment.class) != null));

        SetSecurityQuestionsFragment questions = open(home);
        assertEquals("What was the name of your first school?", question(questions, 0));
        assertEquals("In which city were you born?", question(questions, 2));
        String[] answers = {"Blue", "Rex", "Oslo"};
        View save = questions.requireView().findViewById(R.id.save_btn);
        for (int i = 0; i < 3; i++) {
            // The third answer is set to the single letter "O", which keeps save disabled;
            // replacing it with the full answer enables save.
            answer(questions, i).setText(i == 2 ? "O" : answers[i]);
        }
        assertFalse(save.isEnabled());
        answer(questions, 2).setText(answers[2]);
        assertTrue(save.isEnabled());
        save.performClick();
        // A successful save removes the questions fragment, so null means the save went through.
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(home, SetSecurityQuestionsFragment.class) == null));

        SetSecurityQuestionsFragment again = open(home);
        for (int i = 0; i < 3; i++) {
            assertEquals(answers[i], answer(again, i).getText().toString());
        }
        assertEquals("What was the name of your first school?", question(again, 0));

        // Answer: the forgot-password link asks the saved questions; a wrong answer is refused,
        // the saved answers lead on to the new password.
        AccountActivity link = (AccountActivity) AppRun.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse(server.baseUrl() + "forgot?page=secQuestion&fpToken=t1"))
                .setClass(home, AccountActivity.class));
        // The third box getting a tag marks that the link's questions have loaded. The first box's
        // tag is then compared with the id string the server gives for that question.
        assertTrue(AppRun.waitFor(() -> link.findViewById(R.id.answer3_box) != null
                && link.findViewById(R.id.answer3_box).getTag() != null));
        assertEquals("q11", link.findViewById(R.id.answer1_box).getTag());
        assertTrue(shown(link, "What was the name of your first school?"));
        int[] boxes = {R.id.answer1_box, R.id.answer2_box, R.id.answer3_box};
        for (int i = 0; i < 3; i++) {
            // Every answer matches the saved ones except "Lima" in the third box, so the server
            // refuses them and the fragment stays. Only the third box is corrected before the
            // second submit.
            AppRun.firstEditText(link.findViewById(boxes[i])).setText(i == 2 ? "Lima" : answers[i]);
        }
        link.findViewById(R.id.save_btn).performClick();
        String refused = "The answers do not match your saved answers.";
        assertTrue(AppRun.waitFor(() -> shown(link, refused)));
        assertTrue(AppRun.fragment(link, AnswerSecurityQuestionFragment.class) != null);
        AppRun.firstEditText(link.findViewById(R.id.answer3_box)).setText(answers[2]);
        link.findViewById(R.id.save_btn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(link, ResetPasswordFragment.class) != null));
    }

    /**
     * && binds tighter than ||, so the dialog's window is searched only when a dialog exists and
     * is showing.
     */
    private static boolean shown(AccountActivity activity, String text) {
        Dialog dialog = AppRun.dialogOver(activity);
        return AppRun.findText(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing()
                && AppRun.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps update security questions in the settings and waits for the questions to load. */
    private static SetSecurityQuestionsFragment open(ManagerActivity home) {
        AppRun.fragment(home, ManagerSettingsFragment.class).requireView()
                .findViewById(R.id.update_security_questions).performClick();
        // Waits until the fragment has a view and the third section's question text is non-empty,
        // so callers always read loaded question texts.
        assertTrue(AppRun.waitFor(() -> {
            SetSecurityQuestionsFragment f = AppRun.fragment(home, SetSecurityQuestionsFragment.class);
            return f != null && f.getView() != null && ((TextView) f.requireView()
                    .findViewById(R.id.question_section3).findViewById(R.id.text_question))
                    .getText().length() > 0;
        }));
        return AppRun.fragment(home, SetSecurityQuestionsFragment.class);
    }

    private static String question(SetSecurityQuestionsFragment f, int section) {
        int[] ids = {R.id.question_section1, R.id.question_section2, R.id.question_section3};
        // section must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        return ((TextView) f.requireView().findViewById(ids[section]).findViewById(R.id.text_question))
                .getText().toString();
    }

    private static EditText answer(SetSecurityQuestionsFragment f, int section) {
        int[] ids = {R.id.question_section1, R.id.question_section2, R.id.question_section3};
        // Uses the same section-to-id mapping as question, so index i pairs an answer box with
        // question i.
        return f.requireView().findViewById(ids[section]).findViewById(R.id.answer_box);
    }
}
