package questionnaire.model

import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire

/**
 * One answer option of a questionnaire question as its check box shows it. A tap toggles the
 * option's selection and reports the option to the listener set with setOnSelected.
 */
class CheckableModel(val option: ViewQuestionnaire.Data.Questionnaire.Option) {

    private var onSelected: ((ViewQuestionnaire.Data.Questionnaire.Option) -> Unit)? = null

    fun setOnSelected(listener: (ViewQuestionnaire.Data.Questionnaire.Option) -> Unit) {
        onSelected = listener
    }

    fun toggle() {
        option.isSelected = !option.isSelected
        onSelected?.invoke(option)
    }
}
