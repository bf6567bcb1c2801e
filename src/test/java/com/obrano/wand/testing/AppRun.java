package com.obrano.wand.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.supplier.common.net.ApiService;

import app.account.UserSession;
import app.util3.ObserverRegistry;

import expense.ExpenseManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.StandInServer;

/**
 * Test helper for job tests: the app online against the backend stand-in, sign-in through the
 * app's own AccountActivity, and bounded waits on the main looper.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Points the app at the stand-in through its own settings, on a network with Wi-Fi. */
    public static Application online(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
        // The app's one Retrofit client reads its token from the app it was built with; built now, it is this
        // test's app, not an earlier test's screen still loading in this process.
        ApiService.ApiServiceFactory.createService(app);
        // Material's snackbar queue is process-wide: one still current when an earlier test ended (its
        // timeout went with that test's looper) would hold back every snackbar of this test.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppRun.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // FileProvider keeps the path roots it first read per authority for the whole process; on a
        // device they never change, but each Robolectric test has its own app folders.
        java.util.Map<?, ?> roots = ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache");
        synchronized (roots) {
            roots.clear();
        }
        // ExpenseManager keeps the bill an expense screen has open until that screen is destroyed (on a sign-out too,
        // which clears the task); an earlier test's screens are never destroyed here, and a new process starts without it.
        ExpenseManager.Companion.clearInstance();
        return app;
    }

    /** Signs out any earlier session, signs in on the sign-in screen and opens the home it starts. */
    public static Activity signIn(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getSession().clearSession(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle();
        }
        // A sign-out clears the task, and each screen leaves the process-wide ObserverRegistry when it is
        // destroyed; an earlier test's screens are never destroyed here and would still act on this
        // session's events (an earlier expense detail rejecting its expense at this test's stand-in).
        ReflectionHelpers.setStaticField(ObserverRegistry.class, "instance", null);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText(user);
        firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        idle();
        root.findViewById(R.id.login_btn).performClick();
        signingIn(account);
        Intent home = nextStarted(account);
        return open(home);
    }

    /**
     * The manager signed in, on the action items' tab of that index. The home's card count reaches the manager's
     * pending approvals once every kind has loaded: each load replaces the manager's list items, on
     * which a roll-up keeps its card's days.
     */
    public static ActivityController<?> actionItemsTab(StandInServer server, String user, String password, String count, int tab) {
        online(server);
        Activity home = signIn(user, password);
        assertTrue(waitLong(() -> home.findViewById(R.id.count) != null
                && ((TextView) home.findViewById(R.id.count)).getText().toString().endsWith(count)));
        home.findViewById(R.id.menu_action_items).performClick();
        ActivityController<?> itemsScreen = Robolectric.buildActivity(ActionItemsActivity.class, nextStarted(home)).setup();
        ((TabLayout) itemsScreen.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        return itemsScreen;
    }

    /**
     * Signs in on the sign-in screen that a sign-out opened (the session is not cleared here, so
     * what the sign-out left behind reaches the next user) and opens the home it starts.
     */
    public static Activity signInAfterSignOut(String user, String password) {
        AccountActivity account = signInScreenAfterSignOut();
        View root = account.findViewById(android.R.id.content);
        firstEditText(root.findViewById(R.id.username_layout)).setText(user);
        firstEditText(root.findViewById(R.id.password_layout)).setText(password);
        idle();
        root.findViewById(R.id.login_btn).performClick();
        signingIn(account);
        return open(nextStarted(account));
    }

    /**
     * Waits, up to ten times as long as nextStarted, for the sign-in screen to start a screen: a sign-in waits on
     * the stand-in's answers in turn (the sign-in, a worker's check, the fingerprint token) on a loaded machine.
     */
    public static void signingIn(Activity account) {
        waitLong(() -> shadowOf(account).peekNextStartedActivity() != null);
    }

    /** The sign-in screen that a sign-out opened. */
    public static AccountActivity signInScreenAfterSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        long end = deadline();
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && (next == null
                || !AccountActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no sign-in screen after signing out", next);
        AccountActivity account = (AccountActivity) open(next);
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(account).getNextStartedActivityForResult() != null) {
            idle(); // screens the last home started
        }
        return account;
    }

    /** The next activity that {@code from} starts, waiting up to 20 s of the looper's time and of real time. */
    public static Intent nextStarted(Activity from) {
        Intent next = null;
        long end = deadline();
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            StringBuilder shown = new StringBuilder();
            shownTexts(from.getWindow().getDecorView(), shown);
            Dialog dialog = dialogOver(from);
            if (dialog != null && dialog.isShowing()) {
                shownTexts(dialog.getWindow().getDecorView(), shown.append(" dialog:"));
            }
            throw new AssertionError("no screen started from " + from + "; it shows" + shown);
        }
        return next;
    }

    private static void shownTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" |").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            shownTexts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Builds, creates and shows the activity an intent names. */
    public static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The last dialog shown over the screen (given the application, over any of its screens), or
     * null. Not the latest dialog of the process: an earlier test's screens (another application)
     * can show their own when that test class's stopped stand-in fails the requests they still retry.
     */
    public static Dialog dialogOver(Context screen) {
        Dialog over = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            over = context == screen || context instanceof Activity
                    && ((Activity) context).getApplication() == screen ? dialog : over;
        }
        return over;
    }

    /**
     * Idles the main looper until the condition holds, up to 20 s of the looper's time and of real
     * time (the stand-in answers on other threads, which a loaded machine slows).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = deadline();
        for (int i = 0; i < 200 || System.currentTimeMillis() < end; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    private static long deadline() {
        return System.currentTimeMillis() + 20000;
    }

    /** Like waitFor, for steps that wait on many of the stand-in's answers: up to ten times as long. */
    public static boolean waitLong(BooleanSupplier condition) {
        for (int i = 0; i < 10; i++) {
            if (waitFor(condition)) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first added fragment of the given type in the activity, searching child managers. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Two shown texts under root that share a parent or grandparent and are drawn over each other,
     * as "first / second", or null when none are (a layout that leaves its views unplaced).
     */
    public static String overlapping(View root) {
        java.util.List<TextView> shown = new java.util.ArrayList<>();
        shownTextViews(root, shown);
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                android.graphics.Rect a = screenRect(shown.get(i));
                android.graphics.Rect b = screenRect(shown.get(j));
                if (a.intersect(b) && a.width() > 2 && a.height() > 2 && near(shown.get(i), shown.get(j))) {
                    return shown.get(i).getText() + " / " + shown.get(j).getText();
                }
            }
        }
        return null;
    }

    /**
     * Steps a month calendar from the month it shows to the day's month ("<", ">") and gives the day's cell on the screen: the grid
     * also shows the last days of the month before and the first days of the month after, so a day before the 15th is the first
     * cell of its number, a later day the last.
     */
    public static TextView calendarDay(View calendar, java.time.YearMonth shown, java.time.LocalDate day) {
        for (long i = java.time.temporal.ChronoUnit.MONTHS.between(shown, java.time.YearMonth.from(day)), step = Long.signum(i); i != 0; i -= step) {
            onScreen(calendar, step < 0 ? "<" : ">").get(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a month's page slides in, a tapped grid is laid out again
        java.util.List<TextView> cells = onScreen(calendar, String.valueOf(day.getDayOfMonth()));
        return cells.get(day.getDayOfMonth() < 15 ? 0 : cells.size() - 1);
    }

    private static java.util.List<TextView> onScreen(View root, String text) {
        java.util.List<TextView> shown = new java.util.ArrayList<>();
        shownTextViews(root, shown);
        int width = root.getRootView().getWidth();
        shown.removeIf(t -> !t.getText().toString().equals(text) || screenRect(t).left < 0 || screenRect(t).left >= width);
        return shown;
    }

    private static void shownTextViews(View view, java.util.List<TextView> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0
                && view.getWidth() > 0 && view.getHeight() > 0) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTextViews(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static android.graphics.Rect screenRect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean near(View a, View b) {
        Object aParent = a.getParent();
        Object bParent = b.getParent();
        Object aGrand = ((View) aParent).getParent();
        Object bGrand = ((View) bParent).getParent();
        return aParent == bParent || aParent == bGrand || aGrand == bParent || aGrand == bGrand;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Goes back to the manager home (from a screen over it) and taps an entry of its drawer's list. */
    public static void drawerTap(Activity home, int entry) {
        for (int i = 0; i < 3 && home.findViewById(R.id.options_list) == null; i++) {
            home.onBackPressed();
            idle();
        }
        ListView options = home.findViewById(R.id.options_list);
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemIdAtPosition(i) == entry) {
                options.performItemClick(null, i, entry);
            }
        }
    }

    /** Whether a progress indicator is shown under the view. */
    public static boolean progressShown(View view) {
        if (view instanceof ProgressBar && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (progressShown(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
