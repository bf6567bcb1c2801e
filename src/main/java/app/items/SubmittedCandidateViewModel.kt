/*
 * Drives one submitted-candidate item. The display actions forward the candidate's id and name to
 * a CandidateActionListener. observeCandidateStatus starts an undo-withdraw call whose result
 * flows through responseLiveData into onUndoResponse. The outcome is announced through
 * ObserverRegistry and, on errors, through the listener.
 */
package app.items

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import app.candidate.addcandidate.CandidateRepository
import app.common.ObservableViewModel2
import app.errors.ErrorMessages
import app.listeners.CandidateActionListener
import app.net.ApiResult
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse

class SubmittedCandidateViewModel(private var candidate: SubmittedCandidateResponse.Candidate,
                                  private val requestId: String,
                                  private val listener: CandidateActionListener):ObservableViewModel2() {

    private val responseLiveData = MediatorLiveData<BaseResponse>()


    fun getResponseLiveData(): MediatorLiveData<BaseResponse> {
        return responseLiveData
    }

    /**
     * There are three outcomes. A non-failed 200 sends an empty Bundle. A non-failed non-200 sends
     * a null payload and shows the mapped code, or 0 when there is no body. A null or failed
     * result shows a reject message, which is empty if there is no status code.
     */
    fun onUndoResponse(result: ApiResult?) {
        if(null != result && !result.isFailed) {
            if (result.isSuccessful && null != result.body && (result.body as BaseResponse).statusCode == 200) {
                val bundle = Bundle()
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_CANDIDATE_UNDO_WITHDRAW_SUCCESS, bundle)
                return
            }
            ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_CANDIDATE_UNDO_WITHDRAW_SUCCESS,null)
            listener.showError(ErrorMessages.getErrorMessage(if (null != result.body) result.body!!.statusCode else 0), "")
        } else{
            listener.showRejectMessage(result?.body?.statusCode?.let { ErrorMessages.getErrorMessage(it) } ?: "")
        }
    }

    fun observeCandidateStatus(status: Int,context: Context) {
        // candidateId must be non-null here or the !! throws. The result is handled only while
        // responseLiveData has an active observer.
        responseLiveData.addSource(CandidateRepository().undoWithdrawCandidate(context,SubmittedCandidateViewModel::class.java.name,candidate.candidateId!!)) { response: ApiResult? ->
            onUndoResponse(response)
        }
    }


    fun openCandidateDetail() {
        listener.assignCandidate(requestId,candidate.candidateId?:"")
    }


    fun showCandidateProfile() {
        // Missing parts become empty strings, so a null first name and a last name of B give " B".
        val name: String = (candidate.cfname ?: "") + " " + (candidate.clname ?: "")
        listener.showCandidateImage(candidate.candidateId?:"",name,candidate.imgURL?:"")
    }


    fun showCandidateHeader(status: Int) {
        listener.selectCandidate(candidate.candidateId?:"",(candidate.cfname ?: "") + " " + (candidate.clname ?: ""))
    }

}
