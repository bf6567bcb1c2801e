/*
 * Binds a ToolTipViewModel to one option row: the option's description, type, start drawable and
 * alpha go to the title, subtitle and icon. A divider follows the observed last-item flag, and the
 * row gets a click listener only while the option's alpha is exactly 1. Setting the view model,
 * invalidating, or a flag change each sets a dirty bit and requests a rebind, and executeBindings
 * clears the bits under a lock and updates only the affected views. Clicks reach the view model
 * through a reused OptionClickListener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.supplier.engagements.telvaro.model.ToolTipDialogOption;

import telvaro.viewmodel.ToolTipViewModel;

public class ToolTipOptionBinding2 extends ToolTipOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created lazily on the first opaque bind and reused afterwards; only its view model reference
     * is swapped.
     */
    private OptionClickListener mOptionClickListener;
    // hidden when the option is the last item
    @NonNull
    private final View divider;

    public ToolTipOptionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields five views: slot 4 is the divider kept in this class, and the other
        // four are handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolTipOptionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields watched; only lastItemFlag, under local id 0,
        // uses it.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone marks a full bind, 0x1 a last-item flag change and 0x2 a new view
                // model. Bits 0x8 to 0x40 are set only inside executeBindings to record which
                // branch was taken.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 matches the id setViewModel reports; any other variable id is refused with false.
        if (133 == variableId) {
            setViewModel((ToolTipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setViewModel(@Nullable ToolTipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastItemFlag((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastItemFlag(ObservableField<Boolean> ViewModelLastItemFlag, int fieldId) {
        // Only _all, which ObservableField.set reports, dirties the divider; other field ids are
        // ignored.
        if (fieldId == com.obrano.wand.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing inside the lock lets changes made during the bind set bits for
            // the next pass.
            mDirtyFlags = 0;
        }
        float viewModelOptionOptionAlpha = 0.0f;
        String viewModelOptionItemdDescription = null;
        Drawable viewModelOptionDrawable = null;
        int viewModelLastItemFlagViewGoneViewVisible = 0;
        String viewModelOptionItemType = null;
        ToolTipDialogOption viewModelOption = null;
        boolean viewModelOptionOptionAlphaFloat10 = false;
        boolean viewModelLastItemFlagBoolean = false;
        ToolTipViewModel viewModel = mViewModel;
        Boolean viewModelLastItemFlagGet = null;
        ObservableField<Boolean> viewModelLastItemFlag = null;
        OptionClickListener viewModelOptionClickListener = null;
        OptionClickListener viewModelOptionClickListenerOrNull = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Option values are reread only when the view model changed or on a full bind, not
                // for a bare flag change.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.option
                        viewModelOption = viewModel.getOption();
                    }
                    if (viewModelOption != null) {
                        // read viewModel.option.optionAlpha
                        viewModelOptionOptionAlpha = viewModelOption.getOptionAlpha();
                        // read viewModel.option.drawable
                        viewModelOptionDrawable = viewModelOption.getDrawable();
                        // read viewModel.option.itemType
                        viewModelOptionItemType = viewModelOption.getItemType();
                        // read viewModel.option.itemdDescription
                        viewModelOptionItemdDescription = viewModelOption.getItemdDescription();
                    }

                    // read viewModel.option.optionAlpha == 1
                    viewModelOptionOptionAlphaFloat10 = (viewModelOptionOptionAlpha) == (1.0f);
                    if(viewModelOptionOptionAlphaFloat10) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                if (viewModel != null) {
                    // read viewModel.lastItemFlag
                    viewModelLastItemFlag = viewModel.getLastItemFlag();
                }
                // Moves the observer to the current flag field, or drops it for a null view model
                // or field, so an old view model stops driving the divider.
                updateRegistration(0, viewModelLastItemFlag);

                if (viewModelLastItemFlag != null) {
                    // read viewModel.lastItemFlag.get()
                    viewModelLastItemFlagGet = viewModelLastItemFlag.get();
                }
                // safeUnbox turns a null flag value into false, so a missing flag keeps the
                // divider visible.
                viewModelLastItemFlagBoolean = safeUnbox(viewModelLastItemFlagGet);
                if(viewModelLastItemFlagBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read viewModel.lastItemFlag.get() ? View.GONE : View.VISIBLE
                viewModelLastItemFlagViewGoneViewVisible = ((viewModelLastItemFlagBoolean) ? (View.GONE) : (View.VISIBLE));
        }

        // 0x10 is set only in the branch above, so the listener is built only for a fully opaque
        // option with a non-null view model.
        if (((dirtyFlags & 0x10L) != 0) && (viewModel != null)) {

                // read viewModel.optionClick(view) >> viewModel
                viewModelOptionClickListener = (((mOptionClickListener == null) ? (mOptionClickListener = new OptionClickListener()) : mOptionClickListener).setValue(viewModel));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // the option is only clickable while fully opaque
            viewModelOptionClickListenerOrNull = ((viewModelOptionOptionAlphaFloat10) ? (viewModelOptionClickListener) : (null));

            // View.setAlpha exists only from API 11, hence the check; below it the alpha is not
            // applied.
            if (getBuildSdkInt() >= 11) {

                    this.icon.setAlpha(viewModelOptionOptionAlpha);
                    this.title.setAlpha(viewModelOptionOptionAlpha);
                    this.subtitle.setAlpha(viewModelOptionOptionAlpha);
            }

            // Null removes a listener left by an earlier opaque bind; for example, an option whose
            // alpha drops from 1.0 to 0.5 stops forwarding clicks and is dimmed to half.
            this.container.setOnClickListener(viewModelOptionClickListenerOrNull);
            TextViewBindingAdapter.setText(this.title, viewModelOptionItemdDescription);
            TextViewBindingAdapter.setDrawableStart(this.subtitle, viewModelOptionDrawable);
            TextViewBindingAdapter.setText(this.subtitle, viewModelOptionItemType);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every dirty bit because lastItemFlag is reread on each pass.
            this.divider.setVisibility(viewModelLastItemFlagViewGoneViewVisible);
        }
    }
    // Listener Stub Implementations
    public static class OptionClickListener implements View.OnClickListener{
        private ToolTipViewModel value;
        public OptionClickListener setValue(ToolTipViewModel value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;        }
        @Override
        public void onClick(View view) {
            // value is non-null whenever this listener was obtained from setValue.
            this.value.onOptionClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
