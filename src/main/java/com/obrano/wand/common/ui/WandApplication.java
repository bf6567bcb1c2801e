/*
 * Sets up process-wide services at startup and holds static state shared across the app: the
 * instance CrashReportHandler reaches through getInstance, a lazily built Picasso, a replaceable
 * single-thread executor, and foreground and pending-restart flags. onCreate runs its setup steps
 * in a fixed order. Crashes come in through reportCrash, which logs the error; restartToSplash
 * then broadcasts a logout, opens the splash screen in a fresh task and kills the process after
 * three seconds.
 */
package com.obrano.wand.common.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Process;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.newrelic.agent.android.NewRelic;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.account.ui.SplashScreenActivity;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.net.NetworkChangeReceiver;
import com.obrano.wand.supplier.common.io.UserPreferenceManager;
import com.squareup.picasso.Picasso;

import app.account.UserSession;
import app.account2.SessionManager;
import app.labels.ErrorCodeManager;
import app.labels.LabelStore;
import app.labels.LogManager;
import app.telvaro.BillingLineBuilder;
import app.util.DeviceUtils;
import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WandApplication extends BaseWandApplication implements UserSession.SessionListener {

    private static ExecutorService sharedExecutor;
    /**
     * Null until onCreate assigns it, so crashes before that point go to the previous default
     * handler instead of reportCrash.
     */
    private static WandApplication instance;
    private static Picasso picassoInstance;
    /**
     * Written only through markForeground and markBackground; nothing in this class calls either
     * of them.
     */
    private static boolean inForeground;
    private static boolean pendingRestart;

    public static void markForeground() {
        inForeground = true;
    }

    public static void markBackground() {
        inForeground = false;
    }

    /**
     * Registered in initMonitoring and unregistered in onTerminate.
     */
    ActivityCallbacks activityCallbacks = new ActivityCallbacks();
    private FirebaseAnalytics analytics;

    /**
     * Runs on each onCreate through initMonitoring. It deletes Realm-named entries directly inside
     * getFilesDir, then the files inside default.realm.management and that directory. The first
     * loop also matches that directory, but File.delete fails on a non-empty directory, so the
     * directory is emptied and deleted separately. Delete results are ignored and exceptions are
     * swallowed, so startup continues with whatever remains.
     */
    private void deleteRealmFiles() {
        try {
            File dir = getFilesDir();
            File[] realmFiles = dir.listFiles(file -> isRealmFile(file));
            if (realmFiles != null) {
                for (File f : realmFiles) f.delete();
            }
            File mgmt = new File(dir, "default.realm.management");
            if (mgmt.exists() && mgmt.isDirectory()) {
                File[] mgmtFiles = mgmt.listFiles();
                if (mgmtFiles != null) {
                    for (File f : mgmtFiles) f.delete();
                }
                mgmt.delete();
            }
        } catch (Exception e) {
            // Ignore cleanup errors
        }
    }

    private static boolean isRealmFile(File file) {
        String name = file.getName();
        return name.endsWith(".realm") ||
                name.endsWith(".realm.lock") ||
                name.endsWith(".realm.management") ||
                name.endsWith(".realm.note");
    }

    public static WandApplication getInstance() {
        return instance;
    }

    /**
     * Lazy and synchronized; the context is used only on the first call, and later arguments are
     * ignored. Picasso gets its own single-thread executor, so image loads run one at a time.
     */
    public static synchronized Picasso getPicasso(Context context) {
        if (picassoInstance == null) {
            picassoInstance =
                    new Picasso.Builder(context).executor(Executors.newSingleThreadExecutor()).build();
        }

        return picassoInstance;
    }

    /**
     * Builds a new executor when none exists or the previous one was shut down, so a caller that
     * shuts it down does not break later callers.
     */
    public static synchronized ExecutorService getExecutor() {
        if (sharedExecutor == null
                || sharedExecutor.isShutdown()
                || sharedExecutor.isTerminated()) {
            sharedExecutor = Executors.newSingleThreadExecutor();
        }
        return sharedExecutor;
    }

    private void initMonitoring() {
        registerActivityLifecycleCallbacks(activityCallbacks);
        deleteRealmFiles();
        // These boolean resources choose what starts: AppInitializer only when production is true,
        // and New Relic when production or wandeu is true.
        boolean production = getResources().getBoolean(R.bool.production);
        boolean wandeu = getResources().getBoolean(R.bool.wandeu);

        if (production) {
            AppInitializer.INSTANCE.initialize(this);
        }
        if (production || wandeu) {
            NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN")
                    .start(getApplicationContext());
        }
    }

    private void initCalligraphy() {
        // Sets WorkSans-Medium as the default font for inflated views; the fontPath attribute lets
        // a view name its own font.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(
                                new CalligraphyInterceptor(
                                        new CalligraphyConfig.Builder()
                                                .setDefaultFontPath("fonts/WorkSans-Medium.ttf")
                                                .setFontAttrId(R.attr.fontPath)
                                                .build()))
                        .build());
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The early return keeps the receiver from being registered twice; the not-exported flag
        // stops broadcasts from other apps from reaching it.
        if (DeviceUtils.isAndroid14OrLater()) {
            this.registerReceiver(
                    new NetworkChangeReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
            return;
        }

        this.registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }

    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Each process other than the main com.obrano.wand one gets its own WebView data directory
     * suffix, because Android does not let several processes share one WebView data directory. A
     * null process name skips the call.
     */
    private void setWebViewDataDirectory() {
        final String processName = getCurrentProcessName(this);
        if (processName != null && !"com.obrano.wand".equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public static boolean isForeground() {
        return inForeground;
    }

    private void initSessionState() {
        LabelStore store = LabelStore.INSTANCE;
        // Labels load only when the store is empty, so labels already loaded in this process are
        // kept.
        if (store.getLabels().isEmpty()) {
            store.loadLabels(
                    this, PreferenceStore.getInstance(this).resolveLocale(Boolean.TRUE));
        }
    }

    public static void setPendingRestart(boolean pending) {
        pendingRestart = pending;
    }

    public static boolean isPendingRestart() {
        return pendingRestart;
    }

    /**
     * Marks the user logged out and clears the session before opening AccountActivity. NEW_TASK is
     * needed to start an activity from the application context, and CLEAR_TASK removes the
     * existing activities.
     */
    @Override
    public void redirectToLogin() {
        UserPreferenceManager.factory.get(this).setLoggedIn(false);
        SessionManager.INSTANCE.clear();
        Intent intent = new Intent(this, AccountActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            initAnalytics();
        }

        return analytics;
    }

    /**
     * Returns null for a null context, or when no running process entry has this process's pid.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager manager =
                (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes =
                manager.getRunningAppProcesses();

        String processName = null;
        for (RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == Process.myPid()) {
                processName = processInfo.processName;
                break;
            }
        }

        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that a crash in any later setup step reaches reportCrash through
        // CrashReportHandler.
        instance = this;
        initCalligraphy();
        initMonitoring();
        initAnalytics();
        registerNetworkReceiver();
        setWebViewDataDirectory();
        initSessionState();
        ErrorCodeManager.getSharedInstance().setContext(this);
        BillingLineBuilder.Companion.setAppContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    public void restartToSplash() {
        // sendBroadcastSync runs the local receivers of the logout action before it returns, so
        // they finish before the splash screen starts.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcastSync(new Intent("com.obrano.wand.logout"));
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Kills the process from a background thread after three seconds, which leaves the main
        // thread free to start the splash activity; an interrupt cuts the wait short, and the kill
        // still happens.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Process.killProcess(Process.myPid());
            }
        }.start();
    }

    public void reportCrash(Throwable throwable) {
        // Logs before restarting, because restartToSplash ends the process; the entry carries
        // error details and a stack summary from LogManager.
        LogManager.getOrCreate()
                .log(
                        this,
                        new LogManager.LogItem.Builder(5000)
                                .setResponse(LogManager.buildErrorDetails(throwable))
                                .setComment("Application crash")
                                .setMd5(LogManager.getStackSummary(throwable))
                                .build());
        restartToSplash();
    }
}
