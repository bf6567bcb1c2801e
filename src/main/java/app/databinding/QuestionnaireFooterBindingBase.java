/*
 * Exposes a footer's title text, action button and divider together with the bindable FormItem
 * they represent. setFormItem is left to a subclass, and this base has no inflate method or
 * getter.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import questionnaire.model.FormItem;

public abstract class QuestionnaireFooterBindingBase extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    /**
     * Null until a subclass's setFormItem stores one.
     */
    @Bindable
    protected FormItem formItem;

    /**
     * The views arrive in layout order (title, button, divider), which differs from the field
     * order.
     */
    protected QuestionnaireFooterBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, Button actionButton, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    public abstract void setFormItem(@Nullable FormItem formItem);
}
