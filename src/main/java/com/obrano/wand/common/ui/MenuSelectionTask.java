/*
 * Runnable that AppMenuView posts 300 ms after a menu pick. It dispatches the action at once, or
 * it shows a yes/no unsaved-data dialog when the exit guard asks for confirmation. Both dialog
 * listeners keep this task and read its view and action.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.labels.LocalizedLabels;

class MenuSelectionTask implements Runnable {
    final AppMenuView menuView;
    final int action;

    MenuSelectionTask(final AppMenuView menuView, final int action) {
        this.menuView = menuView;
        this.action = action;
    }

    @Override
    public void run() {

        // the close entry (16) never asks for confirmation
        if (action != 16 && AppMenuView.getExitGuardRef(menuView).get().shouldConfirmExit()) {
            Context context = menuView.getContext();
            LocalizedLabels app = LocalizedLabels.INSTANCE;
            DialogInterface.OnClickListener confrimTask = new ConfirmClickListener(MenuSelectionTask.this);
            DialogInterface.OnClickListener cancelTask = new CancelClickListener(MenuSelectionTask.this);
            // The dialog's context comes from the menu view, and its text and labels are localized
            // for that context.
            UiUtils.showDialogWithButtons(context, app.getUnsavedDataAlert(context), app.getYes(context), confrimTask, app.noLabel(context), cancelTask);
        } else {
            // Also reached for 16, which dispatchAction ignores, so the close entry only dismisses
            // the menu.
            AppMenuView.invokeAction(menuView, action);
        }
    }
}
