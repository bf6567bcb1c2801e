/*
 * Captures List<? extends String> for Gson, like StringListTypeToken, with a package-private
 * constructor.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeTokenSecond extends TypeToken<List<? extends String>> {
    StringListTypeTokenSecond() {
    }
}
