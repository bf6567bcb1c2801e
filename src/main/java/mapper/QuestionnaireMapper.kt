package mapper

import android.content.Context
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import com.obrano.wand.R
import com.obrano.wand.worker.diversitytracking.model.BaseWorkerQuestionnaireCell
import com.obrano.wand.worker.diversitytracking.model.DiversityTrackingAlertModel
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireFooter
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireHeader
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireRequest
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire

/**
 * Turns the loaded questionnaire into the list's cells (header, questions, footer), the cells back
 * into the request's selections, and picks the texts of the leave alert.
 */
object QuestionnaireMapper {

    /**
     * The header first and the footer last (the adapter reads the footer as the last item). From
     * login the footer offers "I do not wish to participate"; otherwise the cancel text, which the
     * footer binding tells apart by the diversity_tracking_cancel string.
     */
    fun buildCells(context: Context, data: ViewQuestionnaire.Data, isFromLogin: Boolean): List<BaseWorkerQuestionnaireCell> {
        val cells = ArrayList<BaseWorkerQuestionnaireCell>()
        val headerText = if (isFromLogin) LocalizedStrings.getDiversityQuestionnaireLabel(context)
        else LocalizedStrings.getDiversityInfoHint(context)
        cells.add(QuestionnaireHeader(headerText, data.instructionalText ?: ""))

        var allAnswered = data.items.isNotEmpty()
        for (item in data.items) {
            // The answered, editable and shown-options flags are QuestionnaireRepository's: a saved
            // answer shows masked with its edit control, an open question shows its options.
            item.isAnswered = item.isPreferNotToSay || item.options.any { it.isSelected }
            java.util.Collections.sort(item.options, ViewQuestionnaire.Data.Questionnaire.Option.OptionsComparatorAscending())
            if (!item.isAnswered) allAnswered = false
            cells.add(item)
        }

        val cancelText = if (isFromLogin) LocalizedStrings.getNotParticipateText(context)
        else context.getString(R.string.diversity_tracking_cancel)
        // Save shows from login, or while a question shows its options (an edit shows it too).
        cells.add(QuestionnaireFooter(cancelText, allAnswered, isFromLogin || data.items.any { it.showOptions }))
        return cells
    }

    /**
     * One selection per question. A worker who declines (isCompleted) sends no answers.
     */
    fun buildSelections(isCompleted: Boolean, items: List<BaseWorkerQuestionnaireCell>): List<QuestionnaireRequest.Selection> {
        return items.filterIsInstance<ViewQuestionnaire.Data.Questionnaire>().map { question ->
            val answers = if (isCompleted || question.isPreferNotToSay) emptyList()
            else question.options.filter { it.isSelected }
                .map { QuestionnaireRequest.Selection.Answer(it.answerId, it.option) }
            QuestionnaireRequest.Selection(
                question.clientCountryDiversityQuestionId,
                question.workerDiversityAnswerId,
                answers,
                question.isPreferNotToSay,
            )
        }
    }

    /** From login: confirm not participating; otherwise: confirm leaving with unsaved changes. */
    fun getAlertMessage(context: Context, isFromLogin: Boolean): DiversityTrackingAlertModel {
        return if (isFromLogin) {
            DiversityTrackingAlertModel(
                LocalizedStrings.getNotParticipateText(context),
                LocalizedStrings.getDiversityInfoHint(context),
                LocalizedStrings.getConfirmLabel(context),
            )
        } else {
            DiversityTrackingAlertModel(
                LocalizedStrings.getUnsavedChangesLabel(context),
                LocalizedStrings.getUnsavedCancelWarning(context),
                LocalizedLabels.getYes(context),
            )
        }
    }
}
