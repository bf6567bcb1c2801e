/*
 * Declares a two-cell key/value row: each side has a key text, a value text and its own cell
 * layout, with an overlay image, a divider and two container layouts around them. A concrete
 * subclass receives the views from the inflated layout in the constructor's fixed argument order
 * and implements setViewModel to store a MultiKeyValHolder in viewModel and refresh the texts.
 * getViewModel returns that field, which is null until set. The static inflate methods are the
 * entry point and return the subclass through inflateInternal.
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
 * Abstract binding for the interview_multi_key_val_cell layout: the views and variables that KeyValueCellBinding binds.
 */
public abstract class ItemMultiKeyValBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView leftKeyText;
    @NonNull
    public final android.widget.LinearLayout leftKeyValCell;
    @NonNull
    public final android.widget.TextView leftValueText;
    @NonNull
    public final android.widget.ImageView overlay;
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.widget.TextView rightKeyText;
    @NonNull
    public final android.widget.LinearLayout rightKeyValCell;
    @NonNull
    public final android.widget.TextView rightValueText;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @Bindable
    protected app.scheduling.ui.MultiKeyValHolder viewModel;

    /**
     * Ten views follow the slot count; each is assigned to the field of the same name, except the
     * last.
     */
    protected ItemMultiKeyValBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.TextView leftKeyText
        , android.widget.LinearLayout leftKeyValCell
        , android.widget.TextView leftValueText
        , android.widget.ImageView overlay
        , android.widget.LinearLayout parentLayout
        , android.widget.TextView rightKeyText
        , android.widget.LinearLayout rightKeyValCell
        , android.widget.TextView rightValueText
        , android.widget.RelativeLayout labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.leftKeyText = leftKeyText;
        this.leftKeyValCell = leftKeyValCell;
        this.leftValueText = leftValueText;
        this.overlay = overlay;
        this.parentLayout = parentLayout;
        this.rightKeyText = rightKeyText;
        this.rightKeyValCell = rightKeyValCell;
        this.rightValueText = rightValueText;
        // The last argument, labelText, is stored in containerLayout, so a subclass must pass the
        // RelativeLayout meant for containerLayout in that final position.
        this.containerLayout = labelText;
    }

    public abstract void setViewModel(@Nullable app.scheduling.ui.MultiKeyValHolder ViewModel);

    @Nullable
    public app.scheduling.ui.MultiKeyValHolder getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ItemMultiKeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; callers that need a specific component use the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMultiKeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The binding class is chosen from the layout id; the generic argument only fixes the
        // return type.
        return ViewDataBinding.<ItemMultiKeyValBinding>inflateInternal(inflater, R.layout.interview_multi_key_val_cell, root, attachToRoot, component);
    }
}
