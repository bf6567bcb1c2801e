/*
 * Implements CandidateNoticeView by sending back navigation to the hosting BaseActivity's
 * onBackPressed.
 */
package app.ui.bridge

import android.app.Application
import android.content.Context
import android.os.Handler

import androidx.fragment.app.FragmentManager

import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.interviews.candidate.viewmodel.utils.CandidateNoticeView

class MessageNavigator(
    context: Context, fragmentManager: FragmentManager, app: Application
) : BaseNavigator(
    context,
    fragmentManager,
    app
), CandidateNoticeView {
    override fun goBack() {
        (context as BaseActivity).onBackPressed()
    }

    override fun showMessageAndGoBack(message: String) {
        // The message is posted 50 ms later on the calling thread's looper, so goBack runs first
        // and the message shows after the back press.
        Handler().postDelayed({ (context as BaseActivity).showMessage(message) }, 50)
        goBack()

    }
}
