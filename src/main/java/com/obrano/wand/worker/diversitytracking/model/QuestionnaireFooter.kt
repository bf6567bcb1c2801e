/*
 * Footer cell of the questionnaire list, reporting cell kind 1, with cancel and submit visibility
 * that can change after creation.
 */
package com.obrano.wand.worker.diversitytracking.model

class QuestionnaireFooter(val cancelText: String, var isCancelVisible: Boolean, var isSubmitVisible: Boolean) : BaseWorkerQuestionnaireCell() {
    override fun getCellKind(): Int {
        return 1
    }
}
