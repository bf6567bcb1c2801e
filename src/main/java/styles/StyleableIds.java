package styles;

import com.obrano.wand.R;

/**
 * Styleable attribute sets. OTPView reads its attributes by index, in the order of
 * R.styleable.OTPView.
 */
public final class StyleableIds {

    public static final int[] OTPView = R.styleable.OTPView;
}
