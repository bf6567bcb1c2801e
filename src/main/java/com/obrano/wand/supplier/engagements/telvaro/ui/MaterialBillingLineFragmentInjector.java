/*
 * Declares the one method a component uses to inject MaterialBillingLineFragment.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface MaterialBillingLineFragmentInjector {
    void inject(MaterialBillingLineFragment fragment);
}
