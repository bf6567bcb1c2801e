/*
 * Abstract base for notification screens that need a valid session before showing data.
 * onActivityCreated reads "type" from the arguments and, if the network is up, validates the
 * session. A status of 200 routes timecard-related types to onTimecardNotification and all other
 * types to a notification load that ends in onNotificationLoaded. A status of 502 asks the host
 * activity to log in. Subclasses supply the two abstract hooks. The arguments must be set, because
 * they are read without a null check.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.GenericResponse;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.UiUtils;

import app.account.UserSession;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.notification.NotificationRepository;

public abstract class PushNotificationBaseFragment extends BaseFragment {
    protected Bundle arguments;
    protected String notificationType;

    public interface FragmentActionListener {
        void onLoginRequired();
    }

    /**
     * Stays null when the host does not implement the interface, because the ClassCastException is
     * caught; a 502 then produces no login redirect.
     */
    private FragmentActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (FragmentActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pushnotification_fragment, container, false);
        wrapWithDrawer(view);
        return createdView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.arguments = getArguments();
        // Throws if no arguments were set, since the bundle is dereferenced directly.
        this.notificationType = (String) this.arguments.get("type");
        // Without a network nothing is requested and no progress is shown, so the fragment keeps
        // its empty layout.
        if (isNetworkAvailable()) {
            showProgress(true, false);
            UserSession.ApiClient.getSession().validateSession(getActivity().getApplication(), getClass().getName(),
                    new ErrorMessages.ResultCallback2<GenericResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(GenericResponse genericResponse) {
                            hideProgress();
                            int status = genericResponse.data.status;
                            // Statuses other than 200 and 502 are ignored after the progress
                            // indicator is hidden.
                            if (status != 200) {
                                if (status == 502 && PushNotificationBaseFragment.this.listener != null) {
                                    PushNotificationBaseFragment.this.listener.onLoginRequired();
                                }
                            } else {
                                String notificationType = PushNotificationBaseFragment.this.notificationType;
                                // c records which branch to take; both cases of the first switch
                                // assign it, so the initial value is never read.
                                char c = 65535;
                                // A String switch throws NullPointerException on null, so the
                                // "type" argument must be present.
                                switch (notificationType) {
                                    // These five types all map to branch 0 and skip the
                                    // notification load.
                                    case "TIMECARDS":
                                    case "TIME_CARD_APPROVED":
                                    case "NEW_TN_JOB":
                                    case "OUTSTANDING_TIMECARDS":
                                    case "TIME_REJECTED":
                                        c = 0;
                                        break;
                                    default:
                                        c = 1;
                                        break;
                                }
                                switch (c) {
                                    case 0:
                                        PushNotificationBaseFragment.this.onTimecardNotification();
                                        break;
                                    default:
                                        // Network availability is checked again because time has
                                        // passed during session validation; if it is gone, the
                                        // method returns with progress already hidden.
                                        if (PushNotificationBaseFragment.this.isNetworkAvailable()) {
                                            PushNotificationBaseFragment.this.showProgress(true, false);
                                            // The callback passes the loaded Notification to the
                                            // subclass hook only on success; errors go to
                                            // showError.
                                            NotificationRepository.getInstance().loadNotifications(PushNotificationBaseFragment.this.getActivity().getApplication(),
                                                    getClass().getName(),
                                                    new ErrorMessages.ResultCallback2<Notification>() {
                                                        @Override
                                                        public void onError(com.obrano.wand.common.dto.Error error) {
                                                            hideProgress();
                                                            showError(error);
                                                        }

                                                        @Override
                                                        public void onSuccess(Notification notification) {
                                                            hideProgress();
                                                            PushNotificationBaseFragment.this.onNotificationLoaded(notification);
                                                        }
                                                    });
                                            break;
                                        } else {
                                            return;
                                        }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Does nothing when the activity is gone or finishing, so no dialog is attached to a dead
     * window. The OK button closes the activity.
     */
    protected void showErrorAlert() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            UiUtils.showCustomDialogWithSequence(getActivity(), LocalizedLabels.eventDetailsUnavailable(getContext()), LocalizedLabels.okLabel(getContext()), (String) null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            }, (View.OnClickListener) null, false);
        }
    }

    protected abstract void onTimecardNotification();

    protected abstract void onNotificationLoaded(Notification notification);

}
