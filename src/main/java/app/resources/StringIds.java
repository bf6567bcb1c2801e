/*
 * Names three int resource identifiers; two are assigned in the static block, so they are not
 * compile-time constants.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class StringIds {

    public static final int firebase_common_keep = 2131820546;

    /**
     * This field is blank final, so callers read 2131820547 from this class at run time rather
     * than inlining it.
     */
    public static final int ormlite_config;

    public static final int urls;

    static {
        ormlite_config = 2131820547;
        urls = 2131820558;
    }
}
