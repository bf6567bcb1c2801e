/*
 * Builds the days-left title and its color for one project worker and passes a details click on to
 * the listener, which opens the worker's profile. Title and color are computed once in init from
 * daysLeft. Assigning a new projectWorker afterwards does not update them.
 */
package app.engagements2

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.resources.ColorIds
import app.resources.StringResourceIds
import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker
import com.obrano.wand.supplier.engagements.solvoza.utils.SolvoZaEventListener as ProjectWorkerListener
import kotlin.math.abs

class ProjectWorkerViewModel(
    private val context: Context,
    var projectWorker: ProjectWorker,
    private val eventListener: ProjectWorkerListener
) : ViewModel() {

    var title: ObservableField<String> = ObservableField("")
        private set
    var titleColor: ObservableField<Int> = ObservableField(context.getColor(ColorIds.grey_blue))
        private set

    init {
        // The singular text is used only when the absolute count is 1, so 1 and -1 both take it; a
        // null daysLeft counts as 0 and takes the plural text.
        val days = if (abs(projectWorker.daysLeft ?: 0) == 1){ context.getString(StringResourceIds.engagement_1d_day_left)
        } else {
            context.getString(StringResourceIds.engagement_2d_days_left)
        }
        // A null daysLeft is passed in as the text "null".
        title = ObservableField(String.format(days, projectWorker.daysLeft.toString()))
        // Any minus sign in the finished title, for example from a daysLeft of -3, makes the color
        // reddish pink; otherwise it stays grey blue.
        titleColor = ObservableField(if (title.get()?.contains("-", true) == true) context.getColor(
            ColorIds.reddish_pink)
        else context.getColor(ColorIds.grey_blue))
    }

    fun onDetailsClicked() {
        // Both ids are sent as strings, and the first and last names are joined with no space
        // between them.
        eventListener.openWorkerProfile(projectWorker!!.engagementId.toString(), projectWorker!!.workerId.toString(), projectWorker!!.workerFirstName + projectWorker!!.workerLastName)
    }

}
