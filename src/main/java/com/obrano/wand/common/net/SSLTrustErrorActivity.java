package com.obrano.wand.common.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.labels.LocalizedStrings;

/**
 * Asks the user whether to go on with a server whose certificate the system does not trust, and
 * hands the answer to SSLTrustManager: 1 rejects the certificate, 2 accepts it. Leaving the
 * dialog any other way rejects it.
 */
public class SSLTrustErrorActivity extends Activity {

    private static final int REJECT = 1;
    private static final int ACCEPT = 2;

    private int decisionId;
    private boolean decided;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decisionId = getIntent().getIntExtra(".wand.common.net.DECISION.decisionId", -1);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(".wand.common.net.DECISION.titleId"))
                .setMessage(getIntent().getStringExtra(".wand.common.net.DECISION.cert"))
                .setPositiveButton(LocalizedStrings.INSTANCE.getContinueButtonUpper(this), (dialog, which) -> decide(ACCEPT))
                .setNegativeButton(LocalizedStrings.INSTANCE.getCancelButtonLabel(this), (dialog, which) -> decide(REJECT))
                .setOnDismissListener(dialog -> decide(REJECT))
                .show();
    }

    private void decide(int result) {
        if (!decided) {
            decided = true;
            SSLTrustManager.completeDecision(decisionId, result);
        }
        finish();
    }
}
