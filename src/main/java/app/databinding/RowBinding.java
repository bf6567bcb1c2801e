/*
 * Binds a settings row. A NotificationHeaderViewModel supplies the title text, and a
 * NotificationSettingsViewModel receives clicks on the row. The header's title ObservableField is
 * watched as local field 0, and the settings view model itself as local field 1. executeBindings
 * re-reads the title when the title field, the header or a full rebind is flagged. It writes the
 * title to the title view and to the tags of the row and icon. The click listener is attached on a
 * full rebind, and onClick2 looks up the current settings view model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;

public class RowBinding extends SecuritySettingsItemBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once in the constructor and set on rowLayout only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    @NonNull
    private final RelativeLayout rowLayout;
    // 0x1: title field, 0x2: securityEntry, 0x4: securitySettingsItem, 0x8: full rebind requested
    private long mDirtyFlags = -1L;

    public RowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the icon at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // The entry is read at click time, so the click reaches whichever entry was set last. With
        // no entry set, the click does nothing.
        final app.settings.NotificationSettingsViewModel securityEntry = mSecurityEntry;
        // securityEntry != null
        boolean securityEntryJavaLangObjectNull = false;


        securityEntryJavaLangObjectNull = (securityEntry) != (null);
        if (securityEntryJavaLangObjectNull) {



            securityEntry.onSecurityItemClick(callbackArg);
        }
    }

    private RowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for the header's title field and slot 1 for the
        // settings entry.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rowLayout = (android.widget.RelativeLayout) bindings[0];
        this.rowLayout.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new app.binding.callbacks.ClickForwarder(this, 1);
        invalidateAll();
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
        // Id 86 sets the header item and id 133 the settings entry; any other id returns false.
        if (86 == variableId) {
            setSecuritySettingsItem((app.settings.NotificationHeaderViewModel) variable);
        }
        else   if (133 == variableId) {
            setSecurityEntry((app.settings.NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSecuritySettingsItem(@Nullable app.settings.NotificationHeaderViewModel SecuritySettingsItem) {
        this.mSecuritySettingsItem = SecuritySettingsItem;
        synchronized(this) {
            // Sets bit 0x4 only. The header itself is not registered; its title field is
            // registered during executeBindings instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setSecurityEntry(@Nullable app.settings.NotificationSettingsViewModel SecurityEntry) {
        // The entry itself is observed as field 1, so a whole-object change notification from it
        // sets bit 0x2 through onChangeListener.
        updateRegistration(1, SecurityEntry);
        this.mSecurityEntry = SecurityEntry;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeListener((app.settings.NotificationSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabel(androidx.databinding.ObservableField<java.lang.String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListener(app.settings.NotificationSettingsViewModel Listener, int fieldId) {
        // As in onChangeLabel, only id 0 counts and property-specific notifications are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        app.settings.NotificationHeaderViewModel securitySettingsItem = mSecuritySettingsItem;
        java.lang.String securitySettingsItemLabelGet = null;
        // The mask 0xd covers bits 0x1, 0x4 and 0x8 but not 0x2, because the title depends only on
        // the header. Example: flags 0x2 give 0x2 & 0xd = 0, so a change of the settings entry
        // updates no view.
        if ((dirtyFlags & 0xdL) != 0) {

                // read securitySettingsItem.title
                androidx.databinding.ObservableField<java.lang.String> securitySettingsItemLabel = null;
                // read securitySettingsItem.title.get()
                securitySettingsItemLabelGet = null;

                if (securitySettingsItem != null) {
                    // read securitySettingsItem.title
                    securitySettingsItemLabel = securitySettingsItem.getTitle();
                }
            // Moves the field 0 listener to the current header's title, or removes it when there
            // is none, so a previous header's title no longer triggers rebinds.
            updateRegistration(0, securitySettingsItemLabel);

                if (securitySettingsItemLabel != null) {
                    // read securitySettingsItem.title.get()
                    securitySettingsItemLabelGet = securitySettingsItemLabel.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same title string goes to both tags and the text. A null header or title gives
            // null for all three.
            this.rowLayout.setTag(securitySettingsItemLabelGet);
            this.icon.setTag(securitySettingsItemLabelGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, securitySettingsItemLabelGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only invalidateAll sets 0x8, so the listener is attached on the first bind and after
            // later full invalidations.
            this.rowLayout.setOnClickListener(clickCallback);
        }
    }
}
