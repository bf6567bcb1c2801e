/*
 * An abstract binding for the security settings header. It holds the title TextView and a bindable
 * NotificationHeaderViewModel, leaves the setter to a subclass, and inflates the
 * settings_security_header_view layout through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.settings.NotificationHeaderViewModel;

public abstract class SecurityHeaderBinding extends ViewDataBinding {

	@NonNull
	public final TextView titleText;
	@Bindable
	protected NotificationHeaderViewModel headerModel;

	protected SecurityHeaderBinding(Object _bindingComponent, View _root,
		int _localFieldCount, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
	}

	/**
	 * The concrete subclass stores the model in headerModel and updates the title from it.
	 */
	public abstract void setHeaderModel(@Nullable NotificationHeaderViewModel headerModel);

	@Nullable
	public NotificationHeaderViewModel getHeaderModel() {
	    return headerModel;
	}

	@NonNull
	public static SecurityHeaderBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		// Passes the default DataBindingComponent for callers that have none.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static SecurityHeaderBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot,
		@Nullable Object bindingComponent) {
		// inflateInternal inflates the layout, attaching it to root when attachToRoot is true, and
		// returns the binding cast to this class.
		return ViewDataBinding.<SecurityHeaderBinding>inflateInternal(inflater, R.layout.settings_security_header_view, root, attachToRoot, bindingComponent);
	}
}
