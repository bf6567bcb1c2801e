/*
 * Handles the security-question list. Loading just goes back, and choosing an item publishes the
 * chosen question to ObserverRegistry listeners before going back.
 */
package app.forms

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.common.ui.BaseActivity

class SecurityQuestionPresenter(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app),
    ListCallbacks {
    override fun onLoad() {
        (context as BaseActivity).onBackPressed()
    }

    override fun onItemUpdated(position: Int, question: String, label: String) {
        // Observers receive the question and label under the keys security_question and
        // security_question_label, and they are notified before the back press.
        val bundle = Bundle()
        bundle.putString("security_question", question)
        bundle.putString("security_question_label", label)
        ObserverRegistry.getInstance()
            .notifyObservers(ObserverDataType.ON_SECURITY_QUESTION_SELECTED, bundle)
        (context as BaseActivity).onBackPressed()
    }

}
