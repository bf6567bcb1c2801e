/*
 * Holds typed references to the eight views of the add-candidate key/value row layout, along with
 * a bindable FieldCellViewModel. Callers get an instance from inflate, which inflates the layout
 * and fills the final view fields through the protected constructor. They then pass a model to
 * setCandidate, whose body a subclass supplies, and getCandidate reads back whatever that setter
 * stored.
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

import com.obrano.wand.R;

import app.candidate.viewmodels.FieldCellViewModel;

public abstract class AddCandidateKeyValRowBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rowContainer;
    @NonNull
    public final TextView keyText;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView keyIcon;
    @NonNull
    public final View rowDivider;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView valueText;
    /**
     * Read by getCandidate, and null until a subclass's setCandidate assigns it.
     */
    @Bindable
    protected FieldCellViewModel candidate;

    /**
     * The views arrive in layout order, not in field declaration order, so a subclass must pass
     * them by position exactly as listed. _localFieldCount goes to ViewDataBinding to size its
     * observer slots.
     */
    protected AddCandidateKeyValRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView keyIcon, View divider, TextView keyText, TextView valueText, TextView amountText, View rowDivider, RelativeLayout rowContainer, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyIcon = keyIcon;
        this.divider = divider;
        this.keyText = keyText;
        this.valueText = valueText;
        this.amountText = amountText;
        this.rowDivider = rowDivider;
        this.rowContainer = rowContainer;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public static AddCandidateKeyValRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so callers with no custom component never
        // need the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddCandidateKeyValRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // row itself; root may be null.
        return ViewDataBinding.<AddCandidateKeyValRowBinding>inflateInternal(inflater, R.layout.add_candidate_start_key_val_row_layout, root, attachToRoot, component);
    }

    public abstract void setCandidate(@Nullable FieldCellViewModel candidate);

    @Nullable
    public FieldCellViewModel getCandidate() {
        return candidate;
    }
}
