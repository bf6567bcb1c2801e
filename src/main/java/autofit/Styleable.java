/*
 * Re-exports the AutofitTextView styleable array and the indexes of its minTextSize, precision and
 * sizeToFit attributes from the app's R class.
 */
package autofit;

import com.obrano.wand.R;

/**
 * Styleable attributes of AutofitTextView.
 */
public final class Styleable {

    public static final int[] AutofitTextView = R.styleable.AutofitTextView;
    public static final int AutofitTextView_minTextSize = R.styleable.AutofitTextView_minTextSize;
    public static final int AutofitTextView_precision = R.styleable.AutofitTextView_precision;
    public static final int AutofitTextView_sizeToFit = R.styleable.AutofitTextView_sizeToFit;
}
