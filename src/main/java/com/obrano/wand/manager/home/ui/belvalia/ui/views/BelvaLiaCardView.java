/*
 * Card view for a page summary: setModel fills a type title, an optional week ending row, three
 * link lines, two bottom label/value pairs, a flag and a more button from a PageSpec, hiding each
 * part whose data is null. Clicks on the more button and on the card itself reach onClick, which
 * forwards them by view id to a weakly held CardClickListener. onFinishInflate must run before
 * setModel, since it looks up every view used there.
 */
package com.obrano.wand.manager.home.ui.belvalia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;

import app.pages.PageSpec;

import java.lang.ref.WeakReference;

public class BelvaLiaCardView extends FrameLayout implements View.OnClickListener {

    private TextView cardTypeView;
    private TextView weekEndingLabelView;
    private TextView weekEndingTextView;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    private TextView moreButton;
    private TextView bottomLabel1View;
    private TextView bottomValue1View;
    private TextView bottomLabel2View;
    private AutoShrinkTextView bottomValue2View;
    private ImageView flagView;
    private ImageView profileImageView;
    private ProgressBar progressBar;
    /**
     * Held weakly so that this view does not keep the listener alive; once the listener is
     * collected, clicks do nothing.
     */
    private WeakReference<CardClickListener> listener;

    public BelvaLiaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, or it has been collected, every click is dropped.
        if (listener != null && listener.get() != null) {
            switch (v.getId()) {
                // The more button goes to onMoreClick, item1 and the profile image go to
                // onItemClick, and any other id, such as the card itself, goes to onCardClick.
                case R.id.btn_more:
                    listener.get().onMoreClick();
                    break;
                case R.id.item1:
                case R.id.profile_image:
                    listener.get().onItemClick();
                    break;
                default:
                    listener.get().onCardClick();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView cardSymbol = findViewById(R.id.card_symbol);
        cardTypeView = findViewById(R.id.card_type);
        weekEndingLabelView = findViewById(R.id.week_ending_label);
        weekEndingTextView = findViewById(R.id.week_ending_text);
        profileImageView = findViewById(R.id.profile_image);
        item1View = findViewById(R.id.item1);
        item2View = findViewById(R.id.item2);
        item3View = findViewById(R.id.item3);
        bottomLabel1View = findViewById(R.id.bottom_label1);
        bottomValue1View = findViewById(R.id.bottom_value1);
        bottomLabel2View = findViewById(R.id.bottom_label2);
        bottomValue2View = findViewById(R.id.bottom_value2);
        progressBar = findViewById(R.id.progressBar);
        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        flagView = findViewById(R.id.flag);
        // The card itself is registered too, so a tap outside the more button ends in the default
        // branch, onCardClick.
        setOnClickListener(this);
    }

    public void setModel(PageSpec page) {
        cardTypeView.setText(page.getName());

        // Date label / value
        Pair<String, String> dateLabelValuePair = page.getTitles();
        // A null pair hides both week ending views; a non-null pair only sets their text.
        if (dateLabelValuePair != null) {
            weekEndingLabelView.setText(dateLabelValuePair.first);
            weekEndingTextView.setText(dateLabelValuePair.second);
        } else {
            weekEndingLabelView.setVisibility(GONE);
            weekEndingTextView.setVisibility(GONE);
        }

        // info fields
        PageSpec.LinkInfo linkInfo = page.getPrimaryLinks();

        // Title: item 1
        if (linkInfo.getTitle() != null) {
            item1View.setText(linkInfo.getTitle());
        } else {
            item1View.setVisibility(GONE);
        }

        // Subtitle: item 2
        if (linkInfo.getSubtitle() != null) {
            item2View.setText(linkInfo.getSubtitle());
        } else {
            item2View.setVisibility(GONE);
        }

        // Url: item 3
        if (linkInfo.getUrl() != null) {
            item3View.setText(linkInfo.getUrl());
        } else {
            item3View.setVisibility(GONE);
        }

        // bottom pair 1
        PageSpec.PairRange amountPair = page.getLinkPairs();
        if (amountPair.getFromPair() != null) {
            bottomLabel1View.setText(amountPair.getFromPair().first);
            bottomValue1View.setText(amountPair.getFromPair().second);
        } else {
            bottomLabel1View.setVisibility(GONE);
            bottomValue1View.setVisibility(GONE);
        }

        if (amountPair.getToPair() != null) {
            bottomLabel2View.setText(amountPair.getToPair().first);
            bottomValue2View.setText(amountPair.getToPair().second);
            // resizeTextToFit uses the view's current width and height, so the result depends on
            // the card having been laid out.
            bottomValue2View.resizeTextToFit(bottomValue2View.getWidth(), bottomValue2View.getHeight());
        } else {
            bottomLabel2View.setVisibility(GONE);
            bottomValue2View.setVisibility(GONE);
        }

        // INVISIBLE rather than GONE keeps the space of the flag and the button in the layout. The
        // more button can be visible yet disabled when isExpanded is false.
        flagView.setVisibility(page.isLocked() ? VISIBLE : INVISIBLE);
        moreButton.setVisibility(page.isVisible() ? VISIBLE : INVISIBLE);
        moreButton.setEnabled(page.isExpanded());
        moreButton.setText(page.getCaption());
    }

    public void setBelvaLiaCardViewListener(CardClickListener listener) {
        // Each call replaces the earlier reference.
        this.listener = new WeakReference<>(listener);
    }

    public interface CardClickListener {
        void onMoreClick();
        void onItemClick();
        void onCardClick();
    }
}
