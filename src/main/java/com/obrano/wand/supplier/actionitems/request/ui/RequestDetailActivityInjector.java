/*
 * The activity's component is cast to this type to inject its fields.
 */
package com.obrano.wand.supplier.actionitems.request.ui;

public interface RequestDetailActivityInjector {
   void inject(RequestDetailActivity activity);
}
