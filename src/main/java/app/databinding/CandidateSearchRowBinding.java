/*
 * Holds direct references to the views of a search result row and a bindable ToggleCellViewModel,
 * and leaves setViewModel to a concrete subclass. Callers create it through the three-argument
 * inflate. That overload supplies the default binding component and hands off to the four-argument
 * form, which inflates the row layout and casts the result, so the layout must produce a binding
 * of this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.ToggleCellViewModel;
import com.obrano.wand.R;

/**
 * Binding class for the candidate custom field suggestive search rows.
 */
public abstract class CandidateSearchRowBinding extends ViewDataBinding {

    /**
     * The ToggleCellViewModel which provides cell display values.
     */
    @Bindable
    protected ToggleCellViewModel viewModel;

    /**
     * Set once by the constructor and never reassigned, like every view field below.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View    bottomDivider;

    @NonNull
    public final TextView    titleText;

    @NonNull
    public final TextView    subtitleText;

    @NonNull
    public final ImageView   iconImage;

    @NonNull
    public final TextView    valueText;

    @NonNull
    public final RelativeLayout  container;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding. The remaining
     * arguments are view references taken from the inflated layout.
     */
    protected CandidateSearchRowBinding(Object bindingComponent, View root, int localFieldCount,
                                        View topDivider,
                                        View bottomDivider,
                                        TextView titleText,
                                        TextView subtitleText,
                                        ImageView iconImage,
                                        TextView valueText,
                                        RelativeLayout container) {
        super(bindingComponent, root, localFieldCount);

        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.container = container;
    }

    /** Get the ToggleCellViewModel */
    @Nullable
    public ToggleCellViewModel getViewModel() {
        // Returns the protected field as it stands, so it stays null until an implementation of
        // setViewModel assigns it.
        return viewModel;
    }

    /**
     * Declared abstract, so a concrete binding decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable ToggleCellViewModel viewModel);

    @NonNull
    public static CandidateSearchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds DataBindingUtil.getDefaultComponent() and lets the four-argument overload do the
        // actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @Deprecated
    @NonNull
    public static CandidateSearchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if this layout yields a binding of another class.
        // attachToRoot and root keep their LayoutInflater meaning.
        return (CandidateSearchRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_candidate_custom_field_suggestive_search_row_layout, root, attachToRoot, bindingComponent);
    }
}
