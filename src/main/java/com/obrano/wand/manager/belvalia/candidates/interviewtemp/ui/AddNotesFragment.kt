/*
 * Shows a notes editor for an interview, either read-only or editable, and returns the entered
 * text to a listener with a signature appended. newInstance stores the mode, subtitle, initial
 * notes and listener in fields before the view exists. onCreateView then inflates the layout and
 * bindContainer reads those fields to set the header, prefill the text and set the button state. A
 * text watcher shows or hides the button as the user types, and submitting hides the keyboard,
 * schedules navigation back and passes the notes to the listener.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obrano.wand.R
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import app.labels.LocalizedLabels

class AddNotesFragment : ManagerBaseFragment() {

    /**
     * When true, the input is disabled and the execute button is hidden, even if initial notes
     * would otherwise show it.
     */
    private var readOnly = false
    private var subTitle: String? = null
    private var initialNotes: String? = null
    private var listener: NotesListener? = null

    /**
     * This is read from resources on every access; bindContainer matches its trimmed form, while
     * appendSignature appends and matches it untrimmed.
     */
    private val signature: String
        get() = getString(R.string.label_notes_signature_text)

    private fun bindContainer(container: View) {
        if (headerView != null) {
            headerView?.setLeftImage(R.drawable.gt_back_arrow)
        }

        if (headerView != null) {
            headerView?.setLeftViewAlpha(1F)
        }

        if (headerView != null) {
            headerView?.setTitle(
                if (readOnly) LocalizedLabels.getNotesLabel(requireContext())
                else LocalizedLabels.getAddNotes(requireContext())
            )
        }

        if (headerView != null) {
            headerView?.setSubTitle(subTitle)
        }

        val notesInput = container.findViewById<EditText>(R.id.notes)

        val executeButton = container.findViewById<Button>(R.id.execute_button)
        val submittedByText = container.findViewById<TextView>(R.id.submitted_by_text)
        val submitInfoText = container.findViewById<TextView>(R.id.supplier_submit_text)

        executeButton.text = LocalizedLabels.getAddNoteUpper(requireContext())
        submitInfoText.text = LocalizedLabels.getSharedWithSupplierText(requireContext())
        if (!TextUtils.isBlank(initialNotes)) {

            if (headerView != null) {
                headerView?.setTitle(
                    if (readOnly) LocalizedLabels.getNotesLabel(requireContext())
                    else LocalizedLabels.getUpdateNotes(requireContext())
                )
            }

            // The stored notes carry the signature; only the user's own text, without the space before it, is shown for editing
            notesInput.setText(initialNotes?.replace(signature.trim { it <= ' ' }, "")?.trimEnd())

            if (initialNotes?.contains(signature.trim { it <= ' ' }) != true) {
                submittedByText.text = ""
            }
            // This puts the cursor after the last character of the prefilled text.
            notesInput.setSelection(notesInput.text.length)
            executeButton.visibility = View.VISIBLE
            val btn_text = LocalizedLabels.getUpdateNote(requireContext())
            executeButton.text = btn_text
        }
        if (readOnly) {
            notesInput.setEnabled(false)
            executeButton.visibility = View.GONE
        }else{
            notesInput.requestFocus()
            // The keyboard is posted 100 ms later instead of being shown directly, so it runs
            // after requestFocus and the rest of this binding pass.
            Handler().postDelayed({ showKeyboard(notesInput) }, 100)
            submittedByText.text = LocalizedLabels.getNotesSignature(requireContext())
        }

        notesInput.addTextChangedListener(NotesButtonWatcher(executeButton))
        executeButton.setOnClickListener { v ->
            submitNotes(
                        notesInput,
                        v
                )
        }
        // This flag is set on every bind, in both read-only and editable modes.
        PreferenceStore.getInstance(context).isShownAddNotesHint = true
    }

    private fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    /**
     * The super view is returned, while the inflated layout is passed to createContentView and
     * then bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.mgr_request_interview_add_notes, container, false)
        createContentView(contentView)
        bindContainer(contentView!!)

        return view
    }

    private fun setSubTitle(subTitle: String?) {
        this.subTitle = subTitle
    }

    private fun setListener(listener: NotesListener?) {
        this.listener = listener
    }

    private fun showKeyboard(notesInput: EditText) {
        UiUtils.showKeyboard(context, notesInput)
    }

    private fun submitNotes(notesInput: EditText, v: View) {
        // onBackButton only posts goBack with a delay, so the listener below is still called
        // before the fragment is popped.
        onBackButton(v)
        val notes = notesInput.text.toString()
        if (listener != null) {
            listener!!.onNotesSubmitted(appendSignature(notes))
        }
    }

    /**
     * For example, "Good" becomes "Good" plus the signature, while blank text or text already
     * holding the signature comes back unchanged.
     */
    private fun appendSignature(notes: String): String {
        val signature = signature
        return if (TextUtils.isBlank(notes) || notes.contains(signature)) {
            notes
        } else notes + signature
    }

    private fun setInitialNotes(initialNotes: String?) {
        this.initialNotes = initialNotes
    }

    private fun goBack() {
        // goBack runs 200 ms after it is posted, and by then the fragment may be detached, so a
        // null activity makes it do nothing.
        if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    override fun onBackButton(v: View?) {

        UiUtils.hideKeyboard(activity, v)
        // The keyboard is hidden first and navigation follows 200 ms later.
        Handler().postDelayed({ goBack() }, 200)
    }

    class NotesButtonWatcher internal constructor(private val button: Button) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // For example, input of "  " trims to length 0 and hides the button, while " a" shows
            // it.
            button.visibility = if (s.toString().trim { it <= ' ' }.length == 0) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * This receives the final notes text, with the signature already added when the text is not
     * blank.
     */
    interface NotesListener {
        fun onNotesSubmitted(notes: String?)
    }

    companion object {

        /**
         * The setters are private, so this factory is the only place that sets the fields
         * bindContainer later reads.
         */
        @JvmStatic
        fun newInstance(
            readOnly: Boolean,
            subTitle: String?,
            initialNotes: String?,
            listener: NotesListener?
        ): AddNotesFragment {
            val fragment = AddNotesFragment()
            fragment.setReadOnly(readOnly)
            fragment.setSubTitle(subTitle)
            fragment.setInitialNotes(initialNotes)
            fragment.setListener(listener)
            return fragment
        }
    }
}
