/*
 * Declares the field-injection call that Hilt_ManagerHomeFragment.inject makes on the fragment's
 * component.
 */
package com.obrano.wand.manager.home.ui;

public interface ManagerHomeFragmentInjector {
  void injectFragment(ManagerHomeFragment managerHomeFragment);
}
