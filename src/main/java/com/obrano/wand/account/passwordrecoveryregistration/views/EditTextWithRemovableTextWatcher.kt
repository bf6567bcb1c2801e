/*
 * Extends AppCompatEditText to record every TextWatcher it is given, so clearListeners can detach
 * them all in one call while single adds and removes still reach the framework.
 */
package com.obrano.wand.account.passwordrecoveryregistration.views

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithRemovableTextWatcher : AppCompatEditText {
    /**
     * Created on the first add rather than by an initializer, so each access checks isInitialized;
     * a watcher added while the superclass constructor runs is still recorded, since an
     * initializer would only run after that constructor.
     */
    private lateinit var listeners: MutableList<TextWatcher>

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun clearListeners() {
        if (::listeners.isInitialized) {
            // Calls super directly because the override would also remove from listeners during
            // this forEach, which would throw ConcurrentModificationException.
            listeners.forEach { l -> super.removeTextChangedListener(l) }
            listeners.clear()
        }
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        if (!::listeners.isInitialized) listeners = ArrayList()
        listeners.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        if (::listeners.isInitialized) {
            listeners.remove(watcher)
            super.removeTextChangedListener(watcher)
        }
    }
}
