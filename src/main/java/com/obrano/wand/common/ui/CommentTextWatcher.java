/*
 * Enables or disables the comment dialog's submit button as the text changes, and sets the
 * button's text colour to match. On every change it fetches the button and both colours again
 * through static accessors on FragmentCommentsEntryDialog.
 */
package com.obrano.wand.common.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher
{
    final FragmentCommentsEntryDialog dialog;

    CommentTextWatcher(FragmentCommentsEntryDialog commentsEntryDialog)
    {
        this.dialog=commentsEntryDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Trimming means text made only of whitespace, such as three spaces, counts as empty and
        // keeps the button disabled.
        if (s.toString().trim().length() < 1) {
            FragmentCommentsEntryDialog.getSubmitButton(dialog).setEnabled(false);
            FragmentCommentsEntryDialog.getSubmitButton(dialog).setTextColor(FragmentCommentsEntryDialog.getDisabledColor(dialog));
        }
        else {
            FragmentCommentsEntryDialog.getSubmitButton(dialog).setEnabled(true);
            FragmentCommentsEntryDialog.getSubmitButton(dialog).setTextColor(FragmentCommentsEntryDialog.getEnabledColor(dialog));
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
