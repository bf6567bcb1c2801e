/*
 * View model that adds no members to LoadingViewModel beyond passing the application.
 */
package interviews

import android.app.Application
import app.common.viewmodel.LoadingViewModel

class InterviewsDetailViewModel(application: Application) : LoadingViewModel(application)
