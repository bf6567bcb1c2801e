/*
 * Holds the same captured type as InterDependentCFListTypeToken, List<? extends InterDependentCF>,
 * for Gson; the package-private constructor keeps creation in this package.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.typeconverter;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.supplier.engagements.telvaro.model.InterDependentCF;

import java.util.List;

public final class InterDependentCFListTypeTokenSecond extends TypeToken<List<? extends InterDependentCF>> {
    InterDependentCFListTypeTokenSecond() {
    }
}
