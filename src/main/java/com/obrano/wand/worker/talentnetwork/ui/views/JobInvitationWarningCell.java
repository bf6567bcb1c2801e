/*
 * Shows a warning line made of two localized labels joined by a space, the first in blue_grey_two
 * and the second in mango, and reports taps on it to an ActionListener. The title view is found
 * and given its click handler in onFinishInflate, so setModel works only after inflation. The
 * listener is held through a weak reference, so the cell does not keep it alive.
 */
package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class JobInvitationWarningCell extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setListener runs. Until then, or once the listener has been collected, onClick
     * does nothing.
     */
    private WeakReference<ActionListener> listenerRef;

    public interface ActionListener {
        void onWarningAction();
    }

    private TextView titleView;

    public JobInvitationWarningCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(this);
    }

    public void setListener(ActionListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public void setModel() {
        SpannableString text1 = new SpannableString(LocalizedLabels.instance.getJobInvitationText(getContext()));
        // Each span covers its whole label and is exclusive at both ends, so text appended later
        // does not take on its color.
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_grey_two)), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text1);

        titleView.append(" ");

        SpannableString text2 = new SpannableString(LocalizedLabels.instance.getSettingsLabel(getContext()));
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.mango)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.append(text2);
    }

    @Override
    public void onClick(View v) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onWarningAction();
        }
    }
}
