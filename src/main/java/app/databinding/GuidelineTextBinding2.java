/*
 * Holds typed references to title, value and subtitle texts, a divider view, and start and end
 * guidelines, plus a bindable AbstractDialog model. It has no inflate or setter of its own, so an
 * instance exists only through a subclass calling the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.common.AbstractDialog;

public abstract class GuidelineTextBinding2 extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final Guideline endGuideline;
    @Bindable
    protected AbstractDialog model;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    /**
     * Each view is stored under its own name, so the arguments must follow this parameter list
     * rather than the field order.
     */
    protected GuidelineTextBinding2(Object component, View root, int localFieldCount, View dividerView, Guideline endGuideline, Guideline startGuideline, TextView titleView, TextView valueView, TextView subtitleView) {
        super(component, root, localFieldCount);
        this.dividerView = dividerView;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.titleView = titleView;
        this.valueView = valueView;
        this.subtitleView = subtitleView;
    }
}
