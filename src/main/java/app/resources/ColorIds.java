/*
 * Collects selected colour resource ids under their resource names, so callers can use these
 * constants wherever an R.color id is expected. Each value is exactly the R.color field of the
 * same name.
 */
package app.resources;

import com.obrano.wand.R;

/**
 * Colour resource ids.
 */
public final class ColorIds {

    public static final int blue_disable_color = R.color.blue_disable_color;
    public static final int color_293F96 = R.color.color_293F96;
    public static final int color_blue = R.color.color_blue;
    public static final int dark_grey_blue = R.color.dark_grey_blue;
    public static final int dialog_positive_button_selector = R.color.dialog_positive_button_selector;
    public static final int grey_blue = R.color.grey_blue;
    public static final int reddish_pink = R.color.reddish_pink;
    public static final int show_more_less_text_color = R.color.show_more_less_text_color;
    public static final int transparent = R.color.transparent;
}
