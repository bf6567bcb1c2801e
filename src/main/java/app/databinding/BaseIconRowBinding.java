/*
 * Abstract base for a binding over one row layout. It holds four views the subclass passes in (an
 * icon image, a trailing image and two texts) and four bindable values: a drawable, a no-argument
 * Kotlin callback and two strings. A subclass writes these values and turns them into view state
 * in its own binding pass. Callers start at the static inflate pair: the three-argument form adds
 * the default binding component and defers to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the forgot_password_reset_code_layout layout: the views and variables that IconRowBinding binds.
 */
public abstract class BaseIconRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.ImageView imgRightIcon;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;

    /**
     * These four values are protected and this class has no accessors for them, so only this class
     * and its subclasses read or write them.
     */
    @Bindable
    protected android.graphics.drawable.Drawable icon;
    @Bindable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> action;
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;

    protected BaseIconRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.ImageView imgRightIcon
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.imgRightIcon = imgRightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static BaseIconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseIconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by resource id and returns it typed as this base.
        // With attachToRoot true the row is added to root; otherwise a non-null root only supplies
        // layout parameters.
        return ViewDataBinding.<BaseIconRowBinding>inflateInternal(inflater, R.layout.forgot_password_reset_code_layout, root, attachToRoot, component);
    }
}
