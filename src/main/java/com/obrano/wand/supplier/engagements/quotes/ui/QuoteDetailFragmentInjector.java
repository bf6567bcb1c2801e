/*
 * Declares the one method a component uses to inject QuoteDetailFragment.
 */
package com.obrano.wand.supplier.engagements.quotes.ui;

public interface QuoteDetailFragmentInjector {
    void inject(QuoteDetailFragment fragment);
}
