/*
 * Binds one country row, a LinearLayout root holding two TextViews filled from a
 * RecoveryContextViewModel. setViewModel and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later reads and clears those bits under the lock and, if 0x1 or 0x2 was
 * set, writes the title and the country code into the two views. No observers are registered on
 * the view model, so changes inside it show only after setViewModel or invalidateAll is called
 * again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.passwordrecovery.viewmodel.RecoveryContextViewModel;
import com.obrano.wand.R;

/**
 * Binding for the country_item layout (one row of CountryAdapter's country list): the country's
 * name from the view model's title and its code from countryCode.
 */
public class CountryItemBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView countryName;
    @NonNull
    public final TextView countryCode;
    @Nullable
    private RecoveryContextViewModel mViewModel;
    /**
     * Bit 0x1 means a full rebind and 0x2 a new view model. Starting at -1 sets every bit, so the
     * first pass writes both views.
     */
    private long mDirtyFlags = -1L;

    public CountryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the root and the two text views by their binding tags and puts them in
        // a three-slot array. No included layouts or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countryName = (TextView) bindings[1];
        this.countryName.setTag(null);
        this.countryCode = (TextView) bindings[2];
        this.countryCode.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching, so the parent only supplies layout params. The view is added
        // by hand below, and only when a parent exists.
        View view = inflater.inflate(R.layout.country_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new CountryItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable RecoveryContextViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORs in the view-model bit so that an earlier full-rebind request is kept.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public RecoveryContextViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the full-rebind bit already makes executeBindings
            // refresh everything and older bits add nothing.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 133 is the variable id routed to setViewModel. Any other id returns false, so the caller
        // knows it was not taken.
        if (133 == variableId) {
            setViewModel((RecoveryContextViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and resets under the lock, so a bit set by another thread after this point
            // starts a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecoveryContextViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model clears both texts. Example: after setViewModel on a clean binding,
            // dirtyFlags is 0x2 and 0x2 & 0x3 is nonzero, so both views are written.
            TextViewBindingAdapter.setText(countryName, viewModel == null ? null : viewModel.getTitle());
            TextViewBindingAdapter.setText(countryCode, viewModel == null ? null : viewModel.getCountryCode());
        }
    }
}
