/*
 * Handles a dismiss click by hiding the soft keyboard for the dialog's comment input, then passing
 * the same clicked view on to the dialog's dismiss listener.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DismissClickForwarder implements View.OnClickListener
{
    final FragmentCommentsEntryDialog dialog;

    DismissClickForwarder(FragmentCommentsEntryDialog commentsEntryDialog)
    {
        this.dialog=commentsEntryDialog;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog must be attached to an activity here, because getActivity() is used without a
        // null check.
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                FragmentCommentsEntryDialog.getCommentInput(dialog).getWindowToken(),
                0);

        FragmentCommentsEntryDialog.getDismissListener(dialog).onClick(v);
    }
}
