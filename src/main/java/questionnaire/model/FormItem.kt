package questionnaire.model

import android.content.Context
import app.diversity.callbacks.FooterActions
import app.labels.LocalizedStrings
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireFooter

/**
 * The questionnaire footer as its layout shows it: the footer's texts and flags, the action
 * button's text, and the actions its buttons report to (set with setListener).
 */
class FormItem(val footer: QuestionnaireFooter, private val context: Context) {

    var actions: FooterActions? = null
        private set

    val actionText: String
        get() = LocalizedStrings.getDiversityContinueLabel(context)

    fun setListener(listener: FooterActions) {
        actions = listener
    }
}
