/*
 * Declares the one method a component uses to inject QuoteDetailActivity.
 */
package com.obrano.wand.supplier.engagements.quotes.ui;

public interface QuoteDetailActivityInjector {
    void inject(QuoteDetailActivity activity);
}
