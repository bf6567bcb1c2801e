package com.obrano.wand.supplier.interviews.ui;

/**
 * The generated component is cast to this type to inject ManageInterviewsActivity.
 */
public interface ManageInterviewsInjector {
  void inject(ManageInterviewsActivity activity);
}
