/*
 * Handles candidate notice navigation by casting the held context to BaseActivity, so any other
 * context throws ClassCastException. Both methods press back, and showMessageAndGoBack then shows
 * the candidate name as a message on the same activity.
 */
package interview.controllers

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.interviews.candidate.viewmodel.utils.CandidateNoticeView
import com.obrano.wand.supplier.common.ui.BaseActivity

class CandidateNoticeController(context: Context, fragmentManager: FragmentManager, app: Application) :
        BaseNavigator(context, fragmentManager, app), CandidateNoticeView {

    override fun goBack() {
        (context as BaseActivity).onBackPressed()
    }

    override fun showMessageAndGoBack(candidateName: String) {
        (context as BaseActivity).onBackPressed()
        (context as BaseActivity).showMessage(candidateName)
    }
}
