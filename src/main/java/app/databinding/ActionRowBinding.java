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
 * Abstract binding for the add_candidate_start_key_val_row_layout layout: the views and variables that BillingLineInputBindingImpl binds.
 */
public abstract class ActionRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView keyIcon;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView errorTv;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.view.View leftmostView;
    @NonNull
    public final android.widget.RelativeLayout rowContainer;
    @NonNull
    public final android.view.View rightmostView;
    @Bindable
    protected app.candidate.viewmodels.FieldCellViewModel mCandidate;

    protected ActionRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView keyIcon
        , android.view.View divider
        , android.widget.TextView errorTv
        , android.widget.TextView valueText
        , android.widget.TextView amountText
        , android.view.View leftmostView
        , android.widget.RelativeLayout rowContainer
        , android.view.View rightmostView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyIcon = keyIcon;
        this.divider = divider;
        this.errorTv = errorTv;
        this.valueText = valueText;
        this.amountText = amountText;
        this.leftmostView = leftmostView;
        this.rowContainer = rowContainer;
        this.rightmostView = rightmostView;
    }

    public abstract void setCandidate(@Nullable app.candidate.viewmodels.FieldCellViewModel Candidate);

    @Nullable
    public app.candidate.viewmodels.FieldCellViewModel getCandidate() {
        return mCandidate;
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActionRowBinding>inflateInternal(inflater, R.layout.add_candidate_start_key_val_row_layout, root, attachToRoot, component);
    }
}
