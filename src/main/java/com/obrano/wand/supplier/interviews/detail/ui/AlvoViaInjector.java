package com.obrano.wand.supplier.interviews.detail.ui;

/**
 * The generated component is cast to this type to inject AlvoViaActivity.
 */
public interface AlvoViaInjector {
  void inject(AlvoViaActivity activity);
}
