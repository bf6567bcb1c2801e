/*
 * Abstract binding base for an options layout. It holds final references to five views and the
 * bindable OptOutViewModel item, while subclasses implement setItem and do the actual binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.viewmodel2.OptOutViewModel;

public abstract class ItemOptionsBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final  android.widget.TextView headerText;
    @NonNull
    public final  android.widget.FrameLayout optionsFrame;
    @NonNull
    public final  android.widget.RadioGroup initialOptions;
    @NonNull
    public final  android.widget.ScrollView optionsScroll;
    @NonNull
    public final  android.widget.TextView footerText;
    @Bindable
    protected OptOutViewModel item;

    protected ItemOptionsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView headerText
        , android.widget.FrameLayout optionsFrame
        , android.widget.RadioGroup initialOptions
        , android.widget.ScrollView optionsScroll
        , android.widget.TextView footerText
        ) {
        // The subclass chooses localFieldCount, which sets how many observables it may register.
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.optionsFrame = optionsFrame;
        this.initialOptions = initialOptions;
        this.optionsScroll = optionsScroll;
        this.footerText = footerText;
    }

    /**
     * Nullable, so callers can clear the bound item.
     */
    public abstract void setItem(@Nullable OptOutViewModel item);
}
