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
 * Abstract binding for the project_engagement_list_row layout: the views and variables that EngagementRowBindingImpl binds.
 */
public abstract class EngagementRowBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout clientLogoLayout;
    @Bindable
    protected app.feature.toggles.ProjectEngagementViewModel mEngagement;

    protected EngagementRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout clientLogoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clientLogoLayout = clientLogoLayout;
    }

    public abstract void setEngagement(@Nullable app.feature.toggles.ProjectEngagementViewModel Engagement);

    @Nullable
    public app.feature.toggles.ProjectEngagementViewModel getEngagement() {
        return mEngagement;
    }

    @NonNull
    public static EngagementRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EngagementRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EngagementRowBindingBase>inflateInternal(inflater, R.layout.project_engagement_list_row, root, attachToRoot, component);
    }
}
