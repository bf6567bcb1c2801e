/*
 * View model for confirmed interviews that also loads withdrawal reasons and exposes the data
 * source's unscheduled rows.
 */
package interviews

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import app.candidate.addcandidate.CandidateRepository
import app.core.observable.ObservableCounter
import app.interview4.InterviewRepository
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import com.obrano.wand.supplier.interviews.datasource.ManageInterviewsDataSource

class ConfirmedInterviewsViewModel(
  application: Application,
  interviewsManager: InterviewRepository
) : InterviewsViewModel(application, interviewsManager) {

  /**
   * Results are cached in CandidateRepository.names, and this LiveData is never given a value
   * here.
   */
  val withdrawalReasons = MediatorLiveData<CandidateWithdrawlReasonsResponse>()

  fun loadWithdrawalReasons(context: Context) {

    // Each call registers the LiveData from a new repository call as a source. A null or error
    // result is ignored; otherwise the reasons replace the shared CandidateRepository.names list.
    withdrawalReasons.addSource(
      CandidateRepository().loadWithdrawalReasons(context, ConfirmedInterviewsViewModel::class.java.name)
    ) {
      it?.let {
        if(!it.isError && it.data != null) {
          val data = it.data as CandidateWithdrawlReasonsResponse
          CandidateRepository.names = data.reasons.toList()
        }
      }
    }

  }

  fun getManagedInterviews(context: Context): MutableList<ObservableCounter> {
    // Unlike the completed view model, this returns the unscheduled rows, again as a new mutable
    // copy.
    return ManageInterviewsDataSource(context).unscheduledRows.toMutableList()
  }

}
