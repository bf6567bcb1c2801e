/*
 * Builds a typed holder for the views of the forgot_password_choose_option_fragment layout, whose
 * root must be a LinearLayout. inflate creates the view tree and hands it to bind. bind looks up
 * twelve required children by id in a fixed order and either returns a holder with every reference
 * filled or throws, naming the first id it could not find. Callers then reach the three option
 * buttons, their icons and texts through the public final fields and getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class ForgotPasswordChooseOptionBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is not looked up by id, and bind casts the passed
   * view to LinearLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnContactHelpdesk;

  @NonNull
  public final ConstraintLayout btnEmailResetCode;

  @NonNull
  public final ConstraintLayout btnSmsResetCode;

  @NonNull
  public final ImageView imgLeft1;

  @NonNull
  public final ImageView imgLeft2;

  @NonNull
  public final ImageView imgLeft3;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvContactHelpdesk;

  @NonNull
  public final TextView tvEmailResetCode;

  @NonNull
  public final TextView tvSelectOption;

  @NonNull
  public final TextView tvSmsResetCode;

  @NonNull
  public final TextView tvStep24;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * looked-up views is null.
   */
  private ForgotPasswordChooseOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnContactHelpdesk, @NonNull ConstraintLayout btnEmailResetCode,
      @NonNull ConstraintLayout btnSmsResetCode, @NonNull ImageView imgLeft1,
      @NonNull ImageView imgLeft2, @NonNull ImageView imgLeft3, @NonNull LinearLayout topContainer,
      @NonNull TextView tvContactHelpdesk, @NonNull TextView tvEmailResetCode,
      @NonNull TextView tvSelectOption, @NonNull TextView tvSmsResetCode,
      @NonNull TextView tvStep24) {
    this.rootView = rootView;
    this.btnContactHelpdesk = btnContactHelpdesk;
    this.btnEmailResetCode = btnEmailResetCode;
    this.btnSmsResetCode = btnSmsResetCode;
    this.imgLeft1 = imgLeft1;
    this.imgLeft2 = imgLeft2;
    this.imgLeft3 = imgLeft3;
    this.topContainer = topContainer;
    this.tvContactHelpdesk = tvContactHelpdesk;
    this.tvEmailResetCode = tvEmailResetCode;
    this.tvSelectOption = tvSelectOption;
    this.tvSmsResetCode = tvSmsResetCode;
    this.tvStep24 = tvStep24;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent, then attaches it by hand; bind therefore always receives the layout root. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.forgot_password_choose_option_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordChooseOptionBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the view that
    // was missing.
    int id;
    // Each lookup assigns id first and breaks out on null, which skips the constructor call and
    // falls through to the throw below. For example, if the layout lacks img_left2, the three
    // buttons and img_left1 are found, id is left at R.id.img_left2, and the message ends with
    // that resource's name; the ids after it are never checked.
    missingId: {
      id = R.id.btn_contact_helpdesk;
      ConstraintLayout btnContactHelpdesk = ViewBindings.findChildViewById(rootView, id);
      if (btnContactHelpdesk == null) {
        break missingId;
      }

      id = R.id.btn_email_reset_code;
      ConstraintLayout btnEmailResetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailResetCode == null) {
        break missingId;
      }

      id = R.id.btn_sms_reset_code;
      ConstraintLayout btnSmsResetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsResetCode == null) {
        break missingId;
      }

      id = R.id.img_left1;
      ImageView imgLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft1 == null) {
        break missingId;
      }

      id = R.id.img_left2;
      ImageView imgLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft2 == null) {
        break missingId;
      }

      id = R.id.img_left3;
      ImageView imgLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft3 == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_contact_helpdesk;
      TextView tvContactHelpdesk = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHelpdesk == null) {
        break missingId;
      }

      id = R.id.tv_email_reset_code;
      TextView tvEmailResetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailResetCode == null) {
        break missingId;
      }

      id = R.id.tv_select_option;
      TextView tvSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption == null) {
        break missingId;
      }

      id = R.id.tv_sms_reset_code;
      TextView tvSmsResetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsResetCode == null) {
        break missingId;
      }

      id = R.id.tv_step2_4;
      TextView tvStep24 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep24 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ForgotPasswordChooseOptionBinding((LinearLayout) rootView, btnContactHelpdesk,
          btnEmailResetCode, btnSmsResetCode, imgLeft1, imgLeft2, imgLeft3, topContainer,
          tvContactHelpdesk, tvEmailResetCode, tvSelectOption, tvSmsResetCode, tvStep24);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
