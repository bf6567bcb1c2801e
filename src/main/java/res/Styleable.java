package res;

import com.obrano.wand.R;

/**
 * Styleable attribute sets; the views read them by index, in the order of R.styleable.
 */
public final class Styleable {

    public static final int[] SignatureEditTextView = R.styleable.SignatureEditTextView;

    public static final int[] ShakingButton = R.styleable.ShakingButton;
}
