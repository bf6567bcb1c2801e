/*
 * An edit text that can block paste, the selection menu and cursor placement, based on two styled
 * attributes. With paste off, long clicks and suggestions are disabled, the selection action mode
 * refuses to open, and each press turns off the editor's insertion handle through reflection. With
 * selection off, every selection change is pushed back to the end of the text. Both flags start
 * false, and the one-argument constructor reads no attributes, so it gives a field with both
 * blocked.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import resources.Styleable

open class OptionalPasteEditText : AppCompatEditText {
    private var pasteEnabled = false
    private var selectionEnabled = false

    constructor(context: Context) : super(context) {
        // In this constructor pasteEnabled is always false here, so the blocking callback is
        // always installed.
        setupSelectionCallback()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes must be read before setupSelectionCallback, which depends on pasteEnabled.
        readAttributes(attrs)
        setupSelectionCallback()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        setupSelectionCallback()
    }

    private fun setupSelectionCallback() {
        if (!pasteEnabled) {
            // Every method of the callback returns pasteEnabled, so onCreateActionMode returns
            // false and no copy/paste toolbar appears.
            customSelectionActionModeCallback = SelectionActionModeCallback()
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, Styleable.OptionalPasteEditText)
        // Index 1 of the styleable holds the selection flag and index 0 the paste flag; both
        // default to false.
        selectionEnabled = ta.getBoolean(1, false)
        pasteEnabled = ta.getBoolean(0, false)
        ta.recycle()
    }

    // Toggles the framework editor's insertion handle through reflection
    private fun applyInsertionControllerSetting() {
        try {
            // mEditor and mInsertionControllerEnabled are private framework fields. If a lookup or
            // the set fails, the exception is caught and nothing changes.
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(this)
            val insertionControllerEnabledField = Class.forName("android.widget.Editor")
                    .getDeclaredField("mInsertionControllerEnabled")
            insertionControllerEnabledField.isAccessible = true
            // This only runs from onTouchEvent when paste is disabled, so it writes false.
            insertionControllerEnabledField.set(editor, pasteEnabled)
        } catch (ex: Exception) {
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = text

        if (selectionEnabled || text == null) {
            super.onSelectionChanged(selStart, selEnd)
        } else if (selStart != text.length || selEnd != text.length) {
            val textLength = text.length
            setSelection(textLength, textLength)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !pasteEnabled) {
            // Applied on ACTION_DOWN before super sees the touch, so the setting is in place while
            // the editor handles that press.
            applyInsertionControllerSetting()
        }
        return super.onTouchEvent(event)
    }

    override fun isLongClickable(): Boolean = pasteEnabled

    override fun isSuggestionsEnabled(): Boolean {
        return pasteEnabled
    }

    private inner class SelectionActionModeCallback : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return pasteEnabled
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return pasteEnabled
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return pasteEnabled
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }

}
