/*
 * Marked @Instrumented and listed among the database's @TypeConverters classes.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class CustomFieldConverters {
}
