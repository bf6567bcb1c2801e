package app.workforce.position

import android.content.Context
import app.labels.LocalizedLabels
import app.workforce.list.WorkforceRepository
import com.obrano.wand.manager.workforce.dto.WorkforcePositionDetailsResponse.Positions

class WorkerPositionBinder {
    private lateinit var workerPositions: Positions
    private var onPositionsReady: ((Positions) -> Unit)? = null
    var positionCount: Int = 0
        private set

    var vacancyCount: Int = 0
        private set

    var label: String = ""
        private set

    fun getHeaderText(): String {
        return headerText
    }

    private var headerText: String = ""

    fun getFooterText(): String {
        return footerText
    }

    private var footerText: String = ""

    /**
     * Looks up the position name for the given id; empty when the repository or name is unavailable.
     */
    private fun lookupLabel(outputPositionId: String?): String {
        // Yields an empty label when the repository instance has not been created yet.
        val repo = WorkforceRepository.getInstanceOrNull()
        // A null id is looked up as 0; a non-numeric id makes toLong() throw
        // NumberFormatException.
        val name = repo?.getPositionName((outputPositionId?.toLong() ?: 0L))
        return name ?: ""
    }

    /**
     * Bind position data and populate display fields.
     *
     */
    fun bind(workerPositions: Positions, context: Context) {
        this.workerPositions = workerPositions
        // Null counts are stored as 0.
        this.positionCount = workerPositions.filledCount ?: 0
        this.vacancyCount = workerPositions.pendingCount ?: 0
        this.label = lookupLabel(workerPositions.positionId)

        this.headerText = LocalizedLabels.getRequisitionStatusFilled(context)
        this.footerText = LocalizedLabels.getPendingOnboardingLabel(context)
    }

    /**
     * Sets the callback invoked by notifyPositions().
     */
    fun setOnPositionsReady(callback: (Positions) -> Unit) {
        this.onPositionsReady = callback
    }

    /**
     * Invokes the callback when there is at least one filled or pending position.
     */
    fun notifyPositions() {
        // Call only after bind() once a callback is set, since workerPositions is lateinit. Null
        // counts count as 0, e.g. pending null and filled 2 still fires.
        onPositionsReady?.let { cb ->
            if (((this.workerPositions.pendingCount ?: 0) + (this.workerPositions.filledCount ?: 0)) > 0) {
                cb(this.workerPositions)
            }
        }
    }
}
