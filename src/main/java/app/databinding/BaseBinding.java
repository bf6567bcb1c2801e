/*
 * Declares the views and the editor model of the violation dialog layout, for a concrete binding
 * to fill. A subclass finds the header, scroll container, edit field and footer and passes them to
 * the constructor, which keeps them as public final fields. setEditorModel is left to the
 * subclass, and getEditorModel returns what it stored. The inflate methods inflate the dialog
 * layout and return its binding.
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
 * Abstract binding for the violation_dialog_fragment layout: the views and variables that WorkerProfileEditBinding binds.
 */
public abstract class BaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final android.widget.ScrollView scrollContainer;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.TextView footerText;
    @Bindable
    protected app.candidate.viewmodels.ViolationViewModel editorModel;

    protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headerText
        , android.widget.ScrollView scrollContainer
        , android.widget.EditText editText
        , android.widget.TextView footerText
    ) {
        // _localFieldCount tells the base how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.scrollContainer = scrollContainer;
        this.editText = editText;
        this.footerText = footerText;
    }

    public abstract void setEditorModel(@Nullable app.candidate.viewmodels.ViolationViewModel EditorModel);

    @Nullable
    public app.candidate.viewmodels.ViolationViewModel getEditorModel() {
        return editorModel;
    }

    @NonNull
    public static BaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none has been configured.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return ViewDataBinding.<BaseBinding>inflateInternal(inflater, R.layout.violation_dialog_fragment, root, attachToRoot, component);
    }
}
