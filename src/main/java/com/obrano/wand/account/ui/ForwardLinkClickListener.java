/*
 * Dialog button listener that resumes a deep link after the optional-update prompt: it passes the
 * callback's URI and the lookup response, cast to ForgotPasswordLinkParams, to
 * UserSession.processDeepLink, together with the activity's shared action listener.
 */
package com.obrano.wand.account.ui;

import android.app.Application;
import android.content.DialogInterface;

import app.account.UserSession;

import com.obrano.wand.account.dto.ForgotPasswordLinkParams;
import com.obrano.wand.supplier.common.model.BaseResponse;

class ForwardLinkClickListener implements DialogInterface.OnClickListener {

    final LinkLookupCallback callback;
    final BaseResponse response;

    ForwardLinkClickListener(LinkLookupCallback callback, BaseResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession session = UserSession.getSession();
        Application application = callback.activity.getApplication();
        session.processDeepLink(application,
                callback.uri, (ForgotPasswordLinkParams) response, AccountActivity.getActionListener(callback.activity));
    }
}
