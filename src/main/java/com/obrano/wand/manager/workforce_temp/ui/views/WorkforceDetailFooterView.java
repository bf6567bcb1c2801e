/*
 * Shows a contact-program-office label and, on a tap anywhere on the footer, hands a prepared
 * email address and subject to a ContactListener. setModel fills both from a map; the listener is
 * held weakly so the footer does not keep it alive, and taps are ignored before setListener or
 * after the listener is collected.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WorkforceDetailFooterView extends LinearLayout implements View.OnClickListener {

    public interface ContactListener {
        public void onContactSelected(String email, String subject);
    }

    private TextView contactView;

    private WeakReference<ContactListener> listener;

    private String email;
    private String subject;

    public WorkforceDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contactView = findViewById(R.id.contact_program_office_text);
        contactView.setText(LocalizedLabels.INSTANCE.getContactProgramOffice(getContext()));

        // The whole footer is clickable, not only the text.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && listener.get() != null) {
            // Before setModel runs, email and subject are passed as null.
            listener.get().onContactSelected(email, subject);
        }
    }

    public void setModel(HashMap<String, String> contactData) {
        email = contactData.get("msp_email");
        // A missing or non-numeric "eng_id" makes Long.parseLong below throw
        // NumberFormatException.
        String engId = contactData.get("eng_id");
        // The format resource receives user name, worker name and the parsed engagement id, in
        // that order.
        subject = String.format(
                getContext().getString(R.string.mgr_workforce_mail_subject_format_string),
                contactData.get("user_name"), contactData.get("worker_name"), Long.parseLong(engId));
    }

    public void setListener(ContactListener contactListener) {
        this.listener = new WeakReference<>(contactListener);
    }
}
