/*
 * Exposes the two guidelines, the row layout and the four text views of the quote detail multi
 * key-value cell, along with one bindable contact view model named detail. Inflation goes through
 * the static inflate pair into ViewDataBinding.inflateInternal with that cell's layout id, and the
 * short form supplies the default binding component. setDetail is left to a subclass, and
 * getDetail reads the stored field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import quotedetail.ContactViewModel;

public abstract class QuoteDetailKeyValCellBinding extends ViewDataBinding {
    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final ConstraintLayout rowLayout;

    @NonNull
    public final TextView keyText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView extraText;

    /**
     * Null until the subclass's setDetail stores a model.
     */
    @Bindable
    protected ContactViewModel detail;

    /**
     * Four TextView arguments and two Guideline arguments sit side by side, so a subclass must
     * keep this order; a swapped pair compiles but binds the wrong view.
     */
    protected QuoteDetailKeyValCellBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Guideline startGuide, Guideline endGuide,
        ConstraintLayout rowLayout, TextView keyText, TextView valueText, TextView unitText,
        TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.rowLayout = rowLayout;
        this.keyText = keyText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.extraText = extraText;
    }

    public abstract void setDetail(@Nullable ContactViewModel detail);

    @Nullable
    public ContactViewModel getDetail() {
        return detail;
    }

    @NonNull
    public static QuoteDetailKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Reads the default component when called, so one set before inflation is the one applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuoteDetailKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QuoteDetailKeyValCellBinding>inflateInternal(inflater, R.layout.quote_detail_multi_key_val_cell, root, attachToRoot, component);
    }
}
