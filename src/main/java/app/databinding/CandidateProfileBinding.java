/*
 * Abstract data binding base that exposes an avatar image, an information container and a name
 * text view. It holds two bindable variables, a CandidateProfile and a CandidateProfileViewModel,
 * whose setters a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.items.CandidateProfileViewModel;

import com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile;

public abstract class CandidateProfileBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatar;
  @NonNull
  public final LinearLayout information;
  @NonNull
  public final TextView nameText;

  @Bindable
  protected CandidateProfile mProfile;
  @Bindable
  protected CandidateProfileViewModel mCandidateViewModel;

  protected CandidateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView avatar, LinearLayout container,  TextView nameText) {
    // The container argument is stored in the information field, and each view reference stays
    // fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.information = container;
    this.nameText = nameText;

  }

  public abstract void setProfile(@Nullable CandidateProfile Profile);

  @Nullable
  public CandidateProfile getProfile() {
      // Returns the value last stored by setProfile, or null if none has been set.
      return mProfile;
  }
  public abstract void setCandidateViewModel(@Nullable CandidateProfileViewModel ViewModel);

  @Nullable
  public CandidateProfileViewModel getCandidateViewModel() {
      // Returns the value last stored by setCandidateViewModel, or null before the first call.
      return mCandidateViewModel;
  }
}
