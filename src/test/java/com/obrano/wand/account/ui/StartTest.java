package com.obrano.wand.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.obrano.wand.R;
import actionitems.manager.ActionItemManager;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.testing.ShadowPlayServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.backend.StandInServer;

/**
 * The start, as the device runs it: WandApplication, the launcher SplashScreenActivity, the
 * sign-in screen it opens, and a sign-in from there to the home of the user's role. Each screen's
 * visible texts are printed and a PNG of it is written to target/ (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class StartTest {

    /**
     * Shared by both tests; its baseUrl() becomes the app's custom base URL, so every request the
     * screens make goes to it.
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
    public void launcherReachesSignInAndSignInReachesTheRolesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The runner creates the manifest's application class, so WandApplication's app-wide setup
        // has already run before the splash is built.
        assertTrue(app instanceof WandApplication);
        online(app);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashScreenActivity.class);
        // setup() takes the splash through create, start and resume; it moves on later, so its
        // next intent is awaited rather than read at once.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch)
                .setup().get();
        Intent next = waitForNextActivity(splash);
        // Robolectric only records the started intent, so the test builds the next activity itself
        // from that same intent.
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        // Runs fragment transactions posted during setup, so the content container holds
        // LoginFragment when it is looked up.
        idle();
        assertTrue(account.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LoginFragment);
        show(account, "start-signin");

        // The ids belong to the container layouts, so the first EditText inside each one is the
        // field that receives the credentials.
        View root = account.findViewById(android.R.id.content);
        ((EditText) firstEditText(root.findViewById(R.id.username_layout))).setText("manager1");
        ((EditText) firstEditText(root.findViewById(R.id.password_layout))).setText("Mgr#Pass1");
        idle();
        root.findViewById(R.id.login_btn).performClick();
        Intent home = waitForNextActivity(account);
        // manager1's role leads to ManagerActivity; the class is loaded by name from the intent
        // and built with that intent.
        assertEquals("com.obrano.wand.manager.home.ui.ManagerActivity",
                home.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(
                Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home)
                .setup().get();
        // The picture is taken once the home's first cards have come from the stand-in.
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for at least one pending action item and at least one text in the card
        // stack; cards is cleared on each pass so it reflects only the views now shown. On timeout
        // there is no assertion, and the screen is captured as it is.
        List<String> cards = new ArrayList<>();
        while (System.currentTimeMillis() < end && (ActionItemManager.getInstance().countPendingItems() == 0
                || cards.isEmpty())) {
            cards.clear();
            View stack = manager.findViewById(R.id.card_stack_view);
            if (stack != null) {
                collectTexts(stack, cards);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        idle();
        show(manager, "start-home");
    }

    /**
     * Without Play services the splash asks once to fix them; once the user has fixed them through
     * the dialog and comes back, it goes on to the sign-in screen.
     */
    @Test
    public void withoutPlayServicesTheSplashAsksOnceAndGoesOnOnceTheyAreFixed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        AppSettingsStore.getInstance(app).setCustomBaseUrlSwitchEnabled(true);
        AppSettingsStore.getInstance(app).setCustomBaseUrl(server.baseUrl());
        ShadowPlayServices.result = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashScreenActivity.class);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        idle();
        // Every DialogFragment among the splash's fragments is counted, so a check that ran twice
        // and showed two dialogs fails the assertion.
        int dialogs = 0;
        for (Fragment shown : splash.get().getSupportFragmentManager().getFragments()) {
            dialogs += shown instanceof DialogFragment ? 1 : 0;
        }
        assertEquals("error dialogs shown", 1, dialogs);
        // the dialog's update is made in the store, and the user comes back
        ShadowPlayServices.result = ConnectionResult.SUCCESS;
        // Mimics leaving for the store and coming back; the check on return now sees SUCCESS and
        // moves on to sign-in.
        splash.pause().stop().restart().start().resume();
        Intent next = waitForNextActivity(splash.get());
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Attaches capabilities with internet access over Wi-Fi to the current active network, so
     * connectivity checks report online.
     */
    private static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static void idle() {
        // Runs only the tasks that are already due; the clock does not move, so delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and the stand-in's answers) until the activity starts another. */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // 20 s of real time. Each pass moves the looper 100 ms, then checks for a started intent.
        // getNextStartedActivity removes the intent it returns, so a second wait sees only later
        // starts.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no next screen from " + activity.getClass().getSimpleName());
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null if there is
     * none; the caller's setText then throws.
     */
    private static View firstEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen's visible texts and writes target/NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // Measured and laid out at exactly 480 by 800, so the view fills the bitmap of the same
        // size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if target/ does not exist.
        File out = new File("target/" + name + ".png");
        try (OutputStream stream = new FileOutputStream(out)) {
            // compress returns false when encoding fails; PNG is lossless and ignores the quality
            // of 100.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        assertNotNull(texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree, so text in a GONE container is
        // skipped even if its children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Buttons and EditTexts are TextViews too, so their labels and entered text are
            // collected, and empty texts are left out.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
