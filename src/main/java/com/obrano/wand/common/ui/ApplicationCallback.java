/*
 * Callback interface with one method that receives the WandApplication instance.
 */
package com.obrano.wand.common.ui;

public interface ApplicationCallback {
  void onAppReady(WandApplication app);
}
