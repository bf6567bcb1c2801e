/*
 * Republishes selected R.dimen ids as public constants under app.resources; each field holds
 * exactly the id its same-named R.dimen entry has.
 */
package app.resources;

import com.obrano.wand.R;

/**
 * Dimension resource ids.
 */
public final class DimenIds {

    public static final int dimen_124dp = R.dimen.dimen_124dp;
    public static final int dimen_146dp = R.dimen.dimen_146dp;
    public static final int dimen_6dp = R.dimen.dimen_6dp;
    public static final int header_bar_height = R.dimen.header_bar_height;
    public static final int mgr_dialog_positive_button_right_margin = R.dimen.mgr_dialog_positive_button_right_margin;
}
