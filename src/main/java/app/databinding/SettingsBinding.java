/*
 * Binds a NotificationSettingsViewModel to a settings screen: a card whose visibility follows the
 * model's settingsVisibility ObservableInt, two TextViews showing its upgradeText and userName
 * ObservableFields, and a sign-out row carrying a ClickForwarder listener, with onClick2 calling
 * the model's signOut. Four observable slots are used, 0 settingsVisibility, 1 upgradeText, 2 the
 * model itself and 3 userName, matching dirty bits 0x1, 0x2, 0x4 and 0x8, with 0x10 meaning a full
 * rebind. A change in any slot sets its bit and requests a rebind; executeBindings then clears the
 * bits and refreshes only the views whose masks contain a set bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;
import app.settings.NotificationSettingsViewModel;

public class SettingsBinding extends SettingsBindingBase implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
    }
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These seven views carry ids but no expressions, so mapBindings places them at fixed
        // indexes 5 to 11 for the base class.
        sViewsWithIds.put(R.id.scroll_layout, 5);
        sViewsWithIds.put(R.id.settings_fragment_layout, 6);
        sViewsWithIds.put(R.id.settings_layout, 7);
        sViewsWithIds.put(R.id.settings_image, 8);
        sViewsWithIds.put(R.id.navigate_next_image, 9);
        sViewsWithIds.put(R.id.notification_root_layout, 10);
        sViewsWithIds.put(R.id.security_root_layout, 11);
    }
    private long mDirtyFlags = -1;

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CardView settingsCard;
    @NonNull
    private final RelativeLayout signOutLayout;
    @NonNull
    private final TextView userNameText;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Twelve views in all: indexes 0 to 4 are found by binding marker and 5 to 11 by the ids
      // above.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots behind the dirty bits.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingsCard = (androidx.cardview.widget.CardView) bindings[1];
        this.settingsCard.setTag(null);
        this.signOutLayout = (RelativeLayout) bindings[2];
        this.signOutLayout.setTag(null);
        this.userNameText = (TextView) bindings[4];
        this.userNameText.setTag(null);
        this.upgradeText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough: every mask tested in executeBindings includes it, so
                // this refreshes every view.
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
        if (133 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationSettingsViewModel viewModel) {
        // Slot 2 watches the model as a whole; the inner observables are re-registered in
        // executeBindings because a new model can bring different ObservableField instances.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the updateRegistration calls: 0, 1 and 3 are registered in
        // executeBindings and 2 in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeUpgradeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((NotificationSettingsViewModel) object, fieldId);
            case 3 :
                return onChangeUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsVisibility(androidx.databinding.ObservableInt SettingsVisibility, int fieldId) {
        // fieldId 0 is the only change these handlers act on; other property ids return false
        // without a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpgradeText(androidx.databinding.ObservableField<java.lang.String> UpgradeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(NotificationSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName(androidx.databinding.ObservableField<java.lang.String> UserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        java.lang.String UpgradeTextGet = null;
        int SettingsVisibilityInt = 0;
        app.settings.NotificationSettingsViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt SettingsVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUpgradeText = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10 | 0x4 | 0x1, so a full rebind, a new model or a visibility change
            // re-reads visibility. For example, a userName change alone gives dirty 0x8, which
            // misses this mask and 0x16 but hits 0x1c, so only the name text is refreshed.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.settingsVisibility
                        SettingsVisibility = viewModel.getSettingsVisibility();
                    }
                // Runs even when the model is null; a null argument clears slot 0 so the card
                // stops following an observable from a replaced model.
                updateRegistration(0, SettingsVisibility);


                if (SettingsVisibility != null) {
                    // read viewModel.settingsVisibility.get()
                    SettingsVisibilityInt = SettingsVisibility.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.upgradeText
                        viewModelUpgradeText = viewModel.getUpgradeText();
                    }
                updateRegistration(1, viewModelUpgradeText);


                if (viewModelUpgradeText != null) {
                    // read viewModel.upgradeText.get()
                    UpgradeTextGet = viewModelUpgradeText.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                updateRegistration(3, viewModelUserName);


                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.settingsCard.setVisibility(SettingsVisibilityInt);
        }
        // The listener is final, so it is attached only on a full rebind; model changes never need
        // to reattach it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.signOutLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upgradeText, UpgradeTextGet);
        }
    }
    @Override
    public final void onClick2(int callbackId, android.view.View callbackArg_0) {
        // Reads the field at click time, so the click acts on the current model; with no model set
        // it does nothing, and callbackId is ignored.
        app.settings.NotificationSettingsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.signOut();
        }
    }
}
