/*
 * Shows a list of chosen interviewers followed by one extra row holding a form for adding a new
 * interviewer. Each chosen-interviewer row displays a name and email with a cancel button that
 * reports the row's position through SelectionListener.onRemove. The form row's holder is
 * remembered when bound so setErrorVisible can reach it. Its mode depends on selectedInterviewer
 * and selectedIndex, both set by setSelected: the fields are editable when the index is 0, and
 * clickable read-only hints are shown otherwise. While editing, every text change in either field
 * is reported either as an interviewer with an email validity flag or as onNothingEntered.
 */
package interview.ui

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.InterviewerSearchResponse

class InterviewerSelectionAdapter(
    panelMemberList: ArrayList<InterviewerSearchResponse.Interviewer>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setSelected and read by NewInterviewerHolder.bind to decide how the form
     * row looks; null means the form shows empty read-only hints.
     */
    private var selectedInterviewer: InterviewerSearchResponse.Interviewer? = null
    /**
     * Holder of the form row from its most recent bind; it stays null until that row has been
     * bound, and until then setErrorVisible does nothing.
     */
    private var newInterviewerHolder: NewInterviewerHolder? = null
    /**
     * Paired with selectedInterviewer: 0 makes the form editable and prefilled, and any other
     * value shows the interviewer as read-only hint text.
     */
    private var selectedIndex = 0
    private val interviewers: ArrayList<InterviewerSearchResponse.Interviewer>

    init {
        // Keeps the caller's list object itself, so setInterviewers later clears and refills that
        // same list.
        interviewers = panelMemberList
    }

    private fun setNewInterviewerHolder(holder: NewInterviewerHolder?) {
        newInterviewerHolder = holder
        holder?.bind()
    }

    private fun bindSelectedHolder(holder: SelectedInterviewerHolder, position: Int) {
        holder.setDetails(interviewers[position].displayName, interviewers[position].email)
        // The click handler captures the position from this bind, so it reports the index the row
        // had when it was last bound.
        holder.cancelButton.setOnClickListener { listener.onRemove(position) }
    }

    private fun createAddClickListener(): View.OnClickListener {
        return View.OnClickListener { listener.onAddClicked() }
    }

    fun setSelected(interviewer: InterviewerSearchResponse.Interviewer?, position: Int) {
        selectedIndex = position
        selectedInterviewer = interviewer
        // Rebinds every row, so the form row re-runs bind with the new selection.
        notifyDataSetChanged()
    }

    fun setInterviewers(list: ArrayList<InterviewerSearchResponse.Interviewer>?) {
        interviewers.clear()
        // A null list empties the adapter, leaving only the form row.
        interviewers.addAll(list ?: ArrayList())
        notifyDataSetChanged()
    }

    fun setErrorVisible(visible: Boolean) {
        newInterviewerHolder?.setErrorVisible(visible)
    }

    override fun getItemCount(): Int {
        // One more than the list size for the trailing form row; an empty list still yields one
        // row, the form.
        return interviewers.size + 1
    }

    // The extra last row holds the form for entering a new interviewer.
    override fun getItemViewType(position: Int): Int {
        return if (position == interviewers.size) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectedInterviewerHolder) {
            bindSelectedHolder(holder, position)
        } else {
            // Any row that is not a selected-interviewer row is taken to be the form, which holds
            // because onCreateViewHolder builds only these two holder types.
            setNewInterviewerHolder(holder as NewInterviewerHolder)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.selected_interviewer_row, parent, false)
                SelectedInterviewerHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mgr_interviewer_selection_row, parent, false)
                NewInterviewerHolder(view)
            }
            else -> {
                // Unknown view types also get the form layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mgr_interviewer_selection_row, parent, false)
                NewInterviewerHolder(view)
            }
        }
    }


    private inner class SelectedInterviewerHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView
        private val emailView: TextView
        val cancelButton: ImageView

        fun setDetails(name: String?, email: String?) {
            nameView.text = name
            emailView.text = email
        }

        init {
            nameView = itemView.findViewById(R.id.member_name)
            emailView = itemView.findViewById(R.id.meber_email_id)
            cancelButton = itemView.findViewById(R.id.cancel)
        }
    }

    private inner class NewInterviewerHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameEdit: EditText
        private val emailEdit: EditText
        private val nameHint: TextView
        private val emailHint: TextView
        private val errorText: TextView
        private val nameText: TextView
        private val emailText: TextView
        /**
         * A single watcher per holder is shared by both fields, so showEditing can remove and
         * re-add exactly this object.
         */
        private val textWatcher: TextWatcher = createTextWatcher()
        private fun showReadOnly() {
            nameEdit.visibility = View.INVISIBLE
            emailEdit.visibility = View.INVISIBLE
            nameHint.visibility = View.VISIBLE
            emailHint.visibility = View.VISIBLE
            // In read-only mode, tapping either hint asks the listener to start adding an
            // interviewer.
            emailHint.setOnClickListener(createAddClickListener())
            nameHint.setOnClickListener(createAddClickListener())
        }

        private fun showEditing() {
            nameEdit.visibility = View.VISIBLE
            emailEdit.visibility = View.VISIBLE
            nameHint.visibility = View.INVISIBLE
            emailHint.visibility = View.INVISIBLE
            nameEdit.requestFocus()
            // Puts the cursor after any prefilled name.
            nameEdit.setSelection(nameEdit.text.length)
            // Removing before adding keeps one registration per field, since bind, and so
            // showEditing, can run many times on the same holder.
            nameEdit.removeTextChangedListener(textWatcher)
            emailEdit.removeTextChangedListener(textWatcher)
            nameEdit.addTextChangedListener(textWatcher)
            emailEdit.addTextChangedListener(textWatcher)
        }

        private fun createTextWatcher(): TextWatcher {
            return object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val interviewer = InterviewerSearchResponse.Interviewer()
                    // Both fields must be non-blank after trimming spaces and control characters,
                    // yet the stored values keep the untrimmed text. Example: a name with an email
                    // of only spaces ends in onNothingEntered.
                    if (!TextUtils.isEmpty(nameEdit.text.toString().trim { it <= ' ' })) {
                        if (!TextUtils.isEmpty(emailEdit.text.toString().trim { it <= ' ' })) {
                            interviewer.displayName = nameEdit.text.toString()
                            interviewer.email = emailEdit.text.toString()
                            // Validity travels with the interviewer instead of blocking it, so the
                            // listener receives both valid and invalid entries.
                            if (com.obrano.wand.common.utils.TextUtils.isValidEmail(emailEdit.text.toString())) {
                                listener.onInterviewerSaved(interviewer, true)
                            } else {
                                listener.onInterviewerSaved(interviewer, false)
                            }
                            return
                        }
                    }
                    listener.onNothingEntered()
                }

                override fun afterTextChanged(s: Editable) {}
            }
        }

        fun bind() {
            val labels = LocalizedLabels.instance
            nameHint.hint = labels.getFirstLastName(nameEdit.context)
            emailHint.hint = labels.getEmailHint(emailEdit.context)
            nameText.text = labels.getFullName(nameText.context)
            emailText.text = labels.getEmailAddressUpper(emailText.context)
            errorText.text = labels.getEnterValidEmailMessage(errorText.context)
            nameEdit.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            emailEdit.setInputType(
                InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            )

            if (selectedInterviewer != null) {
                if (selectedIndex == 0) {
                    // If this holder is already editing, the watcher added by the previous
                    // showEditing is still attached, so these setText calls also reach the
                    // listener.
                    nameEdit.setText(selectedInterviewer?.displayName)
                    emailEdit.setText(selectedInterviewer?.email)
                    showEditing()
                } else {
                    nameHint.text = selectedInterviewer?.displayName
                    emailHint.text = selectedInterviewer?.email
                    showReadOnly()
                }
            } else {
                // Without a selection the hints are cleared, so a reused holder shows no earlier
                // values.
                nameHint.text = null
                emailHint.text = null
                showReadOnly()
            }
        }

        fun setErrorVisible(visible: Boolean) {
            // false shows the error text and sets the error background on the email field; true
            // only hides the text and leaves the background as it is.
            if (!visible) {
                emailEdit.setBackgroundResource(R.drawable.edittext_error_background)
                errorText.visibility = View.VISIBLE
            } else {
                errorText.visibility = View.GONE
            }
        }

        init {
            nameEdit = view.findViewById(R.id.enter_name_et)
            emailEdit = view.findViewById(R.id.enter_email_et)
            nameHint = view.findViewById(R.id.enter_name_tv)
            emailHint = view.findViewById(R.id.enter_email_tv)
            errorText = view.findViewById(R.id.error_text)
            nameText = view.findViewById(R.id.name)
            emailText = view.findViewById(R.id.email)
        }
    }

    /**
     * Callbacks from both row types: removal by position, add taps on the hints, and per-keystroke
     * results from the form.
     */
    interface SelectionListener {
        fun onInterviewerSaved(interviewer: InterviewerSearchResponse.Interviewer, valid: Boolean)
        fun onRemove(position: Int)
        fun onAddClicked()
        fun onNothingEntered()
    }

    companion object
}
