package resources;

import com.obrano.wand.R;

/**
 * Styleable attribute sets; the views read them by index, in the order of R.styleable.
 */
public final class Styleable {

    public static final int[] OptionalPasteEditText = R.styleable.OptionalPasteEditText;

    public static final int[] SeeMoreLessTextView = R.styleable.SeeMoreLessTextView;

    public static final int[] EditTextWithErrorLayout = R.styleable.EditTextWithErrorLayout;
}
