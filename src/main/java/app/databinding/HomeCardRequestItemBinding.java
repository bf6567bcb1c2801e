/*
 * Abstract binding for a request card that holds final references to the card's text views, icon
 * and container, plus a bindable RequestCardViewModel that subclasses supply through setItem. Both
 * static inflate methods build the view tree from home_card_request_item through
 * ViewDataBinding.inflateInternal, so the caller receives the views and the binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.actioncards.RequestCardViewModel;

import com.obrano.wand.R;

public abstract class HomeCardRequestItemBinding extends ViewDataBinding {
	@NonNull
	public final TextView amountText;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final TextView contractDurationText;
	@NonNull
	public final TextView descriptionText;
	@NonNull
	public final ImageView iconImage;
	@NonNull
	public final TextView locationText;
	@NonNull
	public final TextView openPositionsText;
	@NonNull
	public final TextView paddingText;
	@NonNull
	public final TextView titleText;
	@Bindable
	protected RequestCardViewModel item;
	@NonNull
	public final TextView visibleText;

	/**
	 * Arguments arrive in a different order from the fields and are matched by name here, with
	 * linearLayout2 stored as container, so a call with the views in another order would put them
	 * in the wrong fields.
	 */
	protected HomeCardRequestItemBinding(Object dataBindingComponent, View view, int numBindings, TextView descriptionText, LinearLayout linearLayout2, TextView amountText, TextView locationText, ImageView iconImage, TextView titleText, TextView openPositionsText, TextView visibleText, TextView paddingText, TextView contractDurationText) {
		super(dataBindingComponent, view, numBindings);
		this.descriptionText = descriptionText;
		this.container = linearLayout2;
		this.amountText = amountText;
		this.locationText = locationText;
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.openPositionsText = openPositionsText;
		this.visibleText = visibleText;
		this.paddingText = paddingText;
		this.contractDurationText = contractDurationText;
	}

	@NonNull
	@Deprecated
	public static HomeCardRequestItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object nullable) {
		// Passes a null parent and false for attach, so the card comes back detached and without
		// layout params from a parent; the component argument may be null.
		return (HomeCardRequestItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_card_request_item, null, false, nullable);
	}

	@NonNull
	public static HomeCardRequestItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// Uses whatever default component DataBindingUtil currently holds, which may be null.
		return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
	}

	public abstract void setItem(@Nullable RequestCardViewModel requestCardViewModel);

	@Nullable
	public RequestCardViewModel getItem() {
	    // Returns the item the subclass last stored, or null before any item is stored.
	    return item;
	}
}
