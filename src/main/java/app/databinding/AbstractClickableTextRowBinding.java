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
 * Abstract binding for the create_project_billing_attachment_footer layout: the views and variables that ClickableTextRowBinding binds.
 */
public abstract class AbstractClickableTextRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView footerText;
    @Bindable
    protected telvaro.viewmodel.AttachmentFooterViewModel mFooterViewModel;

    protected AbstractClickableTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
    }

    public abstract void setFooterViewModel(@Nullable telvaro.viewmodel.AttachmentFooterViewModel FooterViewModel);

    @Nullable
    public telvaro.viewmodel.AttachmentFooterViewModel getFooterViewModel() {
        return mFooterViewModel;
    }

    @NonNull
    public static AbstractClickableTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractClickableTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbstractClickableTextRowBinding>inflateInternal(inflater, R.layout.create_project_billing_attachment_footer, root, attachToRoot, component);
    }
}
