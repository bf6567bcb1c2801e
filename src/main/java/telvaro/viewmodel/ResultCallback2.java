/*
 * Callback contract that delivers a single string response to onResult.
 */
package telvaro.viewmodel;

public interface ResultCallback2 {
  void onResult(String response);
}
