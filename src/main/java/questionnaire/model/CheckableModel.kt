package questionnaire.model

import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire

/**
 * One answer option of a questionnaire question as its check box shows it. A tap reports the
 * option to the listener set with setOnSelected; the check box's two-way binding has already
 * written its checked state into the option's selection.
 */
class CheckableModel(val option: ViewQuestionnaire.Data.Questionnaire.Option) {

    private var onSelected: ((ViewQuestionnaire.Data.Questionnaire.Option) -> Unit)? = null

    fun setOnSelected(listener: (ViewQuestionnaire.Data.Questionnaire.Option) -> Unit) {
        onSelected = listener
    }

    fun toggle() {
        onSelected?.invoke(option)
    }
}
