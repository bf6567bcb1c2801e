/*
 * Home-screen row for the talent network: setModel toggles its notification dot, and a tap on the
 * row calls TalentNetworkListener.onTalentNetworkClicked. The listener is held weakly, and the
 * click wiring is set up in onFinishInflate.
 */
package com.obrano.wand.worker.home.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class TalentNetworkCell extends LinearLayout implements View.OnClickListener {
    private ImageView notificationIcon;
    private WeakReference<TalentNetworkListener> listenerRef;

    public TalentNetworkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notificationIcon = findViewById(R.id.notification_icon);
        setOnClickListener(this);
    }

    /**
     * Requires inflation first, since notificationIcon is assigned only in onFinishInflate.
     */
    public void setModel(boolean showNotification) {
        notificationIcon.setVisibility(showNotification ? VISIBLE : GONE);
    }

    /**
     * Passing null, or a reference whose target has been collected, makes taps on the cell do
     * nothing.
     */
    public void setTalentNetworkListener(WeakReference<TalentNetworkListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    @Override
    public void onClick(View view) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onTalentNetworkClicked();
        }
    }

    public interface TalentNetworkListener {
        void onTalentNetworkClicked();
    }
}
