/*
 * Captures the same List<? extends CustomField> type as CustomFieldListTypeToken for Gson; only
 * this package can construct it.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomField;

import java.util.List;

public final class CustomFieldListTypeTokenSecond extends TypeToken<List<? extends CustomField>> {
    CustomFieldListTypeTokenSecond() {
    }
}
