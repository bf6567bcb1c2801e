/*
 * Notes row that extends the link cell with a see-more/see-less description. When the item is not
 * enabled, tapping the row slides up an AddNotesFragment over the activity content. Notes
 * submitted there update the item, then the description, then the caller's listener.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.AddNotesFragment;

import app.keyvalue.EditableItem;

import app.labels.LocalizedLabels;

public class AlvoViaNotesLinkCell extends AlvoViaBaseLinkCell {
    private SeeMoreLessTextView descriptionView;
    /**
     * Time of the last accepted tap on the elapsed-realtime clock; taps within one second of it
     * are dropped.
     */
    private long lastClickTime = 0;

    public AlvoViaNotesLinkCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        descriptionView = findViewById(R.id.description);
    }

    /**
     * Replaces without the contains check the key-value cells use. The result is the same, because
     * replace returns text without the placeholder unchanged.
     */
    private String replaceSignature(String text) {
        return text.replace(getContext().getString(R.string.label_notes_signature_text), LocalizedLabels.instance.getNotesSignatureText(getContext()));
    }

    public void setNotesModel(final EditableItem item, final AddNotesFragment.NotesListener listener) {
        super.setModel(item);
        descriptionView.setMoreLessTextColor(R.color.mango);
        descriptionView.setCompleteText(replaceSignature(item.getText()), 10);
        if (!item.isEnabled()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    // Only accepted taps update this time. Example: with taps at 0, 600 and 1200
                    // ms, 600 is dropped (600 < 1000), but 1200 is accepted because it is measured
                    // from 0.
                    lastClickTime = SystemClock.elapsedRealtime();
                    AddNotesFragment fragment = AddNotesFragment.newInstance(item.isEnabled(), item.getKey(), item.getText(), new AddNotesFragment.NotesListener() {
                        @Override
                        public void onNotesSubmitted(String notes) {
                            // Stores the notes on the item first, so a later tap opens the
                            // fragment with the new text.
                            item.setText(notes);
                            descriptionView.setCompleteText(replaceSignature(notes));
                            if (listener != null) {
                                listener.onNotesSubmitted(notes);
                            }
                        }
                    });
                    // Casts the view's context to ManagerBaseActivity, so this cell must be
                    // inflated with that activity as its context.
                    FragmentNavigator.addFragmentSlideUp(((ManagerBaseActivity) getContext()).getSupportFragmentManager(), android.R.id.content, fragment);
                }
            });
        }
    }
}
