/*
 * Carries one candidate's summary values as a Cell. Only the two dates can change after
 * construction. The cell reports a fixed type and an empty display text, so views must read its
 * fields directly.
 */
package com.obrano.wand.manager.belvalia.candidates.dto

import addcandidate.cell.Cell
import java.util.Date

data class CandidateInfoCell(
    val candidateName: String? = null,
    val supplierName: String? = null,
    val jobTitle: String? = null,
    val requestId: Long? = null,
    val rating: Float? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    val isDirectHire: Boolean = false,
    val areCustomFieldsPresent: Boolean = false
) : Cell() {
    override val type: Int
        get() = 15

    override val displayText: String
        get() = ""
}
