/*
 * Handles a confirm click by hiding the soft keyboard for the dialog's comment input, then passing
 * the same clicked view on to the dialog's confirm listener.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConfirmClickForwarder implements View.OnClickListener
{
    final FragmentCommentsEntryDialog dialog;

    ConfirmClickForwarder(FragmentCommentsEntryDialog commentsEntryDialog)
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

        FragmentCommentsEntryDialog.getConfirmListener(dialog).onClick(v);
    }
}
