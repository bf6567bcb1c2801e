/*
 * Republishes two R.styleable attribute arrays and the indices of their attributes; an array is
 * what obtainStyledAttributes takes, and each index reads one attribute from the TypedArray it
 * returns.
 */
package app.resources;

import com.obrano.wand.R;

/**
 * Styleable attribute sets and the indices of their attributes.
 */
public final class StyleableIds {

    public static final int[] OptionalPasteMenuEditText = R.styleable.OptionalPasteMenuEditText;
    /**
     * These indices hold only for a TypedArray obtained with the array above, not with the
     * SeeMoreLessTextView array.
     */
    public static final int OptionalPasteMenuEditText_isPasteEnabled = R.styleable.OptionalPasteMenuEditText_isPasteEnabled;
    public static final int OptionalPasteMenuEditText_isSelectionChange = R.styleable.OptionalPasteMenuEditText_isSelectionChange;

    public static final int[] SeeMoreLessTextView = R.styleable.SeeMoreLessTextView;
    public static final int SeeMoreLessTextView_newLine = R.styleable.SeeMoreLessTextView_newLine;
    public static final int SeeMoreLessTextView_seeLessInNewLine = R.styleable.SeeMoreLessTextView_seeLessInNewLine;
}
