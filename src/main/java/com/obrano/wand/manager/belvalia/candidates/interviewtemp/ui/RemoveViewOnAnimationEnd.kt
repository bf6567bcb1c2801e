/*
 * Animator listener that hides the given view and removes it from the fragment's dateTimeContainer
 * once the animation ends; the other callbacks do nothing.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import android.animation.Animator
import android.view.View

internal class RemoveViewOnAnimationEnd(
    private val view: View,
    private val fragment: RequestInterviewChildFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // The view is hidden first, so it is gone even when the container is null. Android also
        // calls onAnimationEnd after a cancel.
        view.visibility = View.GONE
        if (fragment.dateTimeContainer != null) {
            fragment.dateTimeContainer?.removeView(view)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
