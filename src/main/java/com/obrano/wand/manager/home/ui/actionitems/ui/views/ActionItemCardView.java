/*
 * Renders one action item as a card from a SelectableItem model. Each optional field is either
 * filled in or hidden, the profile image is fetched asynchronously, and the card shows either
 * approve and reject buttons or a feedback button. Clicks are handled here instead of in
 * BaseCardView. They are forwarded to an ActionItemCardViewListener held by a weak reference, so
 * the card does not keep its listener alive.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import actionitems.manager.ActionItemManager;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailFragment;

import java.lang.ref.WeakReference;

public class ActionItemCardView extends BaseCardView {

    /**
     * Weak, so the card does not stop its listener from being collected; every use checks get()
     * for null first.
     */
    private WeakReference<ActionItemCardViewListener> listenerRef2;

    private ImageView cardSymbol;
    private TextView cardTypeText;
    private TextView weekEndingLabel;
    private TextView weekEndingText;
    private ImageView profileImage;
    private TextView item1Text;
    private TextView item2Text;
    private TextView item3Text;
    private TextView bottomLabel1;
    private TextView bottomValue1;
    private TextView bottomLabel2;
    private AutoShrinkTextView bottomValue2;
    private ImageButton approveButton;
    private ImageButton rejectButton;
    private TextView feedbackButton;
    private ImageView flagIcon;
    private ProgressBar progressBar2;

    public ActionItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped entirely when offline. The image key is resolved to a URL through ActionItemManager,
     * and a non-empty URL is loaded with Picasso into a square whose 48 dp side is scaled through
     * UiUtils.scaleByDensity, with a default user placeholder. An empty URL or an error leaves the
     * image as it was.
     */
    private void loadProfileImage(String imageKey, final int accountId){
        if (NetworkUtils.isConnected(getContext())){
            // The context is cast to Activity, so this view must be inflated with an Activity
            // context.
            ActionItemManager.getInstance().loadUiLabels(((Activity)getContext()).getApplication(), RequestDetailFragment.class.getName(), imageKey, accountId, new ErrorMessages.ResultCallback2<String>() {
                @Override
                public void onSuccess(String imageUrl) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (profileImage != null) {
                            WandApplication.getPicasso(getContext()).load(imageUrl).resize((int) UiUtils.scaleByDensity(48, getContext()), (int) UiUtils.scaleByDensity(48, getContext())).placeholder(R.drawable.ic_user_default).into(profileImage);
                        }
                    }
                }

                @Override
                public void onError(Error error) {
                }
            });
        }
    }

    /**
     * Must run after onFinishInflate, since it writes to the views found there. getDetails and
     * getRange are dereferenced without a null check, while the label pair and each detail or
     * range entry may be null, in which case their views are hidden.
     */
    public void setModel(SelectableItem model){
        cardSymbol.setImageResource(model.getId());
        cardTypeText.setText(model.getName());

        Pair<String, String> labels = model.getLabelPair();
        if (labels != null){
            weekEndingLabel.setText(labels.first);
            weekEndingText.setText(labels.second);
        }else {
            weekEndingLabel.setVisibility(GONE);
            weekEndingText.setVisibility(GONE);
        }

        SelectableItem.ItemInfo details = model.getDetails();
        // The profile image and first item text become clickable only when a title exists; the
        // title serves as the image key and getNumber as the account id for the lookup.
        if (details.getTitle() != null){
            profileImage.setOnClickListener(this);
            item1Text.setOnClickListener(this);
            loadProfileImage(details.getTitle(), details.getNumber());
        }else {
            profileImage.setVisibility(GONE);
        }

        if (details.getCode() != null){
            item1Text.setText(details.getCode());
        }else {
            item1Text.setVisibility(GONE);
        }

        if (details.getDescription() != null){
            item2Text.setText(details.getDescription());
        }else {
            item2Text.setVisibility(GONE);
        }

        if (details.getStatus() != null){
            item3Text.setText(details.getStatus());
        }else {
            item3Text.setVisibility(GONE);
        }

        SelectableItem.Bounds range = model.getRange();
        if (range.getLower() != null){
            bottomLabel1.setText(range.getLower().first);
            bottomValue1.setText(range.getLower().second);
        }else {
            bottomLabel1.setVisibility(GONE);
            bottomValue1.setVisibility(GONE);
        }

        if (range.getUpper() != null){
            bottomLabel2.setText(range.getUpper().first);
            bottomValue2.setText(range.getUpper().second);
            // Shrinks the text to the view's current width and height so a long upper value fits
            // its box.
            bottomValue2.resizeTextToFit(bottomValue2.getWidth(), bottomValue2.getHeight());

        }else {
            bottomLabel2.setVisibility(GONE);
            bottomValue2.setVisibility(GONE);
        }

        // cards of type 6 show the feedback button instead of approve/reject
        if (model.getCount() == 6) {
            approveButton.setVisibility(GONE);
            rejectButton.setVisibility(GONE);
            feedbackButton.setVisibility(VISIBLE);
        }else {
            approveButton.setVisibility(VISIBLE);
            rejectButton.setVisibility(VISIBLE);
            feedbackButton.setVisibility(GONE);
        }

        // INVISIBLE rather than GONE keeps the flag's space, so the layout does not shift between
        // flagged and unflagged cards.
        flagIcon.setVisibility(model.isSelected() ? VISIBLE : INVISIBLE);
    }

    public void setActionItemCardViewListener(ActionItemCardViewListener listener) {
        listenerRef2 = new WeakReference<>(listener);
    }

    public void setApproveButtonEnabled(boolean enabled){
        approveButton.setEnabled(enabled);
    }

    public void setRejectButtonEnabled(boolean enabled){
        rejectButton.setEnabled(enabled);
    }

    /**
     * Replaces BaseCardView's handler without calling super, so approve and reject skip
     * showProgress and onApprove or onReject and go straight to the listener; nothing happens once
     * the listener is gone. Only views registered with this listener reach here: approve and
     * reject from onFinishInflate, and profile image and item1 from setModel.
     */
    public void onClick(View view) {
        if (listenerRef2 != null && listenerRef2.get() != null) {
            switch (view.getId()) {
                case R.id.approve_btn:
                    listenerRef2.get().onApproveClick();
                    break;

                case R.id.reject_btn:
                    listenerRef2.get().onRejectClick();
                    break;

                case R.id.action_item_card_view:
                    listenerRef2.get().onCardClick();
                    break;

                // Both the image and the first text line open the profile.
                case R.id.profile_image:
                case R.id.item1:
                    listenerRef2.get().onProfileClick();
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cardSymbol = findViewById(R.id.card_symbol);
        cardTypeText = findViewById(R.id.card_type);
        weekEndingLabel = findViewById(R.id.week_ending_label);
        weekEndingText = findViewById(R.id.week_ending_text);
        profileImage = findViewById(R.id.profile_image);
        item1Text = findViewById(R.id.item1);
        item2Text = findViewById(R.id.item2);
        item3Text = findViewById(R.id.item3);
        bottomLabel1 = findViewById(R.id.bottom_label1);
        bottomValue1 = findViewById(R.id.bottom_value1);
        bottomLabel2 = findViewById(R.id.bottom_label2);
        bottomValue2 = findViewById(R.id.bottom_value2);
        approveButton = findViewById(R.id.approve_btn);
        approveButton.setOnClickListener(this);
        rejectButton = findViewById(R.id.reject_btn);
        rejectButton.setOnClickListener(this);
        feedbackButton = findViewById(R.id.btn_feedback);
        // The feedback label is localized once at inflation, not for each model.
        feedbackButton.setText(LocalizedLabels.instance.getSubmitFeedbackButton(getContext()));
        flagIcon = findViewById(R.id.flag);
        progressBar2 = findViewById(R.id.progressBar);
    }

    /**
     * Callbacks for the four click targets that onClick dispatches.
     */
    public interface ActionItemCardViewListener {
        void onApproveClick();
        void onRejectClick();
        void onCardClick();
        void onProfileClick();
    }
}
