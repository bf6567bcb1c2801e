/*
 * Header cell of the questionnaire list, reporting cell kind 0, holding header and instructional
 * text.
 */
package com.obrano.wand.worker.diversitytracking.model

data class QuestionnaireHeader(val headerText: String, val instructionalText: String) : BaseWorkerQuestionnaireCell() {
    override fun getCellKind(): Int {
        return 0
    }
}
