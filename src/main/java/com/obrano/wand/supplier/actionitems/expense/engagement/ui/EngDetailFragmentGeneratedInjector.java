/*
 * Hilt entry point that injects dependencies into an EngDetailFragment.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui;

public interface EngDetailFragmentGeneratedInjector {
   void injectFragment(EngDetailFragment fragment);
}
