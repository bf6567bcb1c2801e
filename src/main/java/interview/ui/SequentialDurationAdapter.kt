/*
 * Lists the localized duration options, read once at construction, and marks the row at
 * selectedPosition. getItem always returns null and getItemId always returns 0, so callers
 * identify a choice only by its position.
 */
package interview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.SequentialInterviewDurationListItem

internal class SequentialDurationAdapter(context: Context?, private val selectedPosition: Int) : BaseAdapter() {
    /**
     * A null result from LocalizedLabels makes getCount return 0, so no rows are drawn.
     */
    private val durations: Array<String>? = LocalizedLabels.getDurationOptions(context);
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getCount(): Int {
        return durations?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Inflates a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_sequential_interview_duration_item, null)
        }
        val durationItem: SequentialInterviewDurationListItem? = if (convertView is SequentialInterviewDurationListItem) {
            convertView
        } else {
            null
        }

        // Rows that are not a SequentialInterviewDurationListItem are returned without being
        // filled in.
        durationItem?.let {
            it.setModel(durations?.get(position) ?: "0", position==selectedPosition)
        }
        return convertView
    }
}
