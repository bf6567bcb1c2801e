/*
 * Implements the app menu actions and notification callbacks shared by worker screens, turning
 * each into an activity start and, for most menu items, a "Worker Slide Menu" event through
 * trackEvent. Several actions first finish the current activity unless it is WorkerActivity or,
 * for some, the target's own class, so a menu jump replaces that screen instead of stacking on it.
 * Returns to home use CLEAR_TOP and SINGLE_TOP intents, which the running WorkerActivity receives
 * in onNewIntent. Expense entries hand state to ExpenseActivity both as extras and through fields
 * of the shared ExpenseManager instance, which are set before the start.
 */
package com.obrano.wand.worker.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.ui.AppMenuActivity;
import com.obrano.wand.common.ui.AppMenuView;
import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.common.ui.PendoHelper;
import com.obrano.wand.worker.diversitytracking.ui.WorkerDiversityTrackingActivity;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.history.ui.WorkerHistoryActivity;
import com.obrano.wand.worker.talentnetwork.ui.TalentNetworkActivity;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.ui.TimeListingActivity;
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment;

import customfield.CustomFieldRepository;

import expense.ExpenseManager;

import app.account.UserSession;

import java.util.ArrayList;

public abstract class WorkerBaseActivity extends BaseActivity
    implements AppMenuView.MenuActions, WorkerNotificationListFragment.ExpenseNotificationListener {

  /**
   * The number selects the menu screen: 9 notifications, 10 settings, 11 feedback, 12 about, 13
   * login help, per the callers below. SINGLE_TOP lets an AppMenuActivity already on top take the
   * new option in onNewIntent, and such an activity is not finished here.
   */
  private void openAppMenu(int menuOption) {
    if (!(this instanceof WorkerActivity)) {
      if (!(this instanceof AppMenuActivity)) finish();
    }

    Intent intent = new Intent(this, AppMenuActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("menu option", menuOption);
    startActivity(intent);
  }

  /**
   * Opens the time listing screen with a prefilled add time bundle
   */
  @Override
  public void openTimeEntry(String assignmentId, String title, String location) {
    // The bundle maps assignmentId to title, title to subtitle and location to its single tag,
    // with a fixed description. Flow type 1113 is sent alongside it.
    Intent intent = new Intent(this, TimeListingActivity.class);
    AddTimeBundle bundle = new AddTimeBundle();
    bundle.title = assignmentId;
    bundle.subtitle = title;
    bundle.description = "Not Applicable";
    ArrayList<String> tags = new ArrayList<>(1);
    tags.add(location);
    bundle.tags = tags;
    intent.putExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE", bundle);

    intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1113);
    startActivity(intent);
  }

  @Override
  public void showAbout() {
    openAppMenu(12);
    trackEvent("Worker Slide Menu", "Worker_About_Tapped", "");
  }

  @Override
  public void setOfflineMode(boolean isLocallySaved) {
    if (!(this instanceof WorkerActivity)) {
      finish();
    }
    // Index 0 is stored for locally saved history and 1 otherwise, through PreferenceStore rather
    // than the intent. The same flag picks the event name.
    PreferenceStore.getInstance(this).setHistoryTypeSelectedIndex(isLocallySaved ? 0 : 1);
    startActivity(new Intent(WorkerBaseActivity.this, WorkerHistoryActivity.class));
    if (isLocallySaved) {
      trackEvent("Worker Slide Menu", "View time history option tapped", "");
    } else {
      trackEvent("Worker Slide Menu", "View Expense History option tapped", "");
    }
  }

  @Override
  public void showSettings() {
    openAppMenu(10);
    trackEvent("Worker Slide Menu", "Worker_Settings_tapped", "");
  }

  @Override
  public void showLoginHelp() {
    openAppMenu(13);
  }

  @Override
  public void showNotifications() {
    openAppMenu(9);
    trackEvent("Worker Slide Menu", "Worker_Notification_tapped", "");
  }

  @Override
  public void openTalentNetworkJob(String invitationId) {
    Intent intent = new Intent(this, TalentNetworkActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // invitationId must be a decimal long. Long.parseLong throws NumberFormatException otherwise,
    // null included, before anything starts.
    intent.putExtra("jobInvitationId", Long.parseLong(invitationId));
    startActivity(intent);
  }

  @Override
  public void openRejectedExpenseItem(Notification.RejectedExpense rejectedExpense) {
    ExpenseManager.getInstance().offlineMode = rejectedExpense.istravel;
    Intent intent = new Intent(this, ExpenseActivity.class);
    // A null or empty status reason falls back to "REJECTED"; otherwise the reason itself becomes
    // the status extra.
    if (TextUtils.isEmpty(rejectedExpense.billingitem_status_reason)) {
      intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", "REJECTED");
    } else {
      intent.putExtra(
          "com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS",
          rejectedExpense.billingitem_status_reason);
    }
    intent.putExtra("com.obrano.wand.WORKER_HISTORY_BILL_ID", rejectedExpense.bid);
    intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", rejectedExpense.reqId);
    intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 2);
    intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", false);
    startActivity(intent);
  }

  @Override
  public void showHome() {
    Intent intent = new Intent(this, WorkerActivity.class);
    // With both flags the running WorkerActivity comes to the front, activities above it finish,
    // and it receives this intent in onNewIntent instead of being created again.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    trackEvent("Worker Slide Menu", "Worker_Home_option_tapped", "");
  }

  /** Brings the worker home forward as showHome does, handing it these extras in onNewIntent. */
  private void openHome(Bundle extras) {
    Intent intent = new Intent(this, WorkerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtras(extras);
    startActivity(intent);
  }

  @Override
  public void openExpenseDetails(Notification.RejectedExpense rejectedExpense) {

    ExpenseManager eManager = ExpenseManager.getInstance();
    eManager.offlineMode = rejectedExpense.istravel;
    // A null result from findCategoryByName still replaces any earlier selection, and then nothing
    // is started. A rejection whose category name is unknown opens no screen.
    eManager.selectedCategory = eManager.findCategoryByName(rejectedExpense.category);

    if (ExpenseManager.getInstance().selectedCategory != null) {

      ExpenseDetails details = new ExpenseDetails();
      details.id = rejectedExpense.bid;
      details.reqId = rejectedExpense.reqId;
      eManager.expenseDetails = details;

      Intent intent = new Intent(this, ExpenseActivity.class);
      // A type equal to "SUP_EXP_REJECTED" in any case, for example "sup_exp_rejected", yields
      // "SUP_EXP_REJECTED". Any other type, null included, yields "MGR_EXP_REJECTED".
      intent.putExtra(
          "com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS",
          "SUP_EXP_REJECTED".equalsIgnoreCase(rejectedExpense.type)
              ? "SUP_EXP_REJECTED"
              : "MGR_EXP_REJECTED");
      intent.putExtra("com.obrano.wand.WORKER_HISTORY_BILL_ID", rejectedExpense.bid);
      intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", rejectedExpense.reqId);
      intent.putExtra("com.obrano.wand.WORKER_EXPENSE_ID", rejectedExpense.entid);
      intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 3);
      startActivity(intent);
    }
  }

  @Override
  public void showSupportChat() {

    // Logs the user out: it clears the session, calls logout with true, ends the PendoHelper
    // session and drops the cached custom field response.
    trackEvent("Worker Slide Menu", "Worker_Logout_tapped", "");
    UserSession.Companion.getInstance().clearSession(getApplication());
    UserSession.Companion.getInstance().logout(getApplication(), true);
    PendoHelper.Companion.getFactory().endSession(getApplication());

    // Clear the custom field data held by the singleton
    CustomFieldRepository.getShared().allocResponse = null;
  }

  @Override
  public void showPrivacy() {
    // An update profile screen already shown is kept and reused through SINGLE_TOP; other non-home
    // screens finish first.
    if (!(this instanceof WorkerActivity) && !(this instanceof WorkerUpdateProfileActivity)) {
      finish();
    }

    Intent intent = new Intent(this, WorkerUpdateProfileActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    trackEvent("Worker Slide Menu", "Worker_Edit_Profile_option_Tapped", "");
  }

  @Override
  public void showSupport() {
    startActivity(new Intent(this, TalentNetworkActivity.class));
  }

  @Override
  public void setReminders(boolean isTravel) {
    // Finishes unless the current screen is home or already ExpenseActivity, which SINGLE_TOP then
    // reuses when on top.
    if (!(this instanceof WorkerActivity) && !(this instanceof ExpenseActivity)) {
      finish();
    }

    Intent intent = new Intent(this, ExpenseActivity.class);
    intent.putExtra(
        "com.obrano.wand.istravel",
        PreferenceStore.getInstance(WorkerBaseActivity.this).getWorkerExpenseTypeSelected());
    intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 1);
    PreferenceStore.getInstance(this).setWorkerExpenseTypeSelected(isTravel ? 0 : 1);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    if (isTravel) {
      trackEvent("Worker Slide Menu", "Add Travel Expenses option tapped", "");
    } else {
      trackEvent("Worker Slide Menu", "Add Expense option tapped", "");
    }
  }

  @Override
  public void showFeedback() {
    openAppMenu(11);
    trackEvent("Worker Slide Menu", "Worker_Feedback_tapped", "");
  }

  @Override
  public void showHelp() {
    if (!(this instanceof WorkerActivity)) {
      finish();
    }
    Intent intent = new Intent(this, WorkerDiversityTrackingActivity.class);
    // Opens the diversity questionnaire flagged as not coming from login.
    intent.putExtra("com.obrano.wand.WORKER_IS_FROM_LOGIN", false);
    startActivity(intent);
    trackEvent(
        "Worker Diversity Tracking Questionnaire Page",
        "My Diversity Information Option Tapped",
        "");
  }

  /**
   * Returns true only when the fragment back stack is empty and isReturnHome is set. It then
   * finishes this activity and starts a new WorkerActivity with no flags; otherwise it does
   * nothing and returns false.
   */
  protected boolean returnHomeIfStackEmpty(boolean isReturnHome) {
    int backStackEntries = getSupportFragmentManager().getBackStackEntryCount();
    if (backStackEntries == 0 && isReturnHome) {
      finish();
      startActivity(new Intent(this, WorkerActivity.class));
      return true;
    }

    return false;
  }

  public void refreshHome() {
    // On the home activity one back-stack entry is popped first; popBackStack runs asynchronously,
    // after this method. The refresh flag then reaches WorkerActivity.onNewIntent through
    // openHome, which refreshes the home fragment when it is the one showing.
    if (this instanceof WorkerActivity) {
      getSupportFragmentManager().popBackStack();
    }
    UserSession.ApiClient.refresh(getApplication());
    Bundle bundle = new Bundle();
    bundle.putBoolean("should_refresh_worker_home", true);
    openHome(bundle);
  }

  @Override
  public void showProfile() {
    if (!(this instanceof WorkerActivity)) {
      finish();
    }
    Intent intent = new Intent(this, TimeListingActivity.class);
    // Opens time listing with flow type 1111, as WorkerActivity.openAddTime does but without the
    // preference write.
    intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1111);
    startActivity(intent);
    trackEvent("Worker Slide Menu", "Add Time option tapped", "");
  }
}
