/*
 * Copies submitted notes into the fragment's request parameters and skips null, so earlier notes
 * are kept.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

internal class NotesListener(private val fragment: RequestInterviewChildFragment) :
    AddNotesFragment.NotesListener {
    override fun onNotesSubmitted(notes: String?) {
        if (notes != null) {
            fragment.requestParams?.notes = notes
        }
    }
}
