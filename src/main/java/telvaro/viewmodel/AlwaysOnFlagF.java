/*
 * Flag check whose isEnabled returns true unconditionally and holds no state.
 */
package telvaro.viewmodel;

public final class AlwaysOnFlagF {
  public static boolean isEnabled() {
    return true;
  }
}
