/*
 * Keeps a notification row's title and switch in step with the ObservableFields of its
 * NotificationHeaderViewModel. setItemModel marks bit 0x4 and asks for a rebind; executeBindings
 * then reads the model's title and checked fields, writes them to the views and registers them so
 * their later changes return through onFieldChange. The switch listener is attached only on a full
 * pass and reads switchModel when it fires, so setSwitchModel asks for no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.NotificationHeaderViewModel;
import app.settings.NotificationSettingsViewModel;
import com.obrano.wand.R;

/**
 * Binding for the settings_notification_item_view layout: the row's title and switch from
 * itemModel (title, checked); a toggle goes to switchModel.onNotificationToggled, which finds the
 * row by the switch's tag (the title). Local fields: 0 title, 1 checked.
 */
public class SettingsNotificationItemViewBinding extends SettingsNotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the divider is looked up by id; mapBindings places the title and switch in slots 1
        // and 2 from their tags in the layout, and slot 0 is the root.
        sViewsWithIds.put(R.id.divider, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // 0x1 title, 0x2 checked, 0x4 itemModel, 0x8 switchModel, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public SettingsNotificationItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingsNotificationItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (SwitchCompat) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used for mapping are cleared; executeBindings later puts the title text into
        // the switch's tag.
        this.titleView.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 passes all three masks in executeBindings (0x15, 0x16, 0x10), so text, checked
            // state and listener are all set.
            mDirtyFlags = 0x10L;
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
        // Picks by the value's type and ignores variableId; null matches neither check, so it
        // returns false and leaves both models as they were.
        if (variable instanceof NotificationHeaderViewModel) {
            setItemModel((NotificationHeaderViewModel) variable);
            return true;
        }
        if (variable instanceof NotificationSettingsViewModel) {
            setSwitchModel((NotificationSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemModel(@Nullable NotificationHeaderViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            // 0x4 is in both 0x15 and 0x16, so the next pass rereads title and checked and moves
            // both registrations to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setSwitchModel(@Nullable NotificationSettingsViewModel switchModel) {
        // Read when the switch is toggled; nothing shown depends on it.
        this.switchModel = switchModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications (fieldId 0) from local field 0 or 1 count.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationHeaderViewModel model = itemModel;
        // e.g. a checked change alone leaves flags 0x2, and 0x2 & 0x15 is 0, so the title and tag
        // are not rewritten.
        if ((dirtyFlags & 0x15L) != 0) {
            ObservableField<String> title = model == null ? null : model.getTitle();
            updateRegistration(0, title);
            String text = title == null ? null : title.get();
            TextViewBindingAdapter.setText(this.titleView, text);
            this.switchView.setTag(text);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ObservableField<Boolean> checked = model == null ? null : model.getChecked();
            updateRegistration(1, checked);
            // safeUnbox turns a null model, field or value into false, so the switch shows off.
            CompoundButtonBindingAdapter.setChecked(this.switchView, ViewDataBinding.safeUnbox(checked == null ? null : checked.get()));
        }
        // On the first pass the listener is set after setChecked, so the initial state does not
        // call the handler; a changed checked value on a later pass does.
        if ((dirtyFlags & 0x10L) != 0) {
            this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    NotificationSettingsViewModel handler = switchModel;
                    if (handler != null) {
                        handler.onNotificationToggled(button, isChecked);
                    }
                }
            });
        }
    }
}
