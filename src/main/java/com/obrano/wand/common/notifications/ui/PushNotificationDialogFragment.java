/*
 * A modal dialog that shows a program notification and reports button presses to its host.
 * onCreateDialog inflates the layout, and bindViews labels the buttons, wires the click listeners
 * and, for "PROG NOTIFY", fills the title and message. onResume sizes the window and turns off
 * outside-touch dismissal, and onCreateDialog turns off Back cancel, so only the buttons close it.
 * The host activity must implement DialogActionListener, which onAttach casts to and onDetach
 * clears.
 */
package com.obrano.wand.common.notifications.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.obrano.wand.R;

import java.util.Objects;

import app.labels.LocalizedLabels;

@Instrumented
public class PushNotificationDialogFragment extends DialogFragment implements View.OnClickListener, TraceFieldInterface {
    protected TextView titleView;
    protected TextView subjectView;
    protected Button closeButton;
    protected Button viewEventButton;
    protected Button addToCalendarButton;
    protected Button actionButton;
    protected View actionButtonSeparator;
    protected View separator;

    /**
     * Stores the trace handed in by the monitoring agent through _nr_setTrace.
     */
    private Trace trace;

    // Required by TraceFieldInterface.
    @Override
    public void _nr_setTrace(Trace trace) {
        this.trace = trace;
    }

    private void bindViews(View view) {
        // getArguments is dereferenced below, so the caller must set arguments, as
        // PushNotificationActivity does with its extras.
        BaseBundle arguments = getArguments();
        Button button = view.findViewById(R.id.close_button);
        this.closeButton = button;
        button.setText(LocalizedLabels.closeLabel(getContext()));
        this.closeButton.setOnClickListener(this);
        this.titleView = view.findViewById(R.id.notification_title);
        this.viewEventButton = view.findViewById(R.id.view_event_button);
        this.viewEventButton.setText(LocalizedLabels.INSTANCE.getViewEvent(getContext()));
        this.actionButton = view.findViewById(R.id.action_button_2);
        this.actionButton.setOnClickListener(this);
        this.actionButtonSeparator = view.findViewById(R.id.action_button_2_separator);
        this.subjectView = view.findViewById(R.id.notification_subject);
        // Only program notifications get text and the shorter "view" label; other types keep the
        // layout defaults.
        if (TextUtils.equals(arguments.getString("type"), "PROG NOTIFY")) {
            setNotificationText(arguments.getString("subj"), arguments.getString("body"));
            this.viewEventButton.setText(LocalizedLabels.INSTANCE.getViewButton(getContext()));
        }
        // This button gets a label but no click listener, so tapping it does nothing.
        this.addToCalendarButton = view.findViewById(R.id.add_To_calendar_button);
        this.addToCalendarButton.setText(LocalizedLabels.addToCalendarCaps(getContext()));
        this.viewEventButton.setOnClickListener(this);
        this.separator = view.findViewById(R.id.separator2);
    }

    private void setNotificationText(String title, String subject) {
        this.titleView.setText(title);
        this.subjectView.setText(subject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement DialogActionListener.
        this.listener = (DialogActionListener) context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any id other than close or view, including action_button_2, return without
        // effect.
        if (id != R.id.close_button) {
            if (id != R.id.view_event_button) {
                return;
            }
            // The host is told first and the dialog is dismissed afterward; for close the order is
            // reversed.
            this.listener.onViewEvent();
            dismiss();
            return;
        }
        dismiss();
        this.listener.onClose();
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.common_notification_alert_dialog_fragment, null);
        bindViews(inflate);
        // Window features must be requested before setContentView, so this call precedes it.
        dialog.requestWindowFeature(1);
        // Blocks Back dismissal so that only the buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        return dialog;
    }

    @Override
    public void onDetach() {
        // Clears the host reference on detach so the detached fragment no longer points at the
        // activity.
        if (this.listener != null) {
            this.listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog exists by onResume because onCreateDialog built it; requireNonNull below
        // fails fast if it has no window.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        Objects.requireNonNull(window);
        // Width is 90% of the screen, e.g. 1080 px gives 972.
        window.setLayout((int) (widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private DialogActionListener listener;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface DialogActionListener {
        void onClose();

        void onViewEvent();
    }
}
