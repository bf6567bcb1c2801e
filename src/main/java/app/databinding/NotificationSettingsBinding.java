/*
 * Locates the notification and security settings views and hands them to the
 * BillingExpensesBinding superclass, without binding any data to them. mapBindings fills a 40-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 39 are the views listed by resource id in
 * sViewsWithIds. The binding has no variable and no observed field, so its only dirty bit is 0x1.
 * invalidateAll sets that bit, and executeBindings clears it without touching any view.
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

public class NotificationSettingsBinding extends BillingExpensesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a resource id to its slot in the bindings array. The constructor reads
        // these slot numbers, so changing one here means changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_notifications_tv, 1);
        sViewsWithIds.put(R.id.receive_pn_when_tv, 2);
        sViewsWithIds.put(R.id.engagement_tv, 3);
        sViewsWithIds.put(R.id.expense_rejected_tv, 4);
        sViewsWithIds.put(R.id.rejected_expenses_toggle, 5);
        sViewsWithIds.put(R.id.time_rejected_by_manager, 6);
        sViewsWithIds.put(R.id.rejected_timecards_toggle, 7);
        sViewsWithIds.put(R.id.time_outstanding_tv, 8);
        sViewsWithIds.put(R.id.outstanding_timecards_toggle, 9);
        sViewsWithIds.put(R.id.other_tv, 10);
        sViewsWithIds.put(R.id.other_notification, 11);
        sViewsWithIds.put(R.id.pn_maintenance_etc_tv, 12);
        sViewsWithIds.put(R.id.pgm_office_toggle, 13);
        sViewsWithIds.put(R.id.tn_settings_layout, 14);
        sViewsWithIds.put(R.id.talent_network_text_tv, 15);
        sViewsWithIds.put(R.id.tv_talent_network_notify_desc, 16);
        sViewsWithIds.put(R.id.tv_receive_job_invites_label, 17);
        sViewsWithIds.put(R.id.tn_receive_job_invites_toggle, 18);
        sViewsWithIds.put(R.id.tv_receive_push_notifications, 19);
        sViewsWithIds.put(R.id.receive_push_notifications_toggle, 20);
        sViewsWithIds.put(R.id.text_view_language, 21);
        sViewsWithIds.put(R.id.selected_language, 22);
        sViewsWithIds.put(R.id.security_section, 23);
        sViewsWithIds.put(R.id.security_tv, 24);
        sViewsWithIds.put(R.id.change_password, 25);
        sViewsWithIds.put(R.id.use_fingerprint_section, 26);
        sViewsWithIds.put(R.id.fingerprint_toggle_section, 27);
        sViewsWithIds.put(R.id.use_finger_print_tv, 28);
        sViewsWithIds.put(R.id.finger_print_toggle, 29);
        sViewsWithIds.put(R.id.google_signin_view, 30);
        sViewsWithIds.put(R.id.google_signin, 31);
        sViewsWithIds.put(R.id.update_security_questions, 32);
        sViewsWithIds.put(R.id.update_password_recovery_options, 33);
        sViewsWithIds.put(R.id.mobile_statistics_tv, 34);
        sViewsWithIds.put(R.id.last_successful_login_tv, 35);
        sViewsWithIds.put(R.id.last_login, 36);
        sViewsWithIds.put(R.id.password_expires_layout, 37);
        sViewsWithIds.put(R.id.password_expires_tv, 38);
        sViewsWithIds.put(R.id.pwd_expires, 39);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public NotificationSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array length: the root in slot 0 plus the 39 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: the first
        // view passed is slot 25 (change_password), then slot 3 (engagement_tv). A slot cast to
        // the wrong type, for example a ToggleButton slot read as a LinearLayout, throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ToggleButton) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ToggleButton) bindings[9]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ToggleButton) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ToggleButton) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag marks the root view as belonging to this
        // binding.
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer. This call narrows it to 0x1 and
        // requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing the value, because there is no field
        // to hold it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With an observed-field count of 0 nothing is registered, so no slot can reach this
        // callback.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view reads a bound value.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
