package app.feature.toggles

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.LoadingViewModel

class RetryViewModel(app: Application) : LoadingViewModel(app) {

    val retryRequested = MutableLiveData<Boolean>()

    /**
     * The header's right image (the sort icon EngagementsFragment sets) asks for the current tab's
     * sort and filter. Each click emits true, even when the value is unchanged.
     */
    override fun onRightClick(view: View) {
        retryRequested.setValue(true)
    }
}
