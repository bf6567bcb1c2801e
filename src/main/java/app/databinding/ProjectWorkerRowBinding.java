/*
 * Abstract binding for a worker row layout that keeps an icon, two guidelines, a set of text views
 * and a bindable ProjectWorkerViewModel. Instances come from the inflate methods, which inflate
 * the row layout through the data binding library and cast the result. A subclass implements
 * setItem, and getItem returns the stored model.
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

import app.engagements2.ProjectWorkerViewModel;

public abstract class ProjectWorkerRowBinding extends ViewDataBinding  {


    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView codeText;
    @NonNull
    public final android.widget.TextView rateText;
    @NonNull
    public final android.widget.TextView roleText;
    @NonNull
    public final android.widget.TextView hoursText;
    @NonNull
    public final android.widget.TextView totalText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView noteText;
    @NonNull
    public final android.widget.TextView amountText;
    /**
     * Starts null; getItem hands back this reference without copying it.
     */
    @Bindable
    protected ProjectWorkerViewModel mItem;

    protected ProjectWorkerRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline endGuideline
        , android.widget.TextView nameText
        , android.widget.TextView codeText
        , android.widget.TextView rateText
        , android.widget.TextView roleText
        , android.widget.TextView hoursText
        , android.widget.TextView totalText
        , android.widget.TextView statusText
        , android.widget.TextView dateText
        , android.widget.TextView noteText
        , android.widget.TextView amountText
        ) {
        // The base constructor must run first, and each final view field can be assigned only
        // here, so all thirteen are set right after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.nameText = nameText;
        this.codeText = codeText;
        this.rateText = rateText;
        this.roleText = roleText;
        this.hoursText = hoursText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.amountText = amountText;
    }


    @NonNull
    public static ProjectWorkerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; a null root with attachToRoot false yields a
        // row not yet added to any parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProjectWorkerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the worker row layout and returns the binding the library builds for it, cast
        // to this type.
        return (ProjectWorkerRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.project_worker_row, root, attachToRoot, bindingComponent);
    }

    /**
     * Implemented by the concrete subclass, which decides how the model reaches the text views.
     */
    public abstract void setItem(@Nullable ProjectWorkerViewModel item);

    @Nullable
    public ProjectWorkerViewModel getItem() {
        // Null until a model has been stored in mItem.
        return mItem;
    }

}
