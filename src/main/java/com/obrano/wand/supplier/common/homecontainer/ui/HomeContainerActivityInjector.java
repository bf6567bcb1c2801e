/*
 * Declares the one method a component uses to inject HomeContainerActivity.
 */
package com.obrano.wand.supplier.common.homecontainer.ui;

public interface HomeContainerActivityInjector {
    void inject(HomeContainerActivity homeContainerActivity);
}
