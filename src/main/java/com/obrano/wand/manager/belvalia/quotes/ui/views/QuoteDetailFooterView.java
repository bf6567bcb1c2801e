/*
 * Builds a grid footer of action buttons for a quote's detail screen and forwards their clicks to
 * a weakly held listener. setEnabled clears the grid and rebuilds it. It adds a reject button when
 * canShowButtons allows it, and a more-information button when showAll is set. Each button is
 * inflated from a shared layout and sized to half the screen width. Its click calls
 * onPrimaryAction or onSecondaryAction. onFinishInflate must have bound the grid, and setListener
 * must have been called, before setEnabled runs.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import app.posting.PostingRepository;
import app.labels.LocalizedLabels;
import app.util3.DeviceInfo;

import com.obrano.wand.R;

import profile.ProfileManager;

import java.lang.ref.WeakReference;

public class QuoteDetailFooterView extends LinearLayout {

    public interface FooterActionListener {
        void onPrimaryAction();
        void onSecondaryAction();
    }

    private GridLayout buttonGrid;
    /**
     * Weak reference, so the footer does not keep the listener alive; once the listener is
     * collected, the button clicks do nothing.
     */
    private WeakReference<FooterActionListener> listenerRef;

    public QuoteDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates one button without attaching it (attachToRoot false), then adds it to the grid with
     * explicit params. Each button takes half the screen width, e.g. 540 px on a 1080 px screen.
     * The button's height and bottom margin come from dimension resources.
     */
    private void addButton(String label, @DrawableRes int iconRes, View.OnClickListener onClickListener, boolean enabled) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.mgr_quote_details_button, this, false);

        view.findViewById(R.id.card).setBackgroundResource(R.drawable.quotes_deatil_button_border);

        QuoteDetailVerticalLinkCell button = view.findViewById(R.id.card);
        button.setEnabled(enabled);
        button.setModel(label, iconRes, true);
        button.setOnClickListener(onClickListener);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.quote_detail_button_height);
        layoutParams.width = DeviceInfo.DeviceInfoHelper.getScreenWidth(getContext()) / 2;
        layoutParams.setMargins(
                0, 0, 0,
                (int) getResources().getDimension(R.dimen.quote_detail_button_margin));
        buttonGrid.addView(view, layoutParams);
    }

    /**
     * Superusers see the buttons only while their profile has the manager role. Everyone else always sees
     * them.
     */
    public static boolean canShowButtons(Context context) {
        if (PostingRepository.getOrCreateInstance().isSuperUser(context)) {
            return ProfileManager.getInstance().profileInfo.isManagerRole();
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buttonGrid = findViewById(R.id.grid_layout);
    }

    public void setEnabled(boolean enabled, boolean showAll) {
        // Removes earlier buttons first, so repeated calls rebuild the footer rather than append
        // to it.
        buttonGrid.removeAllViews();
        // The listener is read once per rebuild and captured by both click handlers. listenerRef
        // is dereferenced without a null check, so setListener must come first.
        final FooterActionListener listener = listenerRef.get();

        if (canShowButtons(getContext())) {
            addButton(
                    LocalizedLabels.INSTANCE.getRejectLabel(getContext()),
                    R.drawable.reject_quote,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPrimaryAction();
                            }
                        }
                    },
                    enabled
            );
        }

        // The more-information button ignores the enabled flag and is always added enabled.
        if (showAll) {
            addButton(
                    LocalizedLabels.INSTANCE.getMoreInformationLabel(getContext()),
                    R.drawable.mgr_more_information,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSecondaryAction();
                            }
                        }
                    },
                    true
            );
        }
    }

    public void setListener(FooterActionListener listenerRef) {
        this.listenerRef = new WeakReference<>(listenerRef);
    }
}
