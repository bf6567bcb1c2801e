/*
 * View model for completed interviews; its type selects the "completed" status and the completed
 * cache slot in the base class.
 */
package interviews

import android.app.Application
import android.content.Context
import app.core.observable.ObservableCounter
import app.interview4.InterviewRepository
import com.obrano.wand.supplier.interviews.datasource.ManageInterviewsDataSource

class CompletedInterviewsViewModel(
  application: Application,
  interviewsManager: InterviewRepository
) : InterviewsViewModel(application, interviewsManager) {

  /**
   * Builds a new data source on each call and returns a mutable copy of its scheduled rows.
   */
  fun getManagedInterviews(context: Context): MutableList<ObservableCounter> {
    return ManageInterviewsDataSource(context).scheduledRows.toMutableList()
  }

}
