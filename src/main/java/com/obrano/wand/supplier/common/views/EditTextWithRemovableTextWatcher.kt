/*
 * Keeps a list of every TextWatcher added through this view so that clearTextChangedListeners can
 * detach all of them in one call. The list has no initializer and is created on the first add or
 * remove, so each method checks isInitialized before using it.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithRemovableTextWatcher : AppCompatEditText {
    private lateinit var listeners: MutableList<TextWatcher>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun clearTextChangedListeners() {
        if (::listeners.isInitialized) {
            // This calls super.removeTextChangedListener rather than the override, because the
            // override would remove from listeners while forEach is iterating over it.
            listeners.forEach { textWatcher -> super.removeTextChangedListener(textWatcher) }
            listeners.clear()
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        if (!::listeners.isInitialized) {
            listeners = ArrayList()
        }
        listeners.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        if (!::listeners.isInitialized) {
            listeners = ArrayList()
        }
        // List.remove drops only the first match, so a watcher added twice keeps one entry here.
        listeners.remove(watcher)
        super.removeTextChangedListener(watcher)
    }
}
