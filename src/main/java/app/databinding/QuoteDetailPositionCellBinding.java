/*
 * Abstract binding for a quote position cell that exposes the cell's many views: title and value
 * texts, ten separators, a ConstraintLayout group, two guidelines, header and footer texts, a
 * ConstraintLayout and twelve numbered cell texts. It also holds a bindable ScheduleViewModel in
 * mItem. The constructor only stores the views it receives, in a fixed positional order. Instances
 * come from the inflate methods, which inflate the cell layout through the data binding library; a
 * subclass implements setItem, and getItem returns the stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import quotedetail.ScheduleViewModel;

public abstract class QuoteDetailPositionCellBinding extends ViewDataBinding  {


    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView totalText;
    /**
     * Ten plain View separators, numbered separator1 to separator10 in the order the constructor
     * takes them.
     */
    @NonNull
    public final android.view.View separator1;
    @NonNull
    public final android.view.View separator2;
    @NonNull
    public final android.view.View separator3;
    @NonNull
    public final android.view.View separator4;
    @NonNull
    public final android.view.View separator5;
    @NonNull
    public final android.view.View separator6;
    @NonNull
    public final android.view.View separator7;
    @NonNull
    public final android.view.View separator8;
    @NonNull
    public final android.view.View separator9;
    @NonNull
    public final android.view.View separator10;
    /**
     * A ConstraintLayout Group applies a visibility change to every view it references, so one
     * call on this field shows or hides all of them together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group detailsGroup;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline leftGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline rightGuideline;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final android.widget.TextView footerText;
    /**
     * The layout's ConstraintLayout is kept under its own name alongside the other views.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Twelve cell text views, numbered cell1Text to cell12Text in constructor order.
     */
    @NonNull
    public final android.widget.TextView cell1Text;
    @NonNull
    public final android.widget.TextView cell2Text;
    @NonNull
    public final android.widget.TextView cell3Text;
    @NonNull
    public final android.widget.TextView cell4Text;
    @NonNull
    public final android.widget.TextView cell5Text;
    @NonNull
    public final android.widget.TextView cell6Text;
    @NonNull
    public final android.widget.TextView cell7Text;
    @NonNull
    public final android.widget.TextView cell8Text;
    @NonNull
    public final android.widget.TextView cell9Text;
    @NonNull
    public final android.widget.TextView cell10Text;
    @NonNull
    public final android.widget.TextView cell11Text;
    @NonNull
    public final android.widget.TextView cell12Text;
    /**
     * Starts null; getItem returns this reference unchanged.
     */
    @Bindable
    protected ScheduleViewModel mItem;

    protected QuoteDetailPositionCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView labelText
        , android.widget.TextView valueText
        , android.widget.TextView totalText
        , android.view.View separator1
        , android.view.View separator2
        , android.view.View separator3
        , android.view.View separator4
        , android.view.View separator5
        , android.view.View separator6
        , android.view.View separator7
        , android.view.View separator8
        , android.view.View separator9
        , android.view.View separator10
        , androidx.constraintlayout.widget.Group detailsGroup
        , androidx.constraintlayout.widget.Guideline leftGuideline
        , androidx.constraintlayout.widget.Guideline rightGuideline
        , android.widget.TextView headerText
        , android.widget.TextView footerText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView cell1Text
        , android.widget.TextView cell2Text
        , android.widget.TextView cell3Text
        , android.widget.TextView cell4Text
        , android.widget.TextView cell5Text
        , android.widget.TextView cell6Text
        , android.widget.TextView cell7Text
        , android.widget.TextView cell8Text
        , android.widget.TextView cell9Text
        , android.widget.TextView cell10Text
        , android.widget.TextView cell11Text
        , android.widget.TextView cell12Text
        ) {
        // Thirty-three views follow the count: 5 texts, 10 separators, the group, 2 guidelines,
        // header, footer, the layout and 12 cells. Most are same-typed TextViews or Views, so a
        // swapped argument would still compile but would point a field at the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.totalText = totalText;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.separator7 = separator7;
        this.separator8 = separator8;
        this.separator9 = separator9;
        this.separator10 = separator10;
        this.detailsGroup = detailsGroup;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.headerText = headerText;
        this.footerText = footerText;
        this.rootLayout = rootLayout;
        this.cell1Text = cell1Text;
        this.cell2Text = cell2Text;
        this.cell3Text = cell3Text;
        this.cell4Text = cell4Text;
        this.cell5Text = cell5Text;
        this.cell6Text = cell6Text;
        this.cell7Text = cell7Text;
        this.cell8Text = cell8Text;
        this.cell9Text = cell9Text;
        this.cell10Text = cell10Text;
        this.cell11Text = cell11Text;
        this.cell12Text = cell12Text;
    }


    @NonNull
    public static QuoteDetailPositionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; attachToRoot follows LayoutInflater's
        // meaning for root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static QuoteDetailPositionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the position cell layout and returns the binding the library builds for it,
        // cast to this type.
        return (QuoteDetailPositionCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.quote_detail_position_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Implemented by the concrete subclass, which decides how the schedule model fills the cell
     * views.
     */
    public abstract void setItem(@Nullable ScheduleViewModel item);

    @Nullable
    public ScheduleViewModel getItem() {
        // Null until a model has been stored in mItem.
        return mItem;
    }

}
