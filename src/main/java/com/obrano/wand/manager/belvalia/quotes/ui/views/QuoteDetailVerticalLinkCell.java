/*
 * Card with an image, a label and an overlay view; QuoteDetailFooterView inflates it as the body
 * of each of its buttons. The child views are bound in onFinishInflate, so setModel must be called
 * only after inflation.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;

import com.obrano.wand.R;

public class QuoteDetailVerticalLinkCell extends CardView {
    private TextView labelView;
    private ImageView imageView;
    private View overlayView;

    public QuoteDetailVerticalLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.image);
        labelView = findViewById(R.id.label);
        overlayView = findViewById(R.id.overlay);
    }

    /**
     * imageRes must be a drawable resource id; the image and label are replaced on every call.
     */
    public void setModel(String label, @DrawableRes int imageRes, boolean showOverlay) {
        imageView.setImageResource(imageRes);
        labelView.setText(label);
        overlayView.setVisibility(showOverlay ? GONE : VISIBLE);
    }
}
