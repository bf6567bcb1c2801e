/*
 * Receives update results from UserSession.lookupDeepLink for one activity and URI, which its
 * fields keep for the dialog listeners it creates. An optional update pairs the update-now button
 * with the store-opening listener and the dismiss button with ForwardLinkClickListener, which
 * continues the link. A forced update shows only the update button, so the link is not continued
 * from that dialog.
 */
package com.obrano.wand.account.ui;

import android.net.Uri;

import app.account.UserSession;
import app.labels.LocalizedLabels;

import com.obrano.wand.account.dto.ForgotPasswordLinkParams;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.model.BaseResponse;

class LinkLookupCallback implements UserSession.PendingAction<ForgotPasswordLinkParams> {

    final AccountActivity activity;
    final Uri uri;

    LinkLookupCallback(AccountActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onOptionalUpdate(BaseResponse response) {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        UiUtils.showDialogWithButtons(activity, labels.getAppUpdateMessage(activity),
                labels.getUpdateNowUpper(activity), new SecondaryCloseClickListener(this),
                labels.getDismissUpper(activity), new ForwardLinkClickListener(this, response));
    }

    @Override
    public void onForceUpdate(String error) {
        UiUtils.showDialogWithButtons(activity, error, LocalizedLabels.INSTANCE.getUpdateNowUpper(activity),
                new CloseClickListener(this), null, null);
    }
}
