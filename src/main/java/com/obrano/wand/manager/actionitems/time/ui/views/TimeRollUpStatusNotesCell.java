/*
 * Shows a time rollup's status notes as an editable note field plus an optional read-only note
 * with expandable text. setModel binds an EditableRow as follows. The editor is cleared and given
 * a fresh TextWatcher that copies every edit back into the row, and is then filled from the row's
 * value. The row's label, when present, fills the read-only section. getStatusNotes reads the
 * editor text, and setDividerVisibility toggles a divider.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.timecard2.EditableRow;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class TimeRollUpStatusNotesCell extends TimeRollUpBaseCell {

    private LinearLayout editLayout;
    private LinearLayout readLayout;
    private EditText noteEditor;
    private SeeMoreLessTextView readNotesView;
    private View dividerView;
    /**
     * Watcher for the currently bound row, kept so the next bind can detach it.
     */
    private TextWatcher noteWatcher;

    public TimeRollUpStatusNotesCell(Context context) {
        super(context);
    }

    public TimeRollUpStatusNotesCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRollUpStatusNotesCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindStatusNotes(final EditableRow row) {
        editLayout.setVisibility(View.VISIBLE);
        // Detached before the text is cleared; otherwise clearing would write an empty string into
        // the previously bound row.
        if (noteWatcher != null) {
            noteEditor.removeTextChangedListener(noteWatcher);
        }
        noteEditor.setText("");
        noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                row.setValue(s.toString());
            }
        };
        // Attached before the text is filled in, so the setText below also runs afterTextChanged
        // and the row's value becomes the converted text.
        noteEditor.addTextChangedListener(noteWatcher);

        // With a stored note the etxt_note view is hidden. With a null or empty value it is shown
        // and the editor stays empty.
        if (row.getValue() != null && !row.getValue().isEmpty()) {
            ((TextView) editLayout.findViewById(R.id.etxt_note)).setVisibility(View.GONE);
            noteEditor.setText(UiUtils.htmlToText(row.getValue()));

        } else {
            ((TextView) editLayout.findViewById(R.id.etxt_note)).setVisibility(View.VISIBLE);
        }
        // The read section appears only for a non-empty label. Its wand_notes view is hidden and
        // the label goes to the expandable text view.
        if (row.getLabel() != null && !row.getLabel().isEmpty()) {
            readLayout.setVisibility(View.VISIBLE);
            ((TextView) readLayout.findViewById(R.id.wand_notes)).setVisibility(View.GONE);
            readNotesView.setCompleteText(row.getLabel());
        } else {
            readLayout.setVisibility(View.GONE);
        }
    }

    public void setDividerVisibility(boolean flag) {
        dividerView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editLayout = findViewById(R.id.status_notes_edit_textview);
        readLayout = findViewById(R.id.status_notes_read_text_view);
        noteEditor = findViewById(R.id.status_note_editor);
        noteEditor.setHint(LocalizedLabels.instance.getStatusNotesLabel(getContext()));
        readNotesView = findViewById(R.id.status_notes);
        dividerView = findViewById(R.id.notes_divider);
        ((TextView) findViewById(R.id.tv_notes_label)).setText(
                LocalizedLabels.instance.getNotesLabel(getContext()));
    }

    public void setModel(EditableRow statusModel) {
        bindStatusNotes(statusModel);
    }

    /**
     * Reads the editor, whose text the watcher has copied into the bound row after every change
     * since binding.
     */
    public String getStatusNotes() {
        return noteEditor.getText().toString();
    }
}
