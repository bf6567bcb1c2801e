package questionnaire.model

import android.content.Context
import app.diversity.callbacks.QuestionnaireCallback
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire

/**
 * One question row as its layout shows it: the question, the prefer-not-to-say label shown
 * beside its toggle, and the callback its options and skip report to (set with setListener).
 */
class QuestionViewModel(val questionnaire: ViewQuestionnaire.Data.Questionnaire, private val context: Context) {

    var callback: QuestionnaireCallback? = null
        private set

    var displayText: String? = null
        private set

    fun setListener(listener: QuestionnaireCallback) {
        callback = listener
    }

    fun setPreferNotToSayLabel(label: String) {
        displayText = label
    }
}
