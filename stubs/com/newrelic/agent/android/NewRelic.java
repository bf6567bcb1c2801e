/*
 * Stand-in for the New Relic Android agent (com.newrelic.agent.android.NewRelic), which no
 * registry serves here. Only the members the app calls. It records nothing and sends nothing.
 */
package com.newrelic.agent.android;

import android.content.Context;

public final class NewRelic {
    private NewRelic() {}

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    /** Starts nothing: no data is collected or sent. */
    public void start(Context context) {
    }
}
