/*
 * Abstract base binding for a detail block, exposing six divider views, two guidelines, a
 * ConstraintLayout, a Group and eleven text views as public final fields. It keeps one
 * AttachmentsViewModel under the accessor name model. A subclass passes all twenty-one views
 * through the protected constructor and implements setModel; getModel reads the stored field. The
 * static inflate pair builds the block from its layout resource, the shorter form adding the
 * default component.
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

/**
 * Abstract binding for the quote_detail_milestone_layout layout: the views and variables that BillingSummaryBinding binds.
 */
public abstract class BillingSummaryBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View dividerMiddle;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    @NonNull
    public final android.view.View divider4;
    @NonNull
    public final android.view.View dividerTop;
    @NonNull
    public final android.widget.TextView notesText;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting this
     * one field shows or hides that whole set at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group expandedGroup;
    /**
     * Guidelines draw nothing and take no space; they only position the views constrained to them.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    @NonNull
    public final android.widget.TextView amountValue;
    @NonNull
    public final android.widget.TextView tvAvailableAmount;
    @NonNull
    public final android.widget.TextView availableAmountValue;
    @NonNull
    public final android.widget.TextView tvBilledAmount;
    @NonNull
    public final android.widget.TextView billedAmountValue;
    @NonNull
    public final android.widget.TextView notesLabel;
    @NonNull
    public final android.widget.TextView amountLabel;
    @NonNull
    public final android.widget.TextView descriptionLabel;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    protected quotedetail.AttachmentsViewModel model;

    /**
     * Twenty-one views arrive in this fixed order. Many share a type, so a swapped pair still
     * compiles yet binds a field to the wrong view.
     */
    protected BillingSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.view.View dividerMiddle
        , android.view.View divider2
        , android.view.View divider3
        , android.view.View divider4
        , android.view.View dividerTop
        , android.widget.TextView notesText
        , androidx.constraintlayout.widget.Group expandedGroup
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.TextView amountValue
        , android.widget.TextView tvAvailableAmount
        , android.widget.TextView availableAmountValue
        , android.widget.TextView tvBilledAmount
        , android.widget.TextView billedAmountValue
        , android.widget.TextView notesLabel
        , android.widget.TextView amountLabel
        , android.widget.TextView descriptionLabel
        , android.widget.TextView descriptionText
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.dividerMiddle = dividerMiddle;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.dividerTop = dividerTop;
        this.notesText = notesText;
        this.expandedGroup = expandedGroup;
        this.guideline = guideline;
        this.guideline1 = guideline1;
        this.layout = layout;
        this.amountValue = amountValue;
        this.tvAvailableAmount = tvAvailableAmount;
        this.availableAmountValue = availableAmountValue;
        this.tvBilledAmount = tvBilledAmount;
        this.billedAmountValue = billedAmountValue;
        this.notesLabel = notesLabel;
        this.amountLabel = amountLabel;
        this.descriptionLabel = descriptionLabel;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    /**
     * The annotation allows null; what the block shows without a model is decided by the
     * implementing subclass.
     */
    public abstract void setModel(@Nullable quotedetail.AttachmentsViewModel Model);

    @Nullable
    public quotedetail.AttachmentsViewModel getModel() {
        // Returns the stored model, or null until a subclass stores one; reading it does not run a
        // binding pass.
        return model;
    }

    @NonNull
    public static BillingSummaryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component registered as default with DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingSummaryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by resource id and returns it typed as this base.
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.<BillingSummaryBaseBinding>inflateInternal(inflater, R.layout.quote_detail_milestone_layout, root, attachToRoot, component);
    }
}
