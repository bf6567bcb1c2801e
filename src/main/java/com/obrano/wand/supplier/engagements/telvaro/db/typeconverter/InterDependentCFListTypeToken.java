/*
 * Gson TypeToken subclass capturing List<? extends InterDependentCF> at runtime; only code in this
 * package can construct it.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.supplier.engagements.telvaro.model.InterDependentCF;

import java.util.List;

public final class InterDependentCFListTypeToken extends TypeToken<List<? extends InterDependentCF>> {
    InterDependentCFListTypeToken() {
    }
}
