package com.obrano.wand.common.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.labels.LocalizedStrings;

/**
 * TrustManager that delegates to the system TrustManager, but shows an Activity to allow the user
 * to manually override the certificate validation error (if any).
 */
class SSLTrustManager implements X509TrustManager {
    // Delay before showing the trust dialog, in milliseconds.
    private static final int CERTIFICATE_WAIT_DELAY_MILLIS = 1200;
    private static final SparseArray<Decision> pendingDecisions = new SparseArray<Decision>();
    private static int nextDecisionId = 0;

    /**
     * A pending user decision, completed by completeDecision().
     */
    public class Decision {
        // The decision result; 0 while the decision is still pending.
        int result = 0;
    }

    private final Context context;
    private final Handler mainHandler;
    private X509TrustManager systemTrustManager;
    private boolean firstServerCheck = true;
    private boolean promptEnabled = true;

    public SSLTrustManager(Context context) {
        this.context = context;
        this.mainHandler = new Handler(context.getMainLooper());
        initialize();
    }

    private void initialize() {
        // init system trust manager
        TrustManager[] tmList = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
            factory.init((KeyStore) null);
            tmList = factory.getTrustManagers();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // iterate over the returned trust managers, looking for an instance of X509TrustManager.
        // if found use that as my trust manager
        if (tmList != null) {
            for (TrustManager tm : tmList) {
                if (tm instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) tm;
                    return;
                }
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, String authType) throws CertificateException {
        // Every server certificate check is validated. If it fails, the user decides
        // whether or not to continue.
        try {
            // The system trust-manager throws a CertificateException if certificate verification fails.
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            handleCertificateError(chain, e);
        }
        firstServerCheck = false;
    }

    /**
     * Returns an error message describing the certificate error problem.
     */
    private String buildErrorMessage(CertificateException certificateException) {
        StringBuilder sb = new StringBuilder();

        if (certificateException.getCause() != null) {
            if (certificateException.getCause().getCause() instanceof CertificateExpiredException) {
                sb.append(LocalizedStrings.INSTANCE.getServerCertExpiredText(context));
            } else {
                sb.append(LocalizedStrings.INSTANCE.getUntrustedCertText(context));
            }
            sb.append('\n');
        }

        return sb.toString();
    }


    /**
     * Registers a pending decision and returns its ID.
     */
    private int registerDecision(Decision decision) {
        synchronized (pendingDecisions) {
            int decisionId = nextDecisionId;
            pendingDecisions.put(decisionId, decision);
            // Increment the next decision ID.
            nextDecisionId += 1;
            return decisionId;
        }
    }

    /**
     * Posts a delayed activity describing the certificate error and blocks until the user has
     * made a decision.
     *
     * @return the result of the decision made by the user.
     */
    private int awaitDecision(final String errorMessage, final String errorTitle) {
        final Decision decision = new Decision();
        final int decisionId = registerDecision(decision);

        // Show an activity dialog describing the error.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, SSLTrustErrorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(SSLTrustManager.class.getName() + "/" + decisionId));
                intent.putExtra(".wand.common.net.DECISION.decisionId", decisionId);
                intent.putExtra(".wand.common.net.DECISION.cert", errorMessage);
                intent.putExtra(".wand.common.net.DECISION.titleId", errorTitle);

                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    // ignore.
                }
            }
        }, CERTIFICATE_WAIT_DELAY_MILLIS);

        // Block until the decision is made. completeDecision() will notify()
        // the decision object.
        try {
            synchronized (decision) {
                while (decision.result == 0) {
                    decision.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 1;
        }

        return decision.result;
    }

    /**
     * Handles a certificate error presented by system's trust-manager. If the user rejects the
     * certificate, the method throws the CertificateException, invalidating the server
     * certificate. Otherwise the method returns.
     */
    private void handleCertificateError(X509Certificate[] chain,
                                        CertificateException cause) throws CertificateException {
        final String message = buildErrorMessage(cause);

        final String titleText = LocalizedStrings.INSTANCE.getSecurityErrorText(context);

        int result = awaitDecision(message, titleText);

        // A result of 1 means the user rejected the certificate.
        if (result == 1) {
            throw cause;
        }
    }

    /**
     * Signals that the user has made a decision.
     */
    static void completeDecision(int decisionId, int result) {
        // Retrieve the decision from the list of pending decisions.
        final Decision decision;
        synchronized (pendingDecisions) {
            decision = pendingDecisions.get(decisionId);
            pendingDecisions.remove(decisionId);
            if (decision == null) {
                return;
            }
        }

        // Notify the decision object that a decision has been made.
        synchronized (decision) {
            decision.result = result;
            decision.notify();
        }
    }

    /**
     * Returns the context.
     */
    static Context getContext(SSLTrustManager manager) {
        return manager.context;
    }
}
