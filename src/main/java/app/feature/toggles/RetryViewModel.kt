package app.feature.toggles

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.LoadingViewModel

class RetryViewModel(app: Application) : LoadingViewModel(app) {

    val retryRequested = MutableLiveData<Boolean>()

    /**
     * Each click emits true, even when the value is unchanged.
     */
    override fun onRetryClick(view: View) {
        retryRequested.setValue(true)
    }
}
