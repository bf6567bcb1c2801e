/*
 * Stand-in for New Relic's trace record (com.newrelic.agent.android.tracing.Trace). The app only
 * holds references to it; nothing is traced.
 */
package com.newrelic.agent.android.tracing;

public class Trace {
}
