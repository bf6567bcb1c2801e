/*
 * Declares the one method a component uses to inject CustomFieldDialogFragment.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface CustomFieldDialogFragmentInjector {
    void inject(CustomFieldDialogFragment fragment);
}
