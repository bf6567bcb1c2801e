/*
 * Gson TypeToken capturing List<? extends String>, constructible only within this package.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
    StringListTypeToken() {
    }
}
