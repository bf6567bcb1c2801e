/*
 * Declares the one method a component uses to inject BaseBillingLineFragment.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface BaseBillingLineFragmentInjector {
    void inject(BaseBillingLineFragment fragment);
}
