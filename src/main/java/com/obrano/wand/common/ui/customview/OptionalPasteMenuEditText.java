/*
 * Edit text that can block the long-press selection menu, suggestions and caret moves, keeping the
 * cursor pinned at the end. Two flags come from XML attributes, both defaulting to false, and
 * paste can also be changed through setPasteEnabled. The overrides and the action mode callback
 * read pasteEnabled on each call, so later changes take effect. While paste is off, each touch
 * down uses reflection to copy the flag into the framework editor's insertion-controller field
 * before normal touch handling.
 */
package com.obrano.wand.common.ui.customview;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class OptionalPasteMenuEditText extends EditText {

    /**
     * When false, onSelectionChanged pins the cursor to the end of the text.
     */
    private boolean selectionChangeAllowed;
    private boolean pasteEnabled;

    public OptionalPasteMenuEditText(Context context) {
        super(context);
        installPasteMenu();
    }

    public OptionalPasteMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before installPasteMenu so the XML paste setting decides whether the
        // callback is installed; the one-argument constructor reads none, so it always installs
        // it.
        readAttributes(attrs);
        installPasteMenu();
    }

    public OptionalPasteMenuEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        installPasteMenu();
    }

    private void installPasteMenu() {
        // Installed only when paste starts disabled; setPasteEnabled neither adds nor removes it
        // later, though its methods return the current flag.
        if (!pasteEnabled) setCustomSelectionActionModeCallback(new SelectionActionCallback());
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, StyleableIds.OptionalPasteMenuEditText);
        selectionChangeAllowed = ta.getBoolean(StyleableIds.OptionalPasteMenuEditText_isSelectionChange, false);
        pasteEnabled = ta.getBoolean(StyleableIds.OptionalPasteMenuEditText_isPasteEnabled, false);
        ta.recycle();
    }

    /**
     * Any reflection failure, such as a missing field, is swallowed and leaves the editor flag as
     * it was.
     */
    private void syncInsertionControllerEnabled() {
        // Copies the paste setting into the hidden editor flag that controls the insertion handle
        try {
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(this);
            Class<?> clazz = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabled = clazz.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabled.setAccessible(true);
            mInsertionControllerEnabled.set(editor, pasteEnabled);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean isLongClickable() {
        return pasteEnabled;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return pasteEnabled;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (selectionChangeAllowed || text == null) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        // A caret or range anywhere but the end becomes a collapsed selection at the end. Example:
        // with five characters, a tap at index 2 reports (2,2) and is moved to (5,5); the check
        // stops setSelection from repeating once the caret is there.
        if (selStart != text.length() || selEnd != text.length())
            setSelection(text.length(), text.length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !pasteEnabled) {
            syncInsertionControllerEnabled();
        }
        return super.onTouchEvent(event);
    }

    public void setPasteEnabled(boolean pasteEnabled) {
        this.pasteEnabled = pasteEnabled;
    }

    private class SelectionActionCallback implements ActionMode.Callback {

        private final String tag = OptionalPasteMenuEditText.class.getSimpleName();

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false here cancels the selection action mode, so no copy and paste toolbar
            // appears while paste is off.
            return pasteEnabled;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return pasteEnabled;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return pasteEnabled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
