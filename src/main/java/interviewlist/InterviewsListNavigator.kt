package interviewlist

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.scheduling.ui.AlvoViaViewModel
import com.obrano.wand.supplier.common.ui.BaseActivity
import ui.callbacks.ValueCallback

/**
 * A request's interview list (listener 22): a message is shown as an alert, an interview row opens that
 * interview's detail and a candidate's header the candidate's profile. context must be a BaseActivity.
 */
class InterviewsListNavigator(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), ValueCallback {

    override fun onValuesChanged(jobId: String, UserId: String) {
        (context as BaseActivity).appNavigator?.showAlert(UserId, jobId)
    }

    override fun onViewAction(body: String, attachmentId: String, view: View) {
        (context as BaseActivity).appNavigator?.openAlvoVia(body, AlvoViaViewModel.mapStatusCode(attachmentId), view)
    }

    override fun onTripleAction(body: String, fileName: String, url: String) {
        (context as BaseActivity).appNavigator?.showCandidateProfile(body, fileName, url)
    }
}
