/*
 * Shrinks a TextView's text size so its text fits the view's inner width within its maximum line
 * count, bounded by a minimum size and a maximum that starts as the view's original size. While
 * enabled, it refits on every text change and every layout pass through two listener objects, and
 * it restores the stored original size when disabled. Fitting first tests the text at the maximum
 * size and, only on overflow, binary-searches downward using StaticLayout measurements; registered
 * listeners hear of each resulting size change. The inCalculation flag marks fitting in progress,
 * so setTextSizeFromView ignores sizes the helper applies itself.
 */
package me.grantland.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import autofit.Styleable;

public class AutofitHelper {

    private TextView textView;
    private AutofitHelper.AutofitTextWatcher textWatcher = new AutofitHelper.AutofitTextWatcher();
    private AutofitHelper.LayoutChangeListener layoutChangeListener = new AutofitHelper.LayoutChangeListener();

    /**
     * Created on the first registration; null means no listeners, which notifyTextSizeChanged
     * treats as nothing to do.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;
    private TextPaint textPaint;
    private boolean sizeToFit;
    private float maxTextSize;
    private float minTextSize;
    private float precision;
    private float originalTextSize;
    /**
     * True only while resizeText runs inside autofit.
     */
    private boolean inCalculation;
    private int maxLines;

    private AutofitHelper(TextView textView) {

        Context context = textView.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        setOriginalTextSizePx(textView.getTextSize());
        maxLines = getMaxLinesFromView(textView);
        // The default floor is 8 scaled pixels; for example, 8 × 2.0 = 16 px at a scaled density
        // of 2.0.
        minTextSize = scaledDensity * 8;
        // The ceiling starts at the view's current size, so by default fitting starts from the
        // view's own size and works downward.
        maxTextSize = originalTextSize;
        // The binary search stops once its range is narrower than half a pixel.
        precision = 0.5f;
    }


    private void autofit() {
        // Sizes before and after are compared so that listeners hear only of real changes.
        float initialTextSize = textView.getTextSize();
        inCalculation = true;
        // Does not check sizeToFit, so setters refit on any changed value even while disabled.
        resizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        inCalculation = false;
        float finalTextSize = textView.getTextSize();
        if (finalTextSize != initialTextSize) notifyTextSizeChanged(finalTextSize, initialTextSize);
    }


    public static AutofitHelper of(TextView textView) {
        // Same as create with no attributes: default sizes, with fitting enabled.
        return create(textView, null, 0);
    }

    public static AutofitHelper create(TextView textView, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(textView);
        // Fitting defaults to on when attributes are absent or omit sizeToFit.
        boolean sizeToFit = true;
        if (attrs != null) {
            Context context = textView.getContext();

            // The current floor, truncated to whole pixels, serves as the attribute's default.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AutofitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(Styleable.AutofitTextView_sizeToFit, true);
            minTextSize = ta.getDimensionPixelSize(Styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(Styleable.AutofitTextView_precision, precision);

            ta.recycle();

            // The minimum is read as a pixel dimension, so it is applied with the pixel unit and
            // not converted again.
            helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }

        // sizeToFit starts false, so passing true here registers the listeners and runs the first
        // fit; passing false changes nothing.
        helper.setEnabled(sizeToFit);

        return helper;
    }

    private static int getMaxLinesFromView(TextView textView) {
        TransformationMethod trans = textView.getTransformationMethod();
        // A single-line transformation means one line whatever maxLines says; otherwise the view's
        // own limit is used.
        return (trans != null && trans instanceof SingleLineTransformationMethod)
                ? 1
                : textView.getMaxLines();
    }


    private static void resizeText(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize, int maxLines, float precision) {

        // Fitting needs a finite, positive line limit; Integer.MAX_VALUE or a value of zero or
        // less leaves the size untouched.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) return;
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the view is measured its width is 0, so fitting waits for the layout change that
        // gives it a width.
        if (targetWidth <= 0) return;
        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();

        if (method != null) {
            // Measures the text as displayed, after any transformation the view applies.
            text = method.getTransformation(text, textView);
        }

        Context context = textView.getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float size = maxTextSize;

        // Copies the view's paint so font and style match while this scratch paint's size is
        // changed.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(size);
        // && binds tighter than ||: single-line text is checked by its width, and any text by its
        // wrapped line count; for example, three lines at the maximum size with maxLines 2 starts
        // a search from 0 to that size.
        if (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth
                || countLines(text, textPaint, size, targetWidth, displayMetrics) > maxLines) {
            size = findOptimalSize(text, textPaint, targetWidth, maxLines, 0, size, precision, displayMetrics);
        }

        // The floor is applied after the search, so the result can still overflow when even the
        // minimum is too large.
        if (size < minTextSize) {
            size = minTextSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    private static int countLines(CharSequence text, TextPaint paint, float size, float width, DisplayMetrics metrics) {

        // With the pixel unit, applyDimension returns size unchanged, so the paint gets exactly
        // size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));
        // Lays out with no extra line spacing and with font padding included.
        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return layout.getLineCount();
    }


    // binary search between low and high for the largest size that fits the width and line count
    private static float findOptimalSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics metrics) {

        // Each call halves the range; from 0 to 40 at precision 0.5, seven halvings narrow it to
        // 40/128 ≈ 0.31, and then low, which is 0 or a size that did not overflow, is returned.
        float mid = (low + high) / 2;
        StaticLayout layout = null;
        float maxLineWidth = 0;
        int lineCount = 1;

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));
        // One-line text skips the layout; its fit is decided by measured width alone.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        // Too many lines: search the lower half, or stop with low once the range is under
        // precision.
        if (lineCount > maxLines) {
            if ((high - low) < precision) return low;
            return findOptimalSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
        } else if (lineCount < maxLines) {
            return findOptimalSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
        } else {
            // Exactly maxLines lines, so the widest line decides the fit.
            maxLineWidth = maxLines == 1
                    ? paint.measureText(text, 0, text.length())
                    : getMaxLineWidth(layout);
        }


        if ((high - low) < precision) {
            return low;
        } else if (maxLineWidth > targetWidth) {
            return findOptimalSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
        } else if (maxLineWidth < targetWidth) {
            return findOptimalSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
        }

        // Reached only when the widest line equals the target width exactly.
        return mid;
    }


    /**
     * Width of the widest laid-out line, or 0 for a layout with no lines.
     */
    private static float getMaxLineWidth(StaticLayout layout) {

        float maxWidth = 0;
        final int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i);
            }
        }

        return maxWidth;
    }


    private void notifyTextSizeChanged(float newSize, float oldSize) {
        if (listeners == null) return;

        for (OnTextSizeChangeListener listener : listeners) {
            // Listeners get the new size first, then the old one.
            listener.onTextSizeChanged(newSize, oldSize);
        }
    }


    private void setMaxTextSizePx(float maxTextSize) {
        // Refits only when the value actually changes.
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autofit();
        }
    }


    private void setMinTextSizePx(float minTextSize) {
        // Refits only when the value actually changes.
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }
    }


    private void setOriginalTextSizePx(float origTextSize) {
        // Stores the size that disabling restores; no refit happens here.
        if (originalTextSize != origTextSize) {
            this.originalTextSize = origTextSize;
        }
    }


    public interface OnTextSizeChangeListener {

        void onTextSizeChanged(float textSize, float oldTextSize);
    }


    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener tscl) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(tscl);

        return this;
    }


    public float getMaxTextSize() {
        return maxTextSize;
    }


    public float getMinTextSize() {
        return minTextSize;
    }


    public float getPrecision() {
        return precision;
    }


    public AutofitHelper setEnabled(boolean enabled) {
        if (sizeToFit != enabled) {
            sizeToFit = enabled;

            if (sizeToFit) {
                // Listeners are added only on a real false-to-true change, so repeated calls don't
                // register them twice.
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                // Restores the size recorded before any fitting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }


    public AutofitHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autofit();
        }

        return this;
    }


    public AutofitHelper setMaxTextSize(float size) {
        // The value is taken in scaled pixels; setMaxTextSizeUnit accepts other units.
        return setMaxTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }


    public AutofitHelper setMaxTextSizeUnit(int unit, float size) {
        Context context = textView.getContext();
        Resources resources;
        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();

        // Converted to pixels with the view's display metrics, or the system's when the view has
        // no context.
        setMaxTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));

        return this;
    }


    public AutofitHelper setMinTextSizeUnit(int unit, float size) {
        Context context = textView.getContext();
        Resources resources;
        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();

        setMinTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
        return this;
    }


    public AutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }

        return this;
    }


    public void setTextSizeFromView(int unit, float size) {
        // Ignored during fitting so that the helper's own setTextSize calls are not recorded as
        // the original size.
        if (inCalculation) return;
        Context context = textView.getContext();
        Resources resources;
        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();

        // Updates only the size that disabling restores; neither the ceiling nor the current size
        // changes.
        setOriginalTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }


    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Each layout pass refits, which picks up changes in the available width.
            autofit();
        }
    }


    private class AutofitTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the during-change callback refits; the before and after callbacks do nothing.
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
