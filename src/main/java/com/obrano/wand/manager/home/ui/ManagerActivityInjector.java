/*
 * Declares the field-injection call that Hilt_ManagerActivity.inject makes on the activity's
 * component.
 */
package com.obrano.wand.manager.home.ui;

public interface ManagerActivityInjector {
  void injectActivity(ManagerActivity managerActivity);
}
