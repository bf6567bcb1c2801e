/*
 * Declares the view references and two bindable variables, email and selectedCountry, for a
 * data-bound account entry layout, and leaves both setters to a concrete subclass. The constructor
 * stores each view it is handed in a final field, so the set of views stays fixed for the life of
 * the binding. The two variables change only through the abstract setters and are read back
 * unchanged through the getters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel;
import com.obrano.wand.supplier.account.views.EditTextEmailLayout;
import com.obrano.wand.supplier.account.views.EditTextWithCountryFlagLayout;
import com.obrano.wand.supplier.common.views.EditTextWithRemovableTextWatcher;

/**
 * Abstract, so it cannot be inflated directly; callers hold this type while a subclass built for
 * the layout does the binding work.
 */
public abstract class AccountEntryBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView clearEmailButton;

    @NonNull
    public final EditText emailField;

    @NonNull
    public final EditTextEmailLayout emailLayout;

    @NonNull
    public final ImageView emailIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView countryFlagIcon;

    @NonNull
    public final ImageView passwordToggle;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final EditTextWithCountryFlagLayout countryLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final EditTextWithRemovableTextWatcher emailWatcherField;

    /**
     * Written by the subclass's setEmail and read back by getEmail; it stays null until a value is
     * stored.
     */
    @Bindable
    protected String email;

    /**
     * Written by the subclass's setSelectedCountry and returned as is by getSelectedCountry; null
     * until then.
     */
    @Bindable
    protected PasswordRecoveryRegistrationViewModel selectedCountry;

    /**
     * The first three arguments go to ViewDataBinding, and each later argument is stored in the
     * field of the same name. A subclass must pass them in exactly this order: several share a
     * type, such as the ImageViews and TextViews, so a swapped pair still compiles but binds the
     * wrong view.
     */
    protected AccountEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button submitButton, ImageView clearEmailButton, EditText emailField,
        EditTextEmailLayout emailLayout, ImageView emailIcon, TextView statusText,
        ImageView countryFlagIcon, ImageView passwordToggle, ImageView clearIcon,
        ImageView checkIcon, EditTextWithCountryFlagLayout countryLayout, ProgressBar progressBar,
        TextView hintText, TextView errorText, TextView helperText, TextView titleText,
        TextView subtitleText, TextView captionText, TextView labelText, TextView valueText,
        EditTextWithRemovableTextWatcher emailWatcherField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.clearEmailButton = clearEmailButton;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.emailIcon = emailIcon;
        this.statusText = statusText;
        this.countryFlagIcon = countryFlagIcon;
        this.passwordToggle = passwordToggle;
        this.clearIcon = clearIcon;
        this.checkIcon = checkIcon;
        this.countryLayout = countryLayout;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.errorText = errorText;
        this.helperText = helperText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.emailWatcherField = emailWatcherField;
    }

    /**
     * The subclass decides how the new value reaches the views; this class only keeps the field it
     * writes to.
     */
    public abstract void setEmail(@Nullable String email);

    @Nullable
    public String getEmail() {
        // Returns the stored reference with no default, so a null result means nothing has been
        // set yet.
        return email;
    }

    public abstract void setSelectedCountry(
        @Nullable PasswordRecoveryRegistrationViewModel selectedCountry);

    @Nullable
    public PasswordRecoveryRegistrationViewModel getSelectedCountry() {
        return selectedCountry;
    }
}
