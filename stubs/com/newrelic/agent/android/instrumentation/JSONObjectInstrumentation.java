/*
 * Stand-in for New Relic's JSONObjectInstrumentation. Records nothing.
 */
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {}

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
