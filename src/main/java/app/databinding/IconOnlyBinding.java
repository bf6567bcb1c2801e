/*
 * Holds a single ImageView and a bindable AbstractDialog named icon. setIcon is abstract, so the
 * subclass decides how the model reaches the image, and this base offers no inflate or getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.common.AbstractDialog;

public abstract class IconOnlyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    /**
     * Written only by a subclass's setIcon; nothing in this class reads it.
     */
    @Bindable
    protected AbstractDialog icon;

    protected IconOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setIcon(@Nullable AbstractDialog icon);
}
