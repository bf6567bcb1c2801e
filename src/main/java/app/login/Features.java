/*
 * Feature switch whose isEnabled check always returns true.
 */
package app.login;

public final class Features {

    public static boolean isEnabled() {
        return true;
    }
}
