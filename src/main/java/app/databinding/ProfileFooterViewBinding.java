/*
 * Abstract binding for a profile footer with an icon, a text and a container. It carries two
 * independent bindable models, a PrimaryModel and a ProfileItemViewModel, each set through its own
 * abstract setter in the concrete subclass. The inflate methods build it from
 * R.layout.profile_footer_view.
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

import app.model.PrimaryModel;
import app.profile3.ProfileItemViewModel;

import com.obrano.wand.R;

public abstract class ProfileFooterViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * Both models start null and are set separately, so at any moment either one may be present
   * without the other.
   */
  @Bindable
  protected PrimaryModel profileViewModel;

  @Bindable
  protected ProfileItemViewModel statsViewModel;

  protected ProfileFooterViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView footerIcon, TextView footerText, LinearLayout footerContainer) {
    // Passes the observer-slot count on before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerIcon = footerIcon;
    this.footerText = footerText;
    this.footerContainer = footerContainer;
  }

  public abstract void setProfileViewModel(@Nullable PrimaryModel profileViewModel);

  @Nullable
  public PrimaryModel getProfileViewModel() {
      return profileViewModel;
  }

  public abstract void setStatsViewModel(@Nullable ProfileItemViewModel statsViewModel);

  @Nullable
  public ProfileItemViewModel getStatsViewModel() {
      return statsViewModel;
  }

  @NonNull
  public static ProfileFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and hands off to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated footer is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ProfileFooterViewBinding>inflateInternal(inflater, R.layout.profile_footer_view, root, attachToRoot, component);
  }
}
