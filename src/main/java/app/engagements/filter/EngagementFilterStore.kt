/*
 * Keeps one process-wide list of project workers together with a status filter, a sort key and a
 * direction, and returns the filtered, sorted view. replaceWorkers loads a new response and
 * returns that view at once; getFilteredWorkers recomputes it after the options change.
 */
package app.engagements.filter

import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker
import com.obrano.wand.supplier.engagements.solvoza.model.SolvoZaListResponse

class EngagementFilterStore {
    private val workers: MutableList<ProjectWorker> = mutableListOf()
    @set:Synchronized
    @get:Synchronized
    var sortOption: String = "Engagement Start Date"
    @set:Synchronized
    @get:Synchronized
    var filterOption: String = "All Statuses"
    @set:Synchronized
    @get:Synchronized
    var isAscending: Boolean = true

    /**
     * Filters by pending status, sorts with the option's comparator, then reverses for descending,
     * e.g. "Filled Status", "Worker Last Name" and descending give the non-pending workers from Z
     * to A.
     */
    fun getFilteredWorkers(): List<ProjectWorker> {
        val filteredWorkers = when (filterOption) {
            "All Statuses" -> workers
            "Filled Status" -> workers.filterNot { it.isPendingProjectWorker }
            "Pending Onboarding Status" -> workers.filter { it.isPendingProjectWorker }
            else -> workers
        }
        val sortedWorkers = when (sortOption) {
            "Engagement Start Date" -> filteredWorkers.sortedWith(StartDateComparator())
            "Worker Last Name" -> filteredWorkers.sortedWith(WorkerLastNameComparator())
            "Position Title" -> filteredWorkers.sortedWith(PositionTitleComparator())
            else -> listOf()
        }
        if (!isAscending) {
            return sortedWorkers.reversed()
        }
        return sortedWorkers
    }

    /**
     * Filled workers go in before pending ones, so under the stable sort, ties keep that order
     * when ascending.
     */
    fun replaceWorkers(solvoZaListResponse: SolvoZaListResponse): List<ProjectWorker> {
        workers.clear()
        workers.addAll(solvoZaListResponse.filledSolvoZa)
        workers.addAll(solvoZaListResponse.pendingSolvoZa)
        return getFilteredWorkers()
    }

    class WorkerLastNameComparator : Comparator<ProjectWorker> {
        /**
         * compareValues puts a null key before any non-null one.
         */
        override fun compare(o1: ProjectWorker, o2: ProjectWorker) =
            compareValues(o1.workerLastName, o2.workerLastName)
    }

    class PositionTitleComparator : Comparator<ProjectWorker> {
        override fun compare(o1: ProjectWorker, o2: ProjectWorker) =
            compareValues(o1.jobTitle, o2.jobTitle)
    }

    class StartDateComparator : Comparator<ProjectWorker> {
        override fun compare(o1: ProjectWorker, o2: ProjectWorker) =
            compareValues(o1.creationDate, o2.creationDate)
    }

    companion object {
        private var instance: EngagementFilterStore? = null
        /**
         * Creates the store lazily on first call; clearInstance drops it so the next call starts
         * with no workers and the default options.
         */
        fun getInstance(): EngagementFilterStore = instance ?: EngagementFilterStore().apply {
            instance = this
        }

        fun clearInstance() {
            instance = null
        }
    }
}
