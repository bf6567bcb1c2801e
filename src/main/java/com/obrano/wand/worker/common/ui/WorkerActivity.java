/*
 * Hosts the worker home screen and starts the worker's other screens from it. On first creation,
 * and whenever a new intent arrives while something other than WorkerHomeFragment fills
 * android.R.id.content, it installs a fresh home fragment and then handles push extras from the
 * current intent. A new intent that reaches a home already on screen only refreshes it, and only
 * when "should_refresh_worker_home" is true. The home fragment's listener calls each open a
 * screen, passing choices through intent extras or PreferenceStore. Backing out of the home screen
 * ends the user's session before finishing.
 */
package com.obrano.wand.worker.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obrano.wand.account.passwordrecoveryregistration.ui.PasswordRecoveryActivity;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.PendoHelper;
import com.obrano.wand.worker.expense.ui.ExpenseActivity;
import com.obrano.wand.worker.expense.ui.ExpenseOverViewActivity;
import com.obrano.wand.worker.history.ui.WorkerHistoryActivity;
import com.obrano.wand.worker.home.ui.WorkerHomeFragment;
import com.obrano.wand.worker.talentnetwork.ui.TalentNetworkActivity;
import com.obrano.wand.worker.time.ui.TimeListingActivity;

import expense.ExpenseOverviewManager;

import customfield.CustomFieldRepository;

import app.account.UserSession;

public class WorkerActivity extends WorkerBaseActivity
    implements WorkerHomeFragment.WorkerHomeFragmentListener {

  /**
   * Only a "key" extra equal to "pushNotification" is passed on. A missing bundle or key matches
   * nothing, since TextUtils.equals treats null as unequal to a non-null string. The repository's
   * allocResponse is cleared on every call, push or not.
   */
  private void handleIntentExtras() {

    Bundle intentExtras = getIntent().getExtras();
    if (intentExtras != null) {
      String actionType = (String) intentExtras.get("key");

      if (TextUtils.equals(actionType, "pushNotification")) {

        handlePushNotification(intentExtras);
      }
    }

    // Clear the custom field data held by the singleton
    CustomFieldRepository.getShared().allocResponse = null;
  }

  @Override
  public void openAddExpense() {
    Intent intent = new Intent(WorkerActivity.this, ExpenseActivity.class);
    intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 1);
    startActivity(intent);
  }

  @Override
  public void openExpenses() {

    Intent intent = new Intent(WorkerActivity.this, ExpenseOverViewActivity.class);
    intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 6);
    startActivity(intent);
  }

  @Override
  public void setFirstName(String name) {
    Intent intent = new Intent(WorkerActivity.this, PasswordRecoveryActivity.class);
    intent.putExtra("first_name", name);
    startActivity(intent);
  }

  @Override
  public void openHistory() {
    // The flow type 1112 and history index 0 are written to PreferenceStore before the start
    // rather than put in the intent, which carries no extras.
    PreferenceStore.getInstance(this).setWorkerFlowType(1112);
    PreferenceStore.getInstance(this).setHistoryTypeSelectedIndex(0);
    startActivity(new Intent(WorkerActivity.this, WorkerHistoryActivity.class));
  }

  @Override
  public void reload() {
    startActivity(new Intent(WorkerActivity.this, TalentNetworkActivity.class));
  }

  @Override
  public void openAddTime() {
    // The flow type 1111 is both stored in preferences and sent as an extra.
    PreferenceStore.getInstance(this).setWorkerFlowType(1111);
    Intent intent = new Intent(WorkerActivity.this, TimeListingActivity.class);
    intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1111);
    startActivity(intent);
  }

  @Override
  public void openProfileEdit() {
    startActivity(new Intent(WorkerActivity.this, WorkerUpdateProfileActivity.class));
  }

  @Override
  public void onBackPressed() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
    // Back ends the session only on the home screen: it clears the session, marks it inactive and
    // ends the PendoHelper session before finishing. On any other fragment, normal back handling
    // applies.
    if (fragment instanceof WorkerHomeFragment) {
      UserSession.Companion.getInstance().clearSession(getApplication());
      UserSession.Companion.getInstance().setSessionActive(getApplication(), false);
      PendoHelper.Companion.getFactory().endSession(getApplication());
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // After recreation the fragment manager restores the existing home fragment, so a new one is
    // installed only on first creation. The launch intent's push extras were handled then too, so
    // a recreation does not handle them again.
    if (savedInstanceState == null) {
      showHome2();
      handleIntentExtras();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // ExpenseOverviewManager is a shared instance, so its state is reset when this activity is
    // destroyed.
    ExpenseOverviewManager.Companion.getInstance().reset();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Kept as the activity's intent, so handleIntentExtras reads this intent's push extras.
    setIntent(intent);
    final Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
    // Push extras are handled only on this branch, after the home is installed. When home is
    // already showing, only the refresh flag is read.
    if (fragment == null || !(fragment instanceof WorkerHomeFragment)) {
      showHome2();
      handleIntentExtras();
    } else if (intent.getBooleanExtra("should_refresh_worker_home", false)) {
      ((WorkerHomeFragment) fragment).refreshData();
    }
  }

  private void showHome2() {
    FragmentNavigator.popAllAndReplace(
        getSupportFragmentManager(), android.R.id.content, WorkerHomeFragment.newInstance());
  }
}
