/*
 * Hilt entry point that injects dependencies into an EngagementDetailActivity.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui;

public interface EngagementDetailActivityGeneratedInjector {
   void injectActivity(EngagementDetailActivity activity);
}
