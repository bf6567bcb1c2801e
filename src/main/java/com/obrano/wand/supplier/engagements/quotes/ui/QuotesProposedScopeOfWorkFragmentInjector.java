/*
 * Declares the one method a component uses to inject QuotesProposedScopeOfWorkFragment.
 */
package com.obrano.wand.supplier.engagements.quotes.ui;

public interface QuotesProposedScopeOfWorkFragmentInjector {
    void inject(QuotesProposedScopeOfWorkFragment fragment);
}
