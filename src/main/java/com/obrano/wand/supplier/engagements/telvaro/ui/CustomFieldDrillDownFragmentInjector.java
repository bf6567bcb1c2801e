/*
 * Declares the one method a component uses to inject CustomFieldDrillDownFragment.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface CustomFieldDrillDownFragmentInjector {
    void inject(CustomFieldDrillDownFragment fragment);
}
