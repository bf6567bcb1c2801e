/*
 * Flattens the date-grouped interview maps from the InterviewsData singleton into flat row lists
 * for display. Each date with at least one interview adds a DateHeaderItem, followed by one
 * InterviewItem2 per interview in list order. Dates appear in the order the returned map iterates
 * its keys. Both properties rebuild their list on every read, so each read returns a fresh
 * snapshot.
 */
package com.obrano.wand.supplier.interviews.datasource

import android.content.Context
import app.core.observable.DateHeaderItem
import app.core.observable.InterviewItem2
import app.core.observable.InterviewsData
import app.core.observable.ObservableCounter

class ManageInterviewsDataSource(private val context: Context) {

    val scheduledRows: List<ObservableCounter>
        get() {
            val rows = arrayListOf<ObservableCounter>()
            // These rows come from the completed-by-date grouping.
            val scheduled = InterviewsData.getInstance().getCompletedByDate()
            val scheduledDates = scheduled.keys
            for (date in scheduledDates) {
                val interviews = scheduled[date]
                if (interviews != null) {
                    val interviewCount = interviews.size
                    for (index in 0 until interviewCount) {
                        // The header is added only at index 0, so a date whose list is empty adds
                        // no rows at all. For example, a date with two interviews gives header,
                        // item, item.
                        if (index == 0) {
                            // The !! throws if the map holds a null key with a non-empty list.
                            rows.add(DateHeaderItem(date!!))
                        }
                        val interview = interviews[index]

                        val item = InterviewItem2(interview)
                        rows.add(item)
                    }
                }
            }

            return rows
        }
    val unscheduledRows: List<ObservableCounter>
        get() {
            val rows = arrayListOf<ObservableCounter>()
            // These rows come from the confirmed-by-date grouping.
            val unscheduled = InterviewsData.getInstance().getConfirmedByDate()
            // The isNotEmpty check only skips the loop, so an empty map still returns an empty
            // list.
            if (unscheduled.isNotEmpty()) {
                val unscheduledDates = unscheduled.keys
                for (date in unscheduledDates) {
                    val interviews = unscheduled[date]
                    if (interviews != null) {
                        val interviewCount = interviews.size
                        for (index in 0 until interviewCount) {
                            if (index == 0) {
                                rows.add(DateHeaderItem(date!!))
                            }
                            val interview = interviews[index]

                            val item = InterviewItem2(interview)
                            rows.add(item)
                        }
                    }
                }
            }

            return rows
        }
}
