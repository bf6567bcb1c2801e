/*
 * Gives typed access to the root RelativeLayout of the project engagement list row and to one
 * bindable engagement view model, which a subclass stores through setEngagement. The short inflate
 * adds the default binding component and defers to the long one, which inflates the row layout
 * through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feature.toggles.ProjectEngagementViewModel;
import com.obrano.wand.R;

public abstract class ProjectEngagementRowBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Null until setEngagement stores a value; getEngagement returns the same reference.
     */
    @Bindable
    protected ProjectEngagementViewModel mEngagement;

    protected ProjectEngagementRowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

    public abstract void setEngagement(@Nullable ProjectEngagementViewModel engagement);

    @Nullable
    public ProjectEngagementViewModel getEngagement() {
        return mEngagement;
    }

    @NonNull
    public static ProjectEngagementRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProjectEngagementRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the subclass bound to the row layout, cast to this type, and attached to root
        // only when attachToRoot is true.
        return ViewDataBinding.<ProjectEngagementRowBinding>inflateInternal(inflater, R.layout.project_engagement_list_row, root, attachToRoot, component);
    }
}
