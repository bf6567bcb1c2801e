/*
 * Turns a scroll that the custom pager interrupted into a confirm dialog. It works out the page
 * the scroll was aiming for and keeps it in targetPage. It then shows the unsaved-data alert,
 * whose confirm handler reads that page back through getTargetPage.
 */
package com.obrano.wand.worker.time.ui;

import com.obrano.wand.worker.time.ui.views.TimeCustomViewPager;

import app.labels.LocalizedLabels;

class PageScrollListener implements TimeCustomViewPager.ScrollInterruptListener {
    private int targetPage;
    final TimePagerFragment owner;

    PageScrollListener(TimePagerFragment outer) {
        owner = outer;
    }

    @Override
    public void onScrollInterrupt(int scrollTo) {
        targetPage = owner.mPager.getCurrentItem();
        // scrollTo 1 means one page forward and -1 one page back; any other value keeps the
        // current item. At either end no dialog appears: with 5 pages and item 4, moving forward
        // gives 5, which is not below the count, so the method returns.
        if (scrollTo == 1) {
            targetPage = owner.mPager.getCurrentItem() + 1;
            if (targetPage >= owner.mPager.getAdapter().getCount()) {
                return;
            }
        } else if (scrollTo == -1) {
            targetPage = owner.mPager.getCurrentItem() - 1;
            if (targetPage < 0) {
                return;
            }
        }
        owner.showConfirmDialog(owner.getActivity(), LocalizedLabels.instance.getUnsavedDataAlert(owner.getActivity()),
                new DiscardAndMoveListener(this), new DismissDialogListener(this));
    }

    static int getTargetPage(PageScrollListener pageScrollListener) {
        return pageScrollListener.targetPage;
    }
}
