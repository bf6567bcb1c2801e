/*
 * Handles the confirm button of the unsaved-changes dialog raised by PageScrollListener. It clears
 * the fragment's pending flag, resets the swipe action to 111, and moves to the page the
 * interrupted scroll was aiming for.
 */
package com.obrano.wand.worker.time.ui;

import android.content.DialogInterface;

class DiscardAndMoveListener implements
        DialogInterface.OnClickListener {
        private final PageScrollListener listener;
        DiscardAndMoveListener(PageScrollListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.owner.hasUnsavedChanges = false;
            listener.owner.mPager.setSwipeAction(111);
            listener.owner.mPager.setCurrentItem(PageScrollListener.getTargetPage(listener));
            dialog.dismiss();
        }
}
