/*
 * Stand-in for New Relic's marker annotation (com.newrelic.agent.android.instrumentation.Instrumented).
 * A plain marker; nothing reads it.
 */
package com.newrelic.agent.android.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
