/*
 * Subclass whose type alone makes the base view model request and cache pending interviews.
 */
package interviews

import android.app.Application
import app.interview4.InterviewRepository

class PendingInterviewsViewModel(
  application: Application,
  interviewsManager: InterviewRepository
) : InterviewsViewModel(application, interviewsManager)
