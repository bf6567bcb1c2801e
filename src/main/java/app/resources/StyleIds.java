/*
 * Exposes three R.style ids as constants, each holding the id of the same-named R.style entry.
 */
package app.resources;

import com.obrano.wand.R;

/**
 * Style and theme resource ids.
 */
public final class StyleIds {

    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    public static final int DialogTheme = R.style.DialogTheme;
    public static final int Theme_AppCompat_Dialog_Alert = R.style.Theme_AppCompat_Dialog_Alert;
}
