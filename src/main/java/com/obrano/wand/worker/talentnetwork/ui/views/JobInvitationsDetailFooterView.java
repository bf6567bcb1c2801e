/*
 * Shows the invitation detail's footer with a single not-interested button, whose text is
 * localized once in onFinishInflate. A tap is passed to a NotInterestedListener held through a
 * weak reference supplied by the caller, so the footer does not keep the listener alive.
 */
package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class JobInvitationsDetailFooterView extends RelativeLayout implements View.OnClickListener {

    public interface NotInterestedListener {
        void onNotInterested();
    }

    private WeakReference<NotInterestedListener> listenerRef;

    public JobInvitationsDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Button notIntButton = findViewById(R.id.btn_not_interested);
        notIntButton.setText(LocalizedLabels.instance.getNotInterestedText(getContext()));
        notIntButton.setOnClickListener(this);
    }

    /**
     * The caller creates and owns the WeakReference. Passing null, or a reference whose target has
     * been collected, makes taps do nothing.
     */
    public void setFooterViewListener(WeakReference<NotInterestedListener> listener) {
        this.listenerRef = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_not_interested) {
            if(listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onNotInterested();
            }
        }
    }
}
