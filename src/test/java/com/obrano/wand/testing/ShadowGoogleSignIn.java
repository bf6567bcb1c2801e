package com.obrano.wand.testing;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import androidx.fragment.app.FragmentActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Google's sign-in service on the test device, a plain stand-in (Robolectric's device has no
 * Google Play services to answer it). The app's own SignInHelper builds its client and calls
 * {@code Auth.GoogleSignInApi} as on a phone: the client is connected as soon as it is built; the
 * sign-in screen Google shows answers with the device's first Google account (AccountManager,
 * type com.google), whose ID token is "google-" followed by the account name, or is cancelled
 * when the device has none; the account signed in stays signed in until signed out.
 * Used with {@code @Config(shadows = {ShadowGoogleSignIn.class, ShadowGoogleSignIn.ShadowBuilder.class},
 * instrumentedPackages = {..., "com.google.android.gms.common.api.GoogleApiClient$Builder",
 * "com.google.android.gms.auth.api.signin.internal.zbd"})}: zbd is play-services-auth's
 * implementation of {@code GoogleSignInApi} (the object {@code Auth.GoogleSignInApi} holds).
 */
@Implements(className = "com.google.android.gms.auth.api.signin.internal.zbd")
public class ShadowGoogleSignIn {

    private static GoogleSignInAccount signedIn;

    /** Google's sign-in screen, which answers (on the main looper) once the app has started it. */
    @Implementation
    protected Intent getSignInIntent(GoogleApiClient client) {
        Activity activity = (Activity) client.getContext();
        Intent intent = new Intent(activity, SignInHubActivity.class);
        new Handler(Looper.getMainLooper()).post(() -> answer(activity, intent));
        return intent;
    }

    @Implementation
    protected OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(new GoogleSignInResult(signedIn, signedIn != null
                ? Status.RESULT_SUCCESS : new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED)));
    }

    @Implementation
    protected PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = null;
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    private static void answer(Activity activity, Intent intent) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.peekNextStartedActivityForResult();
        if (started == null || started.intent != intent) {
            return;
        }
        shadow.getNextStartedActivityForResult();
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) {
            shadow.receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        String name = accounts[0].name;
        // play-services-auth's factory of an account with an ID token (id, token, e-mail, names, ...)
        signedIn = GoogleSignInAccount.zaa(name, "google-" + name, name, name, null, null, null,
                Long.MAX_VALUE / 1000, name, Collections.emptySet());
        shadow.receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", signedIn)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    }

    /**
     * The client SignInHelper builds, managed by its activity: connected at once, its connection
     * callbacks told so.
     */
    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowBuilder {

        @RealObject
        private GoogleApiClient.Builder builder;
        private FragmentActivity activity;
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder enableAutoManage(FragmentActivity activity,
                GoogleApiClient.OnConnectionFailedListener listener) {
            this.activity = activity;
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
            callbacks.add(callback);
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            Client client = new Client(activity);
            for (GoogleApiClient.ConnectionCallbacks callback : callbacks) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(null));
            }
            return client;
        }
    }

    /** A connected client of Google's sign-in API. */
    static final class Client extends GoogleApiClient {

        private final Context context;
        private boolean connected = true;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public ConnectionResult blockingConnect() {
            connected = true;
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void reconnect() {
            connected = true;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
            return false;
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }
    }
}
