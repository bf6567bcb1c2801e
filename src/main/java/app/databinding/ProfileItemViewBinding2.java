/*
 * Binds one editable profile row both ways. The field's hint comes from bindHint, which uses both
 * models. The field's text comes from the secondary model's profile item value, and
 * editTextValueChanged writes typed text back into that value. primaryModel (id 144) sets bit 0x1,
 * secondaryModel (id 145) sets 0x2 and invalidateAll sets 0x4. Each part of executeBindings runs
 * under its own mask, and the text watcher is attached only on full invalidation. The constructor
 * maps the root plus six id-mapped views for the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the profile_item_view layout: the views of ProfileItemViewBinding found by id and the primaryModel, secondaryModel variables.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class ProfileItemViewBinding2 extends ProfileItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to bindings indices 1 to 6: action image, input layout, edit text, content
        // layout, image view and action container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_image, 1);
        sViewsWithIds.put(R.id.input_layout, 2);
        sViewsWithIds.put(R.id.edit_text, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.action_container, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ProfileItemViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProfileItemViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The casts must match the base constructor's parameter order and
        // view types, including the TextInputLayout at index 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, and it is the only bit that attaches the text
            // watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 144 is primaryModel and 145 is secondaryModel. A value of the wrong type fails its cast;
        // other ids return false.
        if (144 == variableId) {
            setPrimaryModel((app.model.PrimaryModel) variable);
        }
        else if (145 == variableId) {
            setSecondaryModel((app.profile3.ProfileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrimaryModel(@Nullable app.model.PrimaryModel primaryModel) {
        this.primaryModel = primaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setSecondaryModel(@Nullable app.profile3.ProfileItemViewModel secondaryModel) {
        this.secondaryModel = secondaryModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass rewrite both the hint and the field text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the same models for the whole pass.
        app.model.PrimaryModel primaryModel = this.primaryModel;
        app.profile3.ProfileItemViewModel secondaryModel = this.secondaryModel;
        // The hint is set only when both models are present: with primaryModel set and
        // secondaryModel still null, it is skipped and the earlier hint stays.
        if ((dirtyFlags & 0x7L) != 0 && primaryModel != null && secondaryModel != null) {
            // The row's label as the field's hint (without "(OPTIONAL)" while not editing)
            app.flags2.ProfileBindingAdaptersKt.bindHint(this.inputLayout, secondaryModel.getProfileItem(), primaryModel);
        }
        // 0x6 leaves out the primaryModel bit, so setPrimaryModel alone (0x1 & 0x6 = 0) does not
        // overwrite the typed text. A null secondaryModel clears the field.
        if ((dirtyFlags & 0x6L) != 0) {
            // The row's value in the field
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText,
                    secondaryModel != null ? secondaryModel.getProfileItem().getValue().get() : null);
        }
        // The watcher goes on only at full invalidation, which the constructor sets, so a later
        // model change does not add it again.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextValueChanged);
        }
    }

    // Writes the typed text back into the row's value, which the save reads
    private androidx.databinding.InverseBindingListener editTextValueChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is read at each keystroke, so text goes to whichever row model is current;
            // with none set, the input is dropped.
            app.profile3.ProfileItemViewModel secondaryModel = ProfileItemViewBinding2.this.secondaryModel;
            if (secondaryModel != null) {
                // The value is not registered for change notifications, so a change made to it
                // elsewhere reaches the field only on a pass with bit 0x2 or 0x4.
                secondaryModel.getProfileItem().getValue().set(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText));
            }
        }
    };
}
