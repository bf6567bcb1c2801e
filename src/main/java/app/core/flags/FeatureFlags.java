/*
 * Feature switch whose isEnabled check returns true in every case.
 */
package app.core.flags;

public final class FeatureFlags {
   public static boolean isEnabled() {
      return true;
   }
}
