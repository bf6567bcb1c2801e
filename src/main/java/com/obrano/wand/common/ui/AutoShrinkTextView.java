/*
 * Shrinks its text until it fits the laid-out content area. Starting at maxTextSize, it steps down
 * 2 px at a time to a density-scaled 8 dp floor, measuring each size with a StaticLayout. Resizing
 * happens in onLayout when the bounds changed or a size or text change set needsResize. Sizes set
 * from outside go through the overridden setTextSize and become the new maximum, while the shrink
 * path calls super so it does not. New text restores the maximum size before the next fit.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoShrinkTextView extends TextView {
    /**
     * Static, so all instances share it, and each constructor writes the density-scaled 8 dp value
     * again.
     */
    private static float minTextSize;
    private boolean needsResize = false;
    private float maxTextSize;
    private float lineSpacingMult = 1.0f;
    private float lineSpacingAdd = 0.0f;

    public AutoShrinkTextView(final Context context) {
        this(context, null);
    }

    public AutoShrinkTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShrinkTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        minTextSize = UiUtils.scaleByDensity(8.0f, context);
        maxTextSize = getTextSize();
    }

    /**
     * Measures with a copy of the paint, so the view's own paint keeps its size. The copy uses the
     * view's stored line spacing and includes font padding.
     */
    private int measureTextHeight(final CharSequence source, final TextPaint paint, final int width, final float textSize) {
        TextPaint testPaint = new TextPaint(paint);
        testPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, testPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
        return layout.getHeight();
    }

    private boolean shouldSkipResize(final int containerWidth, final int containerHeight, final CharSequence text) {
        // Skips when there is no text, when the area has no positive width or height, or when the
        // maximum size is 0.
        return text == null || text.length() == 0 || containerHeight <= 0 || containerWidth <= 0 || maxTextSize == 0;
    }

    private void restoreTextSize() {

        if (maxTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }

    public void resizeTextToFit(final int containerWidth, final int containerHeight) {
        CharSequence originalText = getText();

        if (shouldSkipResize(containerWidth, containerHeight, originalText)) {
            return;
        }

        if (getTransformationMethod() != null) {
            originalText = getTransformationMethod().getTransformation(originalText, this);
        }

        float currentSize = maxTextSize;
        TextPaint paintDetails = getPaint();
        int textHeightNeeded = measureTextHeight(originalText, paintDetails, containerWidth, currentSize);

        // Example: with max 30 px and a floor of 16 px (8 dp at density 2), the sizes tried are
        // 28, 26 and so on down to 16. With max 17 px, the next step is max(15, 16) = 16, so the
        // loop always lands exactly on the floor and the equality check below holds.
        while (textHeightNeeded > containerHeight && currentSize > minTextSize) {
            currentSize = Math.max(currentSize - 2, minTextSize);
            textHeightNeeded = measureTextHeight(originalText, paintDetails, containerWidth, currentSize);
        }

        // still too tall at the minimum size: drop the last character and add an ellipsis
        if (currentSize == minTextSize && textHeightNeeded > containerHeight) {
            // setText goes through onTextChanged, which restores the maximum size and sets
            // needsResize. The lines below then apply currentSize and clear the flag, so one pass
            // drops a single character.
            CharSequence rawText = getText();
            setText(TextUtils.concat(rawText.subSequence(0, rawText.length() - 1), "..."));
        }

        // Uses super, so maxTextSize keeps the size set from outside.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
        // Re-applies the stored spacing after the size change.
        setLineSpacing(lineSpacingAdd, lineSpacingMult);
        needsResize = false;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {

        if (changed || needsResize) {
            // Compound padding covers both padding and compound drawables, so the limits are the
            // area left for the text.
            int widthLimit = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeTextToFit(widthLimit, heightLimit);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {

        if (w != oldw || h != oldh) {
            // Only marks the view; the resize itself happens in the next onLayout.
            needsResize = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // New text starts again from the maximum size rather than the last shrunk one.
        needsResize = true;
        restoreTextSize();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMult = mult;
        lineSpacingAdd = add;
    }

    @Override
    public void setTextSize(final float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so the maximum is kept in px whatever unit the caller used.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }
}
