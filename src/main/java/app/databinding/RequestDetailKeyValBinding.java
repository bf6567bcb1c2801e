/*
 * An abstract binding for a key/value detail cell. It holds final references to the cell's views
 * and a bindable BadgeViewModel, and it leaves the setter to a subclass. Both inflate overloads
 * inflate the request_detail_multi_key_val_cell layout through ViewDataBinding and return it typed
 * as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.viewmodel2.BadgeViewModel;

public abstract class RequestDetailKeyValBinding extends ViewDataBinding {

	@NonNull
	public final View separator;
	@NonNull
	public final TextView keyText;
	@NonNull
	public final LinearLayout keyLayout;
	@NonNull
	public final TextView valueText;
	@NonNull
	public final LinearLayout valueLayout;
	@NonNull
	public final TextView extraText;
	@NonNull
	public final LinearLayout extraLayout;
	@NonNull
	public final TextView extraValueText;
	@Bindable
	protected BadgeViewModel detailModel;

	protected RequestDetailKeyValBinding(Object _bindingComponent, View _root,
		int _localFieldCount, View separator, TextView keyText,
		LinearLayout keyLayout, TextView valueText,
		LinearLayout valueLayout, TextView extraText,
		LinearLayout extraLayout, TextView extraValueText) {
		// The local field count is the number of observable slots the concrete subclass will use.
		super(_bindingComponent, _root, _localFieldCount);
		this.separator = separator;
		this.keyText = keyText;
		this.keyLayout = keyLayout;
		this.valueText = valueText;
		this.valueLayout = valueLayout;
		this.extraText = extraText;
		this.extraLayout = extraLayout;
		this.extraValueText = extraValueText;
	}

	/**
	 * Each concrete subclass supplies the setter, which stores the model in detailModel.
	 */
	public abstract void setDetailModel(@Nullable BadgeViewModel detailModel);

	@Nullable
	public BadgeViewModel getDetailModel() {
		// Returns whatever model was last stored, or null before any is set.
		return detailModel;
	}

	@NonNull
	public static RequestDetailKeyValBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		// Passes the default DataBindingComponent, so callers that have no component of their own
		// still get the layout's binding.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static RequestDetailKeyValBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot,
		@Nullable Object bindingComponent) {
		// With attachToRoot true the inflated view is added to root. Otherwise root is used only
		// for layout parameters.
		return ViewDataBinding.<RequestDetailKeyValBinding>inflateInternal(inflater, R.layout.request_detail_multi_key_val_cell, root, attachToRoot, bindingComponent);
	}
}
