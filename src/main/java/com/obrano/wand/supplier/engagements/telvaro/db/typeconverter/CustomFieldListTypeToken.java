/*
 * Gson TypeToken subclass that captures List<? extends CustomField> at runtime; the
 * package-private constructor limits creation to this package.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomField;

import java.util.List;

public final class CustomFieldListTypeToken extends TypeToken<List<? extends CustomField>> {
    CustomFieldListTypeToken() {
    }
}
