/*
 * Holds direct references to the views of one inflated layout, so callers reach each view as a
 * field instead of searching the view tree. The class is abstract and has no binding logic of its
 * own. A concrete subclass passes every view to the protected constructor, which stores each one
 * in a final public field. Toggles and containers are typed as their concrete widget classes, so
 * callers can use ToggleButton or LinearLayout methods without casting. The binding component and
 * local field count go straight to ViewDataBinding, which sizes its tracking of observed values
 * from that count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the worker settings layout. A subclass fills every field through the constructor and
 * adds the binding logic.
 */
public abstract class BillingExpensesBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView expenseRejectedLabel;

  /**
   * Exposed as ToggleButton rather than View, so callers can read or set the checked state
   * directly. No listener is attached in this class; the caller or the subclass must set one.
   */
  @NonNull
  public final ToggleButton fingerPrintToggle;

  /**
   * Container layouts sit beside their child labels, so a caller can show or hide a whole group
   * through the container instead of changing each child view.
   */
  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final TextView googleSignInLabel;

  @NonNull
  public final LinearLayout googleSigninView;

  @NonNull
  public final TextView lastLoginView;

  @NonNull
  public final TextView lastLoginLabel;

  @NonNull
  public final TextView mobileStatisticsView;

  @NonNull
  public final TextView wandAlertLabel;

  @NonNull
  public final TextView otherCapsLabel;

  @NonNull
  public final ToggleButton outstandingTimecardsToggle;

  @NonNull
  public final LinearLayout passwordExpiresLayout;

  @NonNull
  public final TextView passwordExpiresTitle;

  @NonNull
  public final ToggleButton pgmOfficeToggle;

  @NonNull
  public final TextView maintenanceAlertLabel;

  @NonNull
  public final TextView pushNotificationsLabel;

  @NonNull
  public final TextView passwordExpiresView;

  @NonNull
  public final TextView receivePushWhenLabel;

  @NonNull
  public final ToggleButton pushNotificationsToggle;

  @NonNull
  public final ToggleButton rejectedExpensesToggle;

  @NonNull
  public final ToggleButton rejectedTimecardsToggle;

  @NonNull
  public final LinearLayout securitySection;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final TextView languageView;

  @NonNull
  public final TextView searchResultSourceLabel;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final TextView timeOutstandingLabel;

  @NonNull
  public final TextView timeRejectedLabel;

  @NonNull
  public final ToggleButton jobInvitesToggle;

  @NonNull
  public final LinearLayout tnSettingsLayout;

  @NonNull
  public final TextView receiveJobInvitesLabel;

  @NonNull
  public final TextView receivePushNotificationsLabel;

  @NonNull
  public final TextView talentNetworkDescriptionLabel;

  @NonNull
  public final TextView updatePasswordRecoveryView;

  @NonNull
  public final TextView updateSecurityQuestionsView;

  @NonNull
  public final TextView useFingerprintLabel;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout containers, so the argument passed for it
   * must be that class or a subclass of it.
   */
  @NonNull
  public final RelativeLayout useFingerprintSection;

  /**
   * Parameters arrive in the same order as the fields are declared, and the body copies each one
   * to the field of the same name. When the layout gains or loses a view, the parameter, the field
   * and the assignment must change together. Every subclass call must also follow the new order,
   * because neighbouring parameters of the same type would be swapped without any error.
   */
  protected BillingExpensesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView expenseRejectedLabel, ToggleButton fingerPrintToggle,
      LinearLayout row5, TextView googleSignInLabel, LinearLayout googleSigninView, TextView lastLoginView, TextView lastLoginLabel,
      TextView mobileStatisticsView, TextView wandAlertLabel, TextView otherCapsLabel, ToggleButton outstandingTimecardsToggle, LinearLayout passwordExpiresLayout,
      TextView passwordExpiresTitle, ToggleButton pgmOfficeToggle, TextView maintenanceAlertLabel, TextView pushNotificationsLabel, TextView passwordExpiresView,
      TextView receivePushWhenLabel, ToggleButton pushNotificationsToggle, ToggleButton rejectedExpensesToggle, ToggleButton rejectedTimecardsToggle,
      LinearLayout securitySection, TextView settingsLabel, TextView languageView, TextView searchResultSourceLabel, TextView languageLabel,
      TextView timeOutstandingLabel, TextView timeRejectedLabel, ToggleButton jobInvitesToggle, LinearLayout tnSettingsLayout, TextView receiveJobInvitesLabel,
      TextView receivePushNotificationsLabel, TextView talentNetworkDescriptionLabel, TextView updatePasswordRecoveryView, TextView updateSecurityQuestionsView, TextView useFingerprintLabel,
      RelativeLayout useFingerprintSection) {
    // The superclass must be set up first; it records the root view and uses _localFieldCount to
    // size its tracking of observed values.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference copies with no null check. A null argument is stored as it is
    // despite @NonNull, and fails only when a caller later uses the field.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.expenseRejectedLabel = expenseRejectedLabel;
    this.fingerPrintToggle = fingerPrintToggle;
    this.row5 = row5;
    this.googleSignInLabel = googleSignInLabel;
    this.googleSigninView = googleSigninView;
    this.lastLoginView = lastLoginView;
    this.lastLoginLabel = lastLoginLabel;
    this.mobileStatisticsView = mobileStatisticsView;
    this.wandAlertLabel = wandAlertLabel;
    this.otherCapsLabel = otherCapsLabel;
    this.outstandingTimecardsToggle = outstandingTimecardsToggle;
    this.passwordExpiresLayout = passwordExpiresLayout;
    this.passwordExpiresTitle = passwordExpiresTitle;
    this.pgmOfficeToggle = pgmOfficeToggle;
    this.maintenanceAlertLabel = maintenanceAlertLabel;
    this.pushNotificationsLabel = pushNotificationsLabel;
    this.passwordExpiresView = passwordExpiresView;
    this.receivePushWhenLabel = receivePushWhenLabel;
    this.pushNotificationsToggle = pushNotificationsToggle;
    this.rejectedExpensesToggle = rejectedExpensesToggle;
    this.rejectedTimecardsToggle = rejectedTimecardsToggle;
    this.securitySection = securitySection;
    this.settingsLabel = settingsLabel;
    this.languageView = languageView;
    this.searchResultSourceLabel = searchResultSourceLabel;
    this.languageLabel = languageLabel;
    this.timeOutstandingLabel = timeOutstandingLabel;
    this.timeRejectedLabel = timeRejectedLabel;
    this.jobInvitesToggle = jobInvitesToggle;
    this.tnSettingsLayout = tnSettingsLayout;
    this.receiveJobInvitesLabel = receiveJobInvitesLabel;
    this.receivePushNotificationsLabel = receivePushNotificationsLabel;
    this.talentNetworkDescriptionLabel = talentNetworkDescriptionLabel;
    this.updatePasswordRecoveryView = updatePasswordRecoveryView;
    this.updateSecurityQuestionsView = updateSecurityQuestionsView;
    this.useFingerprintLabel = useFingerprintLabel;
    this.useFingerprintSection = useFingerprintSection;
  }
}
