/*
 * Reacts to sync and record callbacks by showing messages, alerts and screens through the hosting
 * activity. Each handler casts context to FragmentActivity or BaseActivity, so the presenter must
 * be built with such an activity or the cast throws. The started and record-added handlers post
 * their message 100 ms later on a Handler, broadcast a home-card refresh to ObserverRegistry
 * observers, then go back. The other handlers delegate to appNavigator and do nothing when it is
 * null.
 */
package app.expense

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.sync.SyncListener
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity

class ExpenseDetailsPresenter(context: Context, fragmentManager: FragmentManager, app: Application): BaseNavigator(context, fragmentManager, app),
  SyncListener
{

  override fun onSyncStarted(message: String) {
    // Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
    // such as the main thread.
    val handler = Handler()
    // The posted lambda runs only after this method returns, so after the onBackPressed call
    // below.
    handler.postDelayed({ showApprovedMessage(message) }, 100)
    ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
    (context as FragmentActivity).onBackPressed()
  }

  override fun onSyncComplete() {
    (context as BaseActivity).appNavigator?.showAlert("Expense approved", "Expense Details")
  }

  override fun onSyncError(detail: String) {
    // The reject button: the event is recorded (category, action) and the reason is asked for.
    (context as BaseActivity).trackEvent("Expense Details", "Expense rejected")
    ((context as BaseActivity).appNavigator)?.showRejectionReason(detail)
  }

  override fun onRecordAdded(message: String) {
    val handler = Handler()
    handler.postDelayed({ showRejectedMessage(message) }, 100)
    ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
    (context as FragmentActivity).onBackPressed()
  }

  override fun onRecordUpdated(engagementNumber: String) {
    ((context as BaseActivity).appNavigator)?.openEngagementDetail(engagementNumber.substring(1))
  }

  override fun onRecordRemoved(billUrl: String) {
    ((context as BaseActivity).appNavigator)?.openAttachmentViewer(1, billUrl)
  }

  private fun showApprovedMessage(message: String) {
    (context as BaseActivity).showMessage(message, R.drawable.ic_approve_btn)
  }

  private fun showRejectedMessage(message: String) {
    (context as BaseActivity).showMessage(message)
  }

}
