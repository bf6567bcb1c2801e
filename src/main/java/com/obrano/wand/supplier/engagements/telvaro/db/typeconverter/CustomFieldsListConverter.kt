/*
 * Room type converters that turn a list of CustomFieldsList into one JSON string for storage and
 * parse it back, with Gson called through GsonInstrumentation.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFieldsList

@Instrumented
class CustomFieldsListConverter {
    @TypeConverter
    fun toJson(value: List<CustomFieldsList>): String {
        // The anonymous TypeToken carries the generic list type that erasure would otherwise drop.
        return GsonInstrumentation.toJson(Gson(), value, object : TypeToken<List<CustomFieldsList>>() {}.type)
    }

    @TypeConverter
    fun fromJson(value: String): List<CustomFieldsList> {
        return GsonInstrumentation.fromJson<List<CustomFieldsList>>(Gson(), value, object : TypeToken<List<CustomFieldsList>>() {}.type)
    }
}
