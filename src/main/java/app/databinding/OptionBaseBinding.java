/*
 * Abstract binding base that keeps a bindable message view model named option; subclasses
 * implement setOption, and getOption returns the stored value, which may be null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account3.MessageViewModel;

public abstract class OptionBaseBinding extends ViewDataBinding {
    @Bindable
    protected MessageViewModel option;

    protected OptionBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setOption(@Nullable MessageViewModel option);

    @Nullable
    public MessageViewModel getOption() {
        return option;
    }
}
