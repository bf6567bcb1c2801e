package app.listeners

import app.common.BaseView

/**
 * Actions on the supplier's submitted-candidate list: the candidate rows and the withdrawal flow.
 */
interface CandidateActionListener : BaseView {
    fun showRejectMessage(message: String)

    fun selectCandidate(candidateId: String, candidateName: String)

    fun showSuccessMessage(message: String)

    fun openAddCandidate(requestId: String)

    fun assignCandidate(requestId: String, candidateId: String)

    fun showCandidateImage(candidateId: String, candidateName: String, imageUrl: String)
}
