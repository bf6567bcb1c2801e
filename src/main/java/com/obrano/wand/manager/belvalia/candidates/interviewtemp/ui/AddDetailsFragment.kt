/*
 * Shows a notes editor under the base fragment's header and, on Continue, passes the typed text
 * with a signature appended to a CommentSubmitListener. Instances come from newInstance, which
 * stores the title, subtitle, existing notes, labels and callback in plain fields that setupViews
 * reads when the view is built. Prefilled notes appear with the signature removed, and the
 * Continue button is visible only while the text is not blank. Continue hides the keyboard, hands
 * off the text and navigates back after a short delay.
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

import app.labels.LocalizedLabels

import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment
import com.obrano.wand.manager.common.ui.ManagerBaseFragment

class AddDetailsFragment : ManagerBaseFragment() {
    private var title: String? = null
    private var subtitle: String? = null
    private var notes: String? = null
    private var buttonText: String? = null
    private var titleText: String? = null
    private var description: String? = null
    private var callback: CommentsAddOrUpdateFragment.CommentSubmitListener? = null
    /**
     * Returns the notes unchanged when they are blank or already end in the signature string,
     * otherwise appends it. With signature S, "Good fit" becomes "Good fitS", and passing that
     * result in again returns it as is, so the signature is never doubled.
     */
    fun appendSignature(notes: String): String {
        val signatureText = getString(R.string.label_notes_signature_text)
        return if (TextUtils.isBlank(notes) || notes.endsWith(signatureText)){
            notes
        } else "$notes$signatureText"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is returned, while the fragment_video layout is inflated
        // unattached and handed to createContentView; setupViews looks up its widgets in that
        // content view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.fragment_video, container, false)
        createContentView(contentView)
        setupViews(contentView)
        return view
    }

    private fun setupViews(view: View) {
        title?.let { headerView?.setTitle(it) }
        headerView?.setLeftImage(R.drawable.close_header_icon)
        headerView?.setLeftViewAlpha(1f)
        headerView?.setSubTitle(subtitle)
        val descriptionEditText = view.findViewById<View>(R.id.description_edit_text) as EditText
        val signatureTextView = view.findViewById<View>(R.id.submitted_by_text) as TextView
        descriptionEditText.requestFocus()
        // The keyboard request is posted 100 ms later on the current thread's looper rather than
        // run during onCreateView.
        Handler().postDelayed({ showKeyboard(descriptionEditText) }, 100)
        if (titleText != null) {
            val titleView = view.findViewById<View>(R.id.title) as TextView
            titleView.text = titleText
        }
        signatureTextView.text = LocalizedLabels.getNotesSignature(requireContext())
        if (!TextUtils.isBlank(notes)) {
            // Edit the notes without the signature; drop the signature line if the notes don't end with it
            descriptionEditText.setText(notes?.replace(getString(R.string.label_notes_signature_text), "")?.replace((getString(R.string.label_notes_signature_text)).trim { it <= ' ' }, ""))
            if (notes?.endsWith((getString(R.string.label_notes_signature_text)).trim { it <= ' ' }) != true
            ) {
                signatureTextView.text = ""
            }
            descriptionEditText.setSelection(descriptionEditText.text.length)
            // The text was set before the watcher is added below, so the watcher never sees it and
            // the button has to be shown here.
            view.findViewById<View>(R.id.continue_button).visibility = View.VISIBLE
        }
        descriptionEditText.addTextChangedListener(ContinueButtonWatcher(view))
        val continueButton = view.findViewById<View>(R.id.continue_button) as Button
        if (buttonText != null) {
            continueButton.text = buttonText
        }
        continueButton.setOnClickListener { onContinueClicked(descriptionEditText, it) }
        if (!TextUtils.isBlank(description)) {
            val descriptionTextView = view.findViewById<View>(R.id.description) as TextView
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }
    }

    private fun showKeyboard(descriptionEditText: EditText) {
        UiUtils.showKeyboard(context, descriptionEditText)
    }

    override fun onBackButton(v: View?) {
        UiUtils.hideKeyboard(activity, v)
        Handler().postDelayed({ navigateBack() }, 200)
    }

    /**
     * Runs from a delayed post, so the fragment may already be detached; the null check skips
     * navigation in that case.
     */
    private fun navigateBack() {
        if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    private fun onContinueClicked(descriptionEditText: EditText, v: View) {
        // Navigation is only scheduled here, so the callback below runs while the fragment is
        // still shown.
        onBackButton(v)
        if (callback != null) {
            callback!!.onSubmit(appendSignature(descriptionEditText.text.toString()))
        }
    }

    private class ContinueButtonWatcher(private val root: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val continueButton = root.findViewById<View>(R.id.continue_button)
            // Trimming drops every character up to and including space, so "   " gives length 0
            // and hides the button, while " a " shows it.
            continueButton.visibility = if (s.toString().trim { it <= ' ' }.length < 1) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable) {}
    }

    companion object {
        /**
         * The setters are private, so this is the only way to supply these values; they live in
         * fields rather than in the arguments Bundle.
         */
        fun newInstance(
            title: String?,
            subtitle: String?,
            notes: String?,
            titleText: String?,
            buttonText: String?,
            description: String?,
            callback: CommentsAddOrUpdateFragment.CommentSubmitListener?
        ): AddDetailsFragment {
            val fragment = AddDetailsFragment()
            fragment.setTitle(title)
            fragment.setSubtitle(subtitle)
            fragment.setNotes(notes)
            fragment.setTitleText(titleText)
            fragment.setButtonText(buttonText)
            fragment.setDescription(description)
            fragment.setCallback(callback)
            return fragment
        }
    }

    private fun setCallback(callback: CommentsAddOrUpdateFragment.CommentSubmitListener?) {
        this.callback = callback
    }

    private fun setTitle(title: String?) {
        this.title = title
    }

    private fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    private fun setNotes(notes: String?) {
        this.notes = notes
    }

    private fun setTitleText(titleText: String?) {
        this.titleText = titleText
    }

    private fun setButtonText(buttonText: String?) {
        this.buttonText = buttonText
    }

    private fun setDescription(description: String?) {
        this.description = description
    }
}
