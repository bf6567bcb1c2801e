/*
 * Hosts the worker menu's full-screen pages in the activity's root content container and handles
 * the fragment callbacks that close them. The page comes from the int extra "menu option", read
 * both on creation and on each new intent and passed to showMenuOption. That method clears the
 * stack and shows settings, feedback, about, notifications or login help, unless that page type is
 * already current. Finished flows call onBackPressed, which gives the settings page first say and
 * otherwise falls back to the inherited returnHomeIfStackEmpty check.
 */
package com.obrano.wand.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.obrano.wand.account.ui.AppFeedbackFragment;
import com.obrano.wand.account.ui.ForgotPasswordFragment;
import com.obrano.wand.account.ui.LoginHelpDeskFragment;
import com.obrano.wand.account.ui.ResetPasswordFragment;
import com.obrano.wand.account.ui.SetSecurityQuestionsFragment;
import com.obrano.wand.account.ui.WorkerSettingsFragmentKT;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment;

import app.labels.LocalizedLabels;

public class AppMenuActivity extends WorkerBaseActivity
    implements AboutFragment.OnLinkClickListener, ResetPasswordFragment.FlowListener, SetSecurityQuestionsFragment.OnQuestionsSavedListener, ForgotPasswordFragment.ForgotPasswordListener,
    AppFeedbackFragment.FeedbackListener {

    @Override
    public void openLink(String url, String title) {
        // The web page goes into the same android.R.id.content container as every menu page, so
        // the current-page lookups in onBackPressed and showMenuOption see it as the current page.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, CommonWebviewFragment.newInstance(url, title, 0));
    }

    @Override
    public void onFlowFinished() {
        // Back runs first so the reset page is closed. The support chat is posted 2000 ms later on
        // the main looper, so it opens only after the back navigation has been handled.
        onBackPressed();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showSupportChat();
            }
        }, 2000);
    }

    @Override
    public void onQuestionsSaved() {
        // Closes the questions page through the same back logic as a hardware back press.
        onBackPressed();
    }

    @Override
    public void onFeedbackDone() {
        // Closes the feedback page through the same back logic as a hardware back press.
        onBackPressed();
    }

    /** The feedback page is the menu's own option 11. */
    @Override
    public void onFeedbackRequested() {
        showMenuOption(11);
    }

    /**
     * Both branches of the settings check return early, so the settings page never reaches the
     * returnHomeIfStackEmpty fallback below.
     */
    @Override
    public void onBackPressed() {
        Fragment currentPage = getSupportFragmentManager().findFragmentById(android.R.id.content);

        if (currentPage instanceof WorkerSettingsFragmentKT) {
            WorkerSettingsFragmentKT settings = (WorkerSettingsFragmentKT) currentPage;

            // When the language was changed, back is handed to the settings page's own left-click
            // handling instead of the default back step.
            if (settings.isLanguageChanged()) {
                settings.onLeftClick();
            } else {
                super.onBackPressed();
            }
            return;
        }

        // Default back handling runs only when returnHomeIfStackEmpty(true) returns false.
        if (!returnHomeIfStackEmpty(true)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent viewIntent = getIntent();

        if (viewIntent != null) {
            // A missing extra yields 0, which matches no case in showMenuOption, so the activity
            // starts with no page added.
            showMenuOption(viewIntent.getIntExtra("menu option", 0));
        }
    }

    @Override
    public void onPasswordResetDone() {
        onBackPressed();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Runs the same selection as onCreate, so an intent delivered to a running activity
            // switches its page in place.
            showMenuOption(intent.getIntExtra("menu option", 0));
        }
    }

    /**
     * Handles only options 9 to 13; any other value does nothing. For example, option 11 while
     * feedback is already showing leaves that page and its state untouched, while option 12 clears
     * the stack and puts About in its place.
     */
    private void showMenuOption(final int menuIt) {
        Fragment currentPage = getSupportFragmentManager().findFragmentById(android.R.id.content);

        switch (menuIt) {
            case 10:
                if (!(currentPage instanceof WorkerSettingsFragmentKT)) {
                    Fragment settings = new WorkerSettingsFragmentKT();
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, settings);
                }

                break;
            case 11:
                if (!(currentPage instanceof AppFeedbackFragment)) {
                    Fragment feedback = AppFeedbackFragment.newInstance(2);
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, feedback);
                }

                break;
            case 12:
                if (!(currentPage instanceof AboutFragment)) {
                    Bundle args = new Bundle();
                    Fragment about = new AboutFragment();
                    // The About page reads its subtitle from this argument key.
                    args.putString("com.obrano.wand.ABOUT_PAGE_SUB_TITLE", LocalizedLabels.wandWorker(this));
                    about.setArguments(args);
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, about);
                }

                break;
            case 9:
                if (!(currentPage instanceof WorkerNotificationListFragment)) {
                    Fragment notifications = new WorkerNotificationListFragment();
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, notifications);
                }

                break;
            case 13:
                if (!(currentPage instanceof LoginHelpDeskFragment)) {
                    Fragment helpDesk = new LoginHelpDeskFragment();
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, helpDesk);
                }

                break;
        }
    }
}
