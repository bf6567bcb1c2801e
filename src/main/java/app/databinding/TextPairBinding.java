/*
 * Declares an abstract view binding that exposes four TextViews, actionText, primaryText,
 * secondaryText and tertiaryText, and a bindable textModel slot typed as AbstractDialog. A
 * concrete subclass supplies the views through the constructor and implements setTextModel to bind
 * the model.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.common.AbstractDialog;

public abstract class TextPairBinding extends ViewDataBinding {

    @Bindable
    protected AbstractDialog textModel;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;

    /**
     * The four views must be passed in this order; each is kept as-is in the field of the same
     * name.
     */
    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionText
        , TextView primaryText
        , TextView secondaryText
        , TextView tertiaryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public abstract void setTextModel(@Nullable AbstractDialog TextModel);
}
