/*
 * Binds a notification settings header in two directions. A NotificationHeaderViewModel drives the
 * subtitle text and the switch's checked state, and a NotificationSettingsViewModel receives
 * switch toggles. Setters and field listeners only set bits in mDirtyFlags: 0x1 for the title
 * field, 0x2 for the checked field, 0x4 for the switch model, 0x8 for the header model and 0x10
 * for a full refresh. executeBindings sets the text and checked state from the header model. On a
 * full-refresh pass it also installs the listeners that carry view edits back into the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.CheckedChangeForwarder;
import app.settings.NotificationHeaderViewModel;
import app.settings.NotificationSettingsViewModel;

public class ToolTipOptionBindingImpl extends SettingsNotificationHeaderBinding implements CheckedChangeForwarder.CheckedChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // alertTitle has no binding expression, so it is found by id and held in slot 3 of the
        // four-slot array.
        sViewsWithIds.put(R.id.alertTitle, 3);
    }
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCheckedChangeCallback;

    public ToolTipOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolTipOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (SwitchCompat) bindings[2]
            );
        this.headerLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // listeners
        mCheckedChangeCallback = new CheckedChangeForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, so the next pass sets the text, the checked
                // state and both listeners.
                mDirtyFlags = 0x10L;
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
        // Ids 86 and 133 select the header model and the switch model; any other id returns false.
        if (86 == variableId) {
            setHeaderModel((NotificationHeaderViewModel) variable);
        }
        else if (133 == variableId) {
            setSwitchModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable NotificationHeaderViewModel HeaderModel) {
        // The header model itself is not registered; its title and checked fields are registered
        // in executeBindings. If the model swaps those field objects, the change appears only
        // after another setHeaderModel or invalidateAll.
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setSwitchModel(@Nullable NotificationSettingsViewModel SwitchModel) {
        // Registered as field 2, but bit 0x4 is in no executeBindings mask, so a switchModel
        // change redraws nothing. onChecked reads switchModel at the moment the toggle fires.
        updateRegistration(2, SwitchModel);
        this.switchModel = SwitchModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 hold the header model's title and checked fields; slot 2 holds the switch
        // model.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCheckedField((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeHandler((NotificationSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedField(ObservableField<Boolean> CheckedField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandler(NotificationSettingsViewModel Handler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onChecked(int sourceIndex, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // switchModel
        NotificationSettingsViewModel switchModel = this.switchModel;
        // With no switch model the switch still flips on screen, but no model is told. sourceIndex
        // is not read, since this binding creates only one forwarder.
        boolean switchModelJavaLangObjectNull = (switchModel) != (null);
        if (switchModelJavaLangObjectNull) {
            switchModel.onPushToggleChanged(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change during the pass raises its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // headerModel
        NotificationHeaderViewModel headerModel = this.headerModel;
        // headerModel.checked.get()
        boolean headerModelCheckedGet = false;
        // headerModel.title.get()
        String headerModelTitleGet = null;

        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 covers the title field, the header model or a full refresh, and 0x1a covers the
            // checked field, the header model or a full refresh. For example, a toggle written
            // back into checked raises 0x2, so only setChecked runs again.
            if ((dirtyFlags & 0x19L) != 0) {
                // headerModel.title
                ObservableField<String> headerModelTitle = null;
                if (headerModel != null) {
                    headerModelTitle = headerModel.getTitle();
                }
                updateRegistration(0, headerModelTitle);

                if (headerModelTitle != null) {
                    headerModelTitleGet = headerModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // headerModel.checked
                ObservableField<Boolean> headerModelChecked = null;
                if (headerModel != null) {
                    headerModelChecked = headerModel.getChecked();
                }
                // Keeps the slot-1 listener on the checked field of the current header model; a
                // null model or field gives false.
                updateRegistration(1, headerModelChecked);

                headerModelCheckedGet = ViewDataBinding.safeUnbox(headerModelChecked != null ? headerModelChecked.get() : null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, headerModelTitleGet);
            // The switch's tag is set to the same title string that the subtitle shows.
            this.switchView.setTag(headerModelTitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are installed only on a full-refresh pass. They read the model fields when
            // they run, so swapping the model later needs no reinstall.
            TextViewBindingAdapter.setTextWatcher(this.subtitleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            // A single checked-change listener on the switch runs mCheckedChangeCallback and then
            // checkedListener, so the switch model hears the toggle before headerModel.checked is
            // updated.
            CompoundButtonBindingAdapter.setListeners(this.switchView, mCheckedChangeCallback, checkedListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, headerModelCheckedGet);
        }
    }
    // Writes the edited subtitle text back into headerModel.title
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no header model or no title field, the typed text is dropped.
            String callbackArg0 = TextViewBindingAdapter.getTextString(subtitleView);
            // headerModel
            NotificationHeaderViewModel headerModel = ToolTipOptionBindingImpl.this.headerModel;
            boolean headerModelJavaLangObjectNull = (headerModel) != (null);
            if (headerModelJavaLangObjectNull) {
                ObservableField<String> headerModelTitle = headerModel.getTitle();
                boolean headerModelTitleJavaLangObjectNull = (headerModelTitle) != (null);
                if (headerModelTitleJavaLangObjectNull) {
                    headerModelTitle.set(callbackArg0);
                }
            }
        }
    };
    // Writes the switch state back into headerModel.checked
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch after it has toggled; with no header model or no checked field, the
            // new state is not stored.
            boolean callbackArg0 = switchView.isChecked();
            // headerModel
            NotificationHeaderViewModel headerModel = ToolTipOptionBindingImpl.this.headerModel;
            boolean headerModelJavaLangObjectNull = (headerModel) != (null);
            if (headerModelJavaLangObjectNull) {
                ObservableField<Boolean> headerModelChecked = headerModel.getChecked();
                boolean headerModelCheckedJavaLangObjectNull = (headerModelChecked) != (null);
                if (headerModelCheckedJavaLangObjectNull) {
                    headerModelChecked.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
