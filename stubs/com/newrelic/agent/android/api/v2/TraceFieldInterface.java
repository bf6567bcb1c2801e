/*
 * Stand-in for New Relic's TraceFieldInterface (com.newrelic.agent.android.api.v2), implemented by
 * the app's dialog fragments, some of which leave the trace hook to the agent. Nothing calls it here.
 */
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    default void _nr_setTrace(Trace trace) {
    }
}
