/*
 * Flag check whose isEnabled always returns true, with no condition or state.
 */
package telvaro.viewmodel;

public final class AlwaysOnFlagC {
  public static boolean isEnabled() {
    return true;
  }
}
