/*
 * Declares the one method a component uses to inject MenuActivity.
 */
package com.obrano.wand.supplier.common.menu.ui;

public interface MenuActivityInjector {
    void inject(MenuActivity menuActivity);
}
