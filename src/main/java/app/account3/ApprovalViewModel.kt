/*
 * Bridges the repository's acceptEua call into one observable result and sends both approve and
 * reject clicks to a single listener.
 */
package app.account3

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import app.net.ApiResult
import app.account2.AccountRepository
import app.common.viewmodel.HeaderViewModel

class ApprovalViewModel(app: Application) : HeaderViewModel(app) {

    private val result = MediatorLiveData<ApiResult>()
    private lateinit var approveRejectListener: View.OnClickListener

    fun loadResult(context: Context) {
        // Every emission, null included, is passed on unchanged.
        result.addSource(AccountRepository().acceptEua(context, javaClass.name)) { result.value = it }
    }

    fun getResult() = result

    /**
     * Approve and reject call the same listener, which has to tell them apart by the clicked view.
     * It must be set first, or this throws.
     */
    fun onApproveClick(view: View) {
        approveRejectListener.onClick(view)
    }

    fun onRejectClick(view: View) {
        approveRejectListener.onClick(view)
    }

    fun setApproveRejectListener(onClickListener: View.OnClickListener) {
        approveRejectListener = onClickListener
    }
}
