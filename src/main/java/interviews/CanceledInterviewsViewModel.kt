/*
 * Subclass whose type alone makes the base view model request and cache canceled interviews.
 */
package interviews

import android.app.Application
import app.interview4.InterviewRepository

class CanceledInterviewsViewModel(
  application: Application,
  interviewsManager: InterviewRepository
) : InterviewsViewModel(application, interviewsManager)
