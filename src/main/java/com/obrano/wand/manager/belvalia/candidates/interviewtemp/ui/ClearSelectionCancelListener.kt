/*
 * Dialog cancel listener that clears the slot selection on the given ProposedTimeFragment's
 * adapter, and does nothing while that adapter is still null.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.content.DialogInterface

internal class ClearSelectionCancelListener(private val fragment: ProposedTimeFragment) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (fragment.adapter != null) {
            fragment.adapter?.clearSelection()
        }
    }
}
