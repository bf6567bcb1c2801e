/*
 * Declares the typed holder for the profile header layout. The child views are passed in once
 * through the constructor and kept in final public fields. Two bindable variables, a header model
 * and a show flag, are stored through abstract setters, and a concrete subclass provides those
 * setters. Callers get an instance from inflate, which inflates the profile header layout through
 * the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile3.ProfileHeaderViewModel;

import com.obrano.wand.R;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Starts as null by Java default; getHeaderModel returns whatever the concrete setHeaderModel
   * has stored, unchanged.
   */
  @Bindable
  protected ProfileHeaderViewModel headerModel;

  /**
   * Boxed Boolean, so it can be null as well as true or false; getShowHeader returns it as stored.
   */
  @Bindable
  protected Boolean showHeader;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView emailText, TextView phoneText, LinearLayout statsLayout,
      LinearLayout contactLayout, ImageView avatarImage, LinearLayout detailsLayout,
      TextView titleText) {
    // The superclass receives the binding component, the root and the local field count before the
    // child views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.statsLayout = statsLayout;
    this.contactLayout = contactLayout;
    this.avatarImage = avatarImage;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
  }

  public abstract void setHeaderModel(@Nullable ProfileHeaderViewModel headerModel);

  @Nullable
  public ProfileHeaderViewModel getHeaderModel() {
      return headerModel;
  }

  public abstract void setShowHeader(@Nullable Boolean showHeader);

  @Nullable
  public Boolean getShowHeader() {
      return showHeader;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, supplying DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged; inflateInternal decides whether the inflated
    // view is added to root.
    return ViewDataBinding.<ProfileHeaderBinding>inflateInternal(inflater, R.layout.profile_header_view, root, attachToRoot, component);
  }
}
