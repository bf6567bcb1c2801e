/*
 * Backs a security-questions form with three question and answer slots, held in ObservableFields
 * for the layout, while network results arrive through MediatorLiveData sources. setMode must run
 * first, because mode decides which validation runs on each answer change, which clicks act, and
 * how saves and loads finish. setListener must also come before any click or load, since nearly
 * every path ends in a FormCallbacks call. Answer edits run through property callbacks into
 * per-slot length checks, change counters and the shared inputSettled flag, which together set
 * error text, error visibility and the submit state.
 */
package app.securityquestions

import account.securityquestions.SecurityQuestionsRepository
import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.forms.FormCallbacks
import app.net.ApiResult
import com.obrano.wand.R
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestion
import com.obrano.wand.supplier.account.securityquestions.model.SecurityQuestionsResponse
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.BaseResponse

class SecurityQuestionsViewModel(app: Application) : HeaderViewModel(app) {

    companion object;

    //region vars
    var answer1Valid = false
    var answer2Valid = false
    var answer3Valid = false

    /**
     * Must be assigned through setListener before any pick, save, cancel, back or load-result path
     * runs, or reading this lateinit property throws.
     */
    private lateinit var listener: FormCallbacks
    /**
     * Slot, 1 to 3, of the picker opened last. onQuestionSelected writes the chosen question into
     * this slot, and while it is 0 a selection fills no slot.
     */
    private var activeQuestion: Int = 0

    /**
     * Modes 0, 2 and 3 run per-answer length checks and allow question picking. Any other value,
     * such as 1, falls back to updateValidity.
     */
    var mode: Int = 0
        private set

    /**
     * Counts answer1 changes handled in modes 0, 2 and 3. The error stays hidden until the count
     * exceeds 2, so the first two changes never show it.
     */
    private var answer1ChangeCount = 0

    private var answer2ChangeCount = 0
    private var answer3ChangeCount = 0

    /**
     * True from the moment a new question empties answer1 until clearError1 runs 500 ms later.
     * While it is set, the too-short message is not posted for that emptying.
     */
    private var editCancelled1 = false
    private var editCancelled2 = false
    private var editCancelled3 = false

    private var appContext: Application = app

    //endregion

    //region fields
    val info = ObservableField<String>("")

    val question1 = ObservableField<String>("")
    val question2 = ObservableField<String>("")
    val question3 = ObservableField<String>("")
    /**
     * Question labels rather than display text. saveAnswers sends these, and they are filled from
     * saved answers, from the first entry of each set, or by onQuestionSelected.
     */
    private var questionKey1 = ""
    private var questionKey2 = ""
    private var questionKey3 = ""

    val answer1 = ObservableField<String>("")
    val answer2 = ObservableField<String>("")
    val answer3 = ObservableField<String>("")

    /**
     * Used only as a holder and never given sources: change handlers write with postValue, and the
     * clear methods write value directly.
     */
    val error1 = MediatorLiveData<String>()

    val error2 = MediatorLiveData<String>()
    val error3 = MediatorLiveData<String>()

    /**
     * Posted true on every non-null answer1 change, in any mode.
     */
    val answer1Entered = MediatorLiveData<Boolean>()

    val answer2Entered = MediatorLiveData<Boolean>()
    val answer3Entered = MediatorLiveData<Boolean>()

    val statusMessage = MediatorLiveData<String>()

    val subtitle = ObservableField<String>("")

    val editing = ObservableField(false)

    val hasPendingEdit = ObservableField(false)

    var titleText = ""
        private set
    private var setupMode = true
    val savedAnswersResult = MediatorLiveData<SecurityQuestionsResponse>()

    val saveResult = MediatorLiveData<BaseResponse>()

    val questionsResult = MediatorLiveData<SecurityQuestionsResponse>()

    val editModeLive = MediatorLiveData<Boolean>()
    val submitEnabledLive = MediatorLiveData<Boolean>()


    /**
     * Answer text from the last successful saved-answers load. restoreSavedAnswers writes it back
     * into answer1.
     */
    private var savedAnswerId1 = ""

    private var savedAnswerId2 = ""

    private var savedAnswerId3 = ""

    /**
     * Question text from the last load, or from the first entry of set1. restoreSavedAnswers
     * writes it back into question1.
     */
    private var savedAnswer1 = ""

    private var savedAnswer2 = ""
    private var savedAnswer3 = ""
    /**
     * True only when inputSettled holds and answer1 has changed more than twice. resetErrorFlags
     * turns it off.
     */
    val showError1 = ObservableField<Boolean>(false)

    val showError2 = ObservableField<Boolean>(false)
    val showError3 = ObservableField<Boolean>(false)
    //endregion

    //region init
    init {
        // ObservableField.set notifies only when the value differs, so these callbacks fire for
        // user typing and for programmatic sets alike, such as restores, loads and the clearing in
        // onQuestionSelected.
        val callback1 = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onAnswer1Changed()
            }
        }
        val callback2 = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onAnswer2Changed()
            }
        }
        val callback3 = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onAnswer3Changed()
            }
        }

        answer1.addOnPropertyChangedCallback(callback1)
        answer2.addOnPropertyChangedCallback(callback2)
        answer3.addOnPropertyChangedCallback(callback3)
    }
    //endregion

    //region listener
    fun setListener(eventListener: FormCallbacks) {
        listener = eventListener
    }
    //endregion

    //region setters
    fun setMode(questionType: Int) {
        // canSubmit starts true in every branch. Only the branch for modes other than 0, 2 and 3
        // turns it off, leaving updateValidity to turn it back on.
        this.mode = questionType
        canSubmit.set(true)
        // Mode 0 leaves editing unchanged, false at creation, so the first onRightClick enters
        // editing rather than saving.
        if (mode == 0) {
            setupMode = true
            setTitleText(getApplication<Application>().getString(R.string.update_security_questions))

            notifyPropertyChanged()

            info.set(appContext.getString(R.string.security_questions_info))
        } else if (mode != 2 && mode != 3) {
            setupMode = false

            editing.set(true)
            hasPendingEdit.set(false)
             canSubmit.set(false)
            setNavigationVisible(true)
            setTitleText(getApplication<Application>().getString(R.string.answer_scurity_questions))

            notifyPropertyChanged()

            info.set(appContext.getString(R.string.security_answers_info))
        } else {
            editing.set(true)
            hasPendingEdit.set(true)
            editModeLive.value = true
            setupMode = true
            setTitleText(getApplication<Application>().getString(R.string.update_security_questions))

            notifyPropertyChanged()

            info.set(appContext.getString(R.string.security_questions_info))
        }
    }

    /**
     * loadQuestions does nothing while the token is empty, so this must be called before it.
     */
    fun setToken(token: String) {
        this.token = token
    }
    //endregion

    //region methods
    private fun indexOfQuestion(id: Int, question: String): Int {
        // Chooses the repository list for the slot and returns the position of the first question
        // whose value matches. It returns 0 when nothing matches or id is outside 1 to 3, so the
        // picker cannot tell that case from a match on the first entry.
        var list: List<SecurityQuestion> = arrayListOf()
        if (id == 1) {
            list = SecurityQuestionsRepository.questions
        } else if (id == 2) {
            list = SecurityQuestionsRepository.recoveryQuestions
        } else if (id == 3) {
            list = SecurityQuestionsRepository.fingerprintQuestions
        }
        list.forEachIndexed { index, securityQuestion ->
            if (securityQuestion.getValue() == question) {
                return index
            }
        }
        return 0
    }
    //endregion

    //region questions
    private fun updateValidity() {
        // Validity here means only non-empty, unlike the 2 to 50 length rule of the per-slot
        // checks.
        answer1Valid = "${answer1.get()}".isNotEmpty()

        answer2Valid = "${answer2.get()}".isNotEmpty()

        answer3Valid = "${answer3.get()}".isNotEmpty()

        // Submit needs any two of the three answers. With answers 1 and 3 filled and answer 2
        // empty the result is true; with answer 2 alone it is false.
        if (mode == 1) {
            canSubmit.set((answer1Valid && (answer2Valid || answer3Valid)) || (answer2Valid && answer3Valid))

        }
    }

    /**
     * All three enableInput methods set the one shared inputSettled flag, so whichever delayed
     * call runs first re-enables error display for every slot.
     */
    private fun enableInput1() {
        inputSettled = true;
    }

    /**
     * Posted 500 ms after a question change. It clears the message and ends the suppression set
     * through editCancelled1.
     */
    private fun clearError1() {
        error1.value = ""
        editCancelled1 = false
    }

    private fun enableInput2() {
        inputSettled = true;
    }

    private fun clearError2() {
        error2.value = ""
        editCancelled2 = false
    }

    private fun enableInput3() {
        inputSettled = true;
    }

    private fun clearError3() {
        error3.value = ""
        editCancelled3 = false
    }

    /**
     * Lengths 2 to 50 are valid. For example, "ab" passes, while a 1-character or 51-character
     * answer fails.
     */
    private fun validateAnswer(answer: String): String {
        // Handlers compare the result against these exact strings, so renaming one here means
        // changing every comparison.
        return if (answer.length < 2) {
            return "minimum_2_characters_required"
        } else if (answer.length > 50) {
            return "cannot_exceed_50_characters"
        } else {
            "valid_answer"
        }
    }

    fun onAnswer1Changed() {
        answer1.get()?.let {
            answer1Entered.postValue(true)
            // In these modes each change is counted, checked for length and may show an error.
            // Other modes only recompute the two-of-three rule.
            if (mode == 0 || mode == 2 || mode == 3) {
                answer1ChangeCount++

                val msg = validateAnswer("${answer1.get()}")
                if (msg == "minimum_2_characters_required") {
                    // When the emptying came from a new question, the previous message is left as
                    // it was instead of posting the too-short text.
                    if (!editCancelled1) {
                        error1.postValue(getApplication<Application>().getString(R.string.answers_must_be_at_least_2_characters))
                    }
                    answer1Valid = false

                    // Example: on the third change with inputSettled true, the count is 3, which
                    // exceeds 2, so the error shows. With inputSettled false it stays hidden at
                    // any count.
                    showError1.set(inputSettled && answer1ChangeCount > 2)
                } else if (msg == "cannot_exceed_50_characters") {
                    error1.postValue(getApplication<Application>().getString(R.string.answers_cannot_exceed_50_characters))
                    answer1Valid = false
                    showError1.set(inputSettled && answer1ChangeCount > 2)
                } else {
                    error1.postValue("")
                    answer1Valid = true
                    showError1.set(inputSettled && answer1ChangeCount > 2)
                }

                notifyPropertyChanged()

                // Reached after every checked change, so the submit state follows the three
                // validity flags.
                updateSubmitEnabled()
            } else {
                updateValidity()
            }



        }
    }

    fun onAnswer2Changed() {
        answer2.get()?.let {
            answer2Entered.postValue(true)
            if (mode == 0 || mode == 2 || mode == 3) {
                answer2ChangeCount++

                val msg = validateAnswer("${answer2.get()}")
                if (msg == "minimum_2_characters_required") {
                    if (!editCancelled2) {
                        error2.postValue(
                            getApplication<Application>().getString(R.string.answers_must_be_at_least_2_characters)
                        )
                    }
                    answer2Valid = false
                    showError2.set(inputSettled && answer2ChangeCount > 2)
                } else if (msg == "cannot_exceed_50_characters") {
                    answer2Valid = false
                    showError2.set(answer2ChangeCount > 2)
                    error2.postValue(
                        getApplication<Application>().getString(R.string.answers_cannot_exceed_50_characters)
                    )
                    showError2.set(inputSettled && answer2ChangeCount > 2)
                } else {
                    answer2Valid = true
                    error2.postValue("")
                    showError2.set(inputSettled && answer2ChangeCount > 2)
                }

                notifyPropertyChanged()

                updateSubmitEnabled()
            } else {
                updateValidity()

            }
        }

    }

    fun onAnswer3Changed() {
        answer3.get()?.let {
            answer3Entered.postValue(true)
            if (mode == 0 || mode == 2 || mode == 3) {
                answer3ChangeCount++

                val msg = validateAnswer("${answer3.get()}")
                if (msg == "minimum_2_characters_required") {
                    if (!editCancelled3) {
                        error3.postValue(getApplication<Application>().getString(R.string.answers_must_be_at_least_2_characters))
                    }
                    answer3Valid = false
                    showError3.set(inputSettled && answer3ChangeCount > 2)
                } else if (msg == "cannot_exceed_50_characters") {
                    error3.postValue(getApplication<Application>().getString(R.string.answers_cannot_exceed_50_characters))
                    answer3Valid = false
                    showError3.set(inputSettled && answer3ChangeCount > 2)
                } else {
                    error3.postValue("")
                    answer3Valid = true
                    showError3.set(inputSettled && answer3ChangeCount > 2)
                }

                notifyPropertyChanged()

                updateSubmitEnabled()
            } else {
                updateValidity()
            }
        }
    }

    /**
     * Initialized after the init block, so the callbacks added there must not touch it during
     * construction. They run only on later changes.
     */
    val canSubmit = ObservableField<Boolean>(false)


    private fun updateSubmitEnabled() {
        // Acts only while editing and requires all three answers to be valid, which is stricter
        // than the two-of-three rule in updateValidity. The cast throws if editing holds null.
        if (editing.get() as Boolean) {
            if (answer1Valid && answer2Valid && answer3Valid) {
                setEnabledState(true)
            } else {
                setEnabledState(false)
            }
        }
    }
    //endregion

    // region setQuestion

    private fun setQuestion1(item: String) {
        question1.set(item)
    }

    private fun setQuestion2(item: String) {
        question2.set(item)
    }

    private fun setQuestion3(item: String) {
        question3.set(item)
    }

    //endregion

    //region pick fun
    fun onPickQuestion1(view: View) {
        // Picking works only in modes 0, 2 and 3 while editing. The slot is recorded first so the
        // later onQuestionSelected call lands in the right field, and the listener receives the
        // slot and the index of the current question.
        if (mode == 0 || mode == 3 || mode == 2) {
            if (editing.get() as Boolean) {
                activeQuestion = 1
                listener.onProgress(1, indexOfQuestion(1, "${question1.get()}"))
            }
        }
    }

    fun onPickQuestion2(view: View) {
        if (mode == 0 || mode == 3 || mode == 2) {
            if (editing.get() as Boolean) {
                activeQuestion = 2
                listener.onProgress(2, indexOfQuestion(2, "${question2.get()}"))
            }
        }
    }

    fun onPickQuestion3(view: View) {
        if (mode == 0 || mode == 3 || mode == 2) {
            if (editing.get() as Boolean) {
                activeQuestion = 3
                listener.onProgress(3, indexOfQuestion(3, "${question3.get()}"))
            }


        }
    }
    //endregion

    //region submit paths
    private fun notifyClosed() {
        listener.onReset()
    }

    private fun notifyListener(status: String, isError: Boolean) {
        listener.showStatus(status, isError)
    }

    private fun postResultMessage(status: String, isError: Boolean) {
        notifyListener(status, isError)
    }

    /**
     * Puts back the question and answer text of the last load. Each answer set that differs fires
     * the change callbacks and counts as a change.
     */
    private fun restoreSavedAnswers() {
        question1.set(savedAnswer1)
        question2.set(savedAnswer2)
        question3.set(savedAnswer3)

        answer1.set(savedAnswerId1)
        answer2.set(savedAnswerId2)
        answer3.set(savedAnswerId3)
    }

    private fun resetErrorFlags() {
        showError1.set(false)
        showError2.set(false)
        showError3.set(false)
    }

    private fun showFeedbackMessage(android: Application) {
        listener.showMessage(android.getString(R.string.secuirity_questions_exit_alert_message))
    }

    /**
     * Resets the form through the listener, then shows the exit alert text.
     */
    private fun notifyExitAlert() {
        listener.onReset()
        listener.showMessage(getApplication<Application>().getString(R.string.secuirity_questions_exit_alert_message))
    }

    /**
     * inputSettled is cleared first so the change callbacks fired by restoreSavedAnswers below
     * cannot show errors.
     */
    fun onSaveClick() {
        inputSettled = false
        listener.onSubmit()

        if (mode != 3 && mode != 2) {
            restoreSavedAnswers()

            // The 5 ms delay queues the clear behind the error values posted by those callbacks,
            // so the clear runs after them.
            Handler().postDelayed({ clearErrors() }, 5)

            setEnabledState(true)
        }

        notifyPropertyChanged()



        // Mode 3 only shows the exit alert text. Mode 0 while editing leaves editing and closes
        // after 100 ms, and mode 2 while editing shows the exit alert after 100 ms. Every other
        // case calls onSave.
        if (mode == 3) {
            showFeedbackMessage(getApplication())
        } else if (editing.get() as Boolean && mode == 0) {

            editing.set(false)
            hasPendingEdit.set(false)
            editModeLive.value = false
            listener.onReset()

            Handler().postDelayed({ notifyClosed() }, 100)
        } else if (editing.get() as Boolean && mode == 2) {

            Handler().postDelayed({ notifyExitAlert() }, 100)
        } else {
            listener.onSave()
        }
        // Runs on every path, so mode 0 while editing resets three times: twice now and once more
        // from notifyClosed.
        listener.onReset()
    }

    //endregion

    //region actions
    private var inputSettled = true

    /**
     * Refresh is requested only in modes 0, 2 and 3; other modes ignore the click.
     */
    fun onCancelClick(view: View) {

        if (mode == 0 || mode == 2 || mode == 3) {
            listener.onRefresh()
        }

    }

    private var token = ""

    /**
     * Back follows the same path as save, including restoring the saved answers in modes other
     * than 2 and 3.
     */
    override fun onBackClick(view: View) {
        hideKeyboard(view.context, view)
        onSaveClick()
    }

    //endregion

    //region data
    private fun handleSaveResult(result: ApiResult?) {
        // Re-enables the form before looking at the result. A successful result with status 3471
        // goes to handleDelayedSaveResult and shows nothing now. Any other result shows the error
        // message, the status text or an empty string, always with isError false.
        reset()
        setEnabledState(true)
        var msg = ""
        if (result != null && result.isSuccess()) {
            val response = result.response
            // Status 3471 is reported after a one second delay
            if (response?.statusCode == 3471) {
                Handler().postDelayed({ handleDelayedSaveResult(result) }, 1000)
                return
            }
        }
        if (result != null && result.isError()) {
            msg = result.error?.message ?: ""
        } else {
            msg = messageOf(result)

        }
        postResultMessage(msg.toString(), false)
    }

    /**
     * Maps the response status through ErrorMessages. A null result or response gives an empty
     * string.
     */
    private fun messageOf(e: ApiResult?): String =
        e?.response?.let { ErrorMessages.messageForStatus(it.statusCode) }
            ?: ""

    /**
     * Shown with isError true. Mode 0 leaves editing, modes 2 and 3 also close through the
     * listener, and other modes show nothing.
     */
    private fun handleDelayedSaveResult(result: ApiResult?) {
        val msg = messageOf(result)

        if (mode == 0) {
            editing.set(false)
            hasPendingEdit.set(false)
            editModeLive.value = false
            postResultMessage(msg, true)
        } else if (mode == 3) {
            postResultMessage(msg, true)
            listener.onClose()
        } else if (mode == 2) {
            postResultMessage(msg, true)
            listener.onClose()
        }
    }

    /**
     * Disables the form until handleSaveResult runs. Sends the question keys, not the displayed
     * text, with the current answers and the user id from preferences. Each call attaches a new
     * repository source to saveResult, and earlier sources stay attached.
     */
    fun saveAnswers(context: Context) {
        setEnabledState(false)
        showEmpty()

        saveResult.addSource(
            SecurityQuestionsRepository().saveSecurityQuestions(
                context,
                SecurityQuestionsViewModel::class.java.name,
                "${UserPreferenceManager.factory.getInstance(context).newUserId}",
                questionKey1,
                questionKey2,
                questionKey3,
                "${answer1.get()}",
                "${answer2.get()}",
                "${answer3.get()}"
            ),
            FunctionObserver<ApiResult?> {
                handleSaveResult(it)
            }
        )
    }

    /**
     * Shared by both loads. applyAnswersToFields is true only from loadSavedAnswers, so the token
     * load never fills the answer fields.
     */
    private fun handleLoadedAnswers(result: ApiResult?, applyAnswersToFields: Boolean) {
        reset()
        // Only mode 0 re-enables the form here; other modes stay as the load left them.
        if (mode == 0) {
            setEnabledState(true)
        }
        if (result != null && result.isSuccess()) {
            val response = result.response
            // Only status 200 counts. Any other status on a successful result falls through to
            // showError with the text for that status.
            if (response?.statusCode == 200) {
                val response = response as SecurityQuestionsResponse
                val saved = response.savedSecQuestionsAnswers
                // Indexes 0 to 2 are read, so a non-empty list must hold at least three entries.
                if (saved != null && saved.isNotEmpty()) {

                    savedAnswer1 = saved[0].value ?: ""
                    savedAnswer2 = saved[1].value ?: ""
                    savedAnswer3 = saved[2].value ?: ""


                    question1.set(saved[0].value)
                    question2.set(saved[1].value)
                    question3.set(saved[2].value)

                    savedAnswerId1 = saved[0].answer ?: ""
                    savedAnswerId2 = saved[1].answer ?: ""
                    savedAnswerId3 = saved[2].answer ?: ""
                    questionKey1 = saved[0].label ?: ""
                    questionKey2 = saved[1].label ?: ""
                    questionKey3 = saved[2].label ?: ""
                    // Answers are filled only in modes 0 and 3, and their validity uses the same 2
                    // to 50 bounds as validateAnswer. Setting them also fires the change
                    // callbacks.
                    if (applyAnswersToFields && (mode == 0 || mode == 3)) {
                        answer1.set(saved[0].answer)
                        answer2.set(saved[1].answer)
                        answer3.set(saved[2].answer)
                        answer1Valid = "${answer1.get()}".length in 2..50
                        answer2Valid = "${answer2.get()}".length in 2..50
                        answer3Valid = "${answer3.get()}".length in 2..50
                    }
                } else {
                    // With no saved answers, each question defaults to the first entry of its set.
                    applyQuestionsResponse(response)

                }


                // Non-empty sets replace the repository lists that indexOfQuestion searches; empty
                // or null sets keep the previous lists.
                response.set1?.let { if (it.isNotEmpty()) SecurityQuestionsRepository.questions = it as MutableList<SecurityQuestion> }
                response.set2?.let { if (it.isNotEmpty()) SecurityQuestionsRepository.recoveryQuestions = it as MutableList<SecurityQuestion> }
                response.set3?.let { if (it.isNotEmpty()) SecurityQuestionsRepository.fingerprintQuestions = it as MutableList<SecurityQuestion> }
                // Returning here skips the error reporting below.
                return
            }
        }
        // A null result reaches the else branch and calls showError with null.
        if (result != null && result.isError()) {
            listener.showError(result.error?.message)
        } else {
            listener.showError(
                result?.response?.let { ErrorMessages.messageForStatus(it.statusCode) })
        }
    }

    fun loadSavedAnswers(context: Context, userId: String) {
        // A user id of exactly "0" skips the load and changes no state.
        if (userId == "0") return
        setEnabledState(false)
        showEmpty()

        savedAnswersResult.addSource(
            SecurityQuestionsRepository().fetchSecurityQuestions(
                context,
                SecurityQuestionsViewModel::class.java.name,
                userId
            ),
            FunctionObserver<ApiResult?> { handleLoadedAnswers(it, true) }
        )
    }

    /**
     * Without a token set through setToken, this returns before touching any state.
     */
    fun loadQuestions(context: Context) {
        if (token.isEmpty()) return
        showEmpty()
        setEnabledState(false)

        questionsResult.addSource(
            SecurityQuestionsRepository().fetchQuestionsByFpToken(
                context,
                SecurityQuestionsViewModel::class.java.name,
                token
            ),
            FunctionObserver<ApiResult?> { handleLoadedAnswers(it, false) }
        )
    }

    /**
     * A press while not editing enters editing. Error flags are cleared 10 ms later and
     * inputSettled returns after 1000 ms, so changes in between cannot show errors. A press while
     * editing saves.
     */
    override fun onRightClick(view: View) {
        if (!(editing.get() as Boolean)) {
            editing.set(true)
            hasPendingEdit.set(true)
            editModeLive.value = true
            inputSettled = false
            Handler().postDelayed({ resetErrorFlags() }, 10)
            Handler().postDelayed({ resetInputSettled() }, 1000)

        } else {
            hideKeyboard(view.context, view)

            saveAnswers(view.context)
        }
    }

    /**
     * Posted 1000 ms after onRightClick enters editing.
     */
    private fun resetInputSettled() {
        inputSettled = true
    }

    /**
     * Uses the first question of each non-empty set. The matching savedAnswer field receives the
     * question text so restoreSavedAnswers returns to it, and an empty or null set leaves that
     * slot unchanged.
     */
    private fun applyQuestionsResponse(response: SecurityQuestionsResponse) {
        response.set1?.let { if (it.isNotEmpty()) { question1.set(it[0].getValue()); savedAnswer1 = it[0].getValue() ?: ""; questionKey1 = it[0].getLabel() ?: "" } }

        response.set2?.let { if (it.isNotEmpty()) { question2.set(it[0].getValue()); savedAnswer2 = it[0].getValue() ?: ""; questionKey2 = it[0].getLabel() ?: "" } }

        response.set3?.let { if (it.isNotEmpty()) { question3.set(it[0].getValue()); savedAnswer3 = it[0].getValue() ?: ""; questionKey3 = it[0].getLabel() ?: "" } }

    }


    /**
     * Writes value directly, which LiveData allows only on the main thread. This is posted through
     * a Handler from onSaveClick.
     */
    private fun clearErrors() {
        error1.value = ""
        error2.value = ""
        error3.value = ""
    }
    //endregion

    fun onQuestionSelected(question: String, label: String) {
        // Checked against the flags from before any answer is cleared below. The clearing then
        // fires the change callback, which recomputes them.
        if (answer1Valid && answer2Valid && answer3Valid) {
            setEnabledState(true)
        }

        when (activeQuestion) {
            1 -> {
                // A different question empties the answer. Suppression is set before the clear so
                // its too-short message is skipped; the message and flag are cleared at 500 ms,
                // and inputSettled returns at 2000 ms. Choosing the same question again keeps the
                // answer and only updates the label.
                if (question1.get() != question) {
                    inputSettled = false
                    editCancelled1 = true
                    answer1.set("")
                    Handler().postDelayed({ enableInput1() }, 2000)
                    Handler().postDelayed({ clearError1() }, 500)
                }
                setQuestion1(question)
                questionKey1 = label
            }

            2 -> {
                if (question2.get() != question) {
                    inputSettled = false
                    editCancelled2 = true

                    answer2.set("")
                    Handler().postDelayed({ enableInput2() }, 2000)
                    Handler().postDelayed({ clearError2() }, 500)
                }
                setQuestion2(question)
                questionKey2 = label
            }
            3 -> {
                if (question3.get() != question) {
                    inputSettled = false
                    editCancelled3 = true
                    answer3.set("")
                    Handler().postDelayed({ enableInput3() }, 2000)
                    Handler().postDelayed({ clearError3() }, 500)
                }
                setQuestion3(question)
                questionKey3 = label
            }
        }
    }

}
