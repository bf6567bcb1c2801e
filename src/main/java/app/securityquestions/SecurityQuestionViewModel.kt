/*
 * Holds one of three question lists and reports the user's pick to a ListCallbacks listener.
 * setListener must run before onBack or submitAnswer, or the lateinit listener throws.
 * setQuestionType and setSelectedIndex decide what submitAnswer sends.
 */
package app.securityquestions

import android.app.Application
import android.view.View
import account.securityquestions.SecurityQuestionsRepository
import app.common.viewmodel.HeaderViewModel
import app.forms.ListCallbacks
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestion

class SecurityQuestionViewModel(app: Application) : HeaderViewModel(app) {

    var questions: List<SecurityQuestion> = SecurityQuestionsRepository.questions
        private set

    private lateinit var listener: ListCallbacks
    private var selectedIndex = 0
    private var questionType = 1

    fun onBack(view: View) {
        listener.onLoad()
    }

    fun submitAnswer(view: View) {
        // Sends the stored type with the selected question's value and label, using empty strings
        // for nulls; an index outside the current list throws.
        listener.onItemUpdated(
            questionType,
            questions[selectedIndex].getValue() ?: "",
            questions[selectedIndex].getLabel() ?: ""
        )
    }

    fun setListener(eventListener: ListCallbacks) {
        this.listener = eventListener
    }

    fun setQuestionType(type: Int) {
        this.questionType = type

        // Types 1 and 2 pick fixed lists and any other value falls back to fingerprintQuestions;
        // selectedIndex is kept, so it may point past a shorter list.
        when (type) {
            1 -> questions = SecurityQuestionsRepository.questions
            2 -> questions = SecurityQuestionsRepository.recoveryQuestions
            else -> questions = SecurityQuestionsRepository.fingerprintQuestions
        }

    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

}
