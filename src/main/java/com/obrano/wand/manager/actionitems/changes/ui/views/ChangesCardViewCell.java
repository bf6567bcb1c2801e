/*
 * Card cell in an action-item list for one change item. setModel takes a ChangesCardBuilder and
 * reads its header map, showing each of nine named texts only when it is non-empty; most are
 * parsed as HTML. A non-empty delegate text also gives the card a blue-stroke background;
 * otherwise the background is cleared. The approve and reject image buttons pass the card's action
 * item to ActionItemCallbacks: approve calls onItemEdit and reject calls onItemRemove. The
 * callbacks come in already wrapped in a WeakReference.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import app.actionitems.adapter.EditableActionItemAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.changes.model.ChangesCardBuilder;

public class ChangesCardViewCell extends LinearLayout implements View.OnClickListener {

    private TextView leftHeader1Text;
    private TextView leftHeader2Text;
    private TextView leftHeader3Text;
    private TextView leftHeader4Text;

    private TextView rightHeader1Text;
    private TextView rightHeader1ValueText;
    private TextView rightHeader2Text;
    private TextView rightHeader2ValueText;

    private TextView delegateText;
    private LinearLayout containerLayout;

    /**
     * Null until setModel is called. getItem assumes it is set, while getItemId returns null
     * before binding.
     */
    private ChangesCardBuilder item;

    private WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listenerRef;

    /**
     * A cell built with this constructor has no inflated children, and onFinishInflate does not
     * run, so its view fields stay unset. setModel needs the XML-inflated form.
     */
    public ChangesCardViewCell(Context context) {
        super(context);
    }

    public ChangesCardViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangesCardViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChangesCardActionItem getItem() {
        return item.getActionItem();
    }

    /**
     * Lets callers read the id without first checking whether a model is bound.
     */
    public String getItemId() {
        if(item != null) {
            return item.getActionItem().id;
        }
        return null;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_btn: {
                Set<ChangesCardActionItem> approvedItems = new HashSet<>();
                Set<ChangesCardActionItem> rejectedItems = new HashSet<>();

                if(getItem().getItemType() == 3) {
                    approvedItems.add(getItem());
                } else {
                    rejectedItems.add(getItem());
                }
                // The tap is ignored when no listener is set or the listener is no longer held.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onItemEdit(getItem());
                }
            } break;
            case R.id.reject_btn: {
                Set<ChangesCardActionItem> rejectedItems = new HashSet<>();
                rejectedItems.add(getItem());
                if (listenerRef != null && listenerRef.get() != null) {
                    // Reject passes the item to onItemRemove. With no live listener, the tap is
                    // ignored.
                    listenerRef.get().onItemRemove(getItem());
                }
            } break;
        }
    }

    /**
     * The approve and reject buttons are only wired to onClick here. They are not kept as fields,
     * because onClick tells them apart by view id.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        leftHeader1Text = findViewById(R.id.left_header_1_text);
        leftHeader2Text = findViewById(R.id.left_header_2_text);
        leftHeader3Text = findViewById(R.id.left_header_3_text);
        leftHeader4Text = findViewById(R.id.left_header_4_text);

        rightHeader1Text = findViewById(R.id.right_header_1_text);
        rightHeader1ValueText = findViewById(R.id.right_header_1_value_text);
        rightHeader2Text = findViewById(R.id.right_header_2_text);
        rightHeader2ValueText = findViewById(R.id.right_header_2_value_text);

        containerLayout = findViewById(R.id.container_layout);
        delegateText = findViewById(R.id.delegate_text);

        ImageView approveButton = findViewById(R.id.approve_btn);
        ImageView rejectButton = findViewById(R.id.reject_btn);
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    /**
     * Stores the caller's WeakReference as given, so several cells can share one reference to the
     * same callbacks.
     */
    public void setListener(WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listenerRef){
        this.listenerRef = listenerRef;
    }

    /**
     * Each header view, and the delegate background, is set one way or the other on every call. A
     * cell rebound to a new item therefore never keeps a text or background from the previous one.
     */
    public void setModel(ChangesCardBuilder item) {
        this.item = item;

        HashMap<String,String> headerMap = item.toHeaderMap();

        // TextUtils.isEmpty treats a missing key (null) and "" the same, and both hide the view.
        if(!TextUtils.isEmpty(headerMap.get("FIRST_LEFT_HEADER_TEXT"))) {
            leftHeader1Text.setVisibility(VISIBLE);
            // Html.fromHtml renders markup; for example, "<b>Due</b>" shows Due in bold.
            leftHeader1Text.setText(Html.fromHtml(headerMap.get("FIRST_LEFT_HEADER_TEXT")));
        } else {
            leftHeader1Text.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("SECOND_LEFT_HEADER_TEXT"))) {
            leftHeader2Text.setVisibility(VISIBLE);
            leftHeader2Text.setText(Html.fromHtml(headerMap.get("SECOND_LEFT_HEADER_TEXT")));
        } else {
            leftHeader2Text.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("THIRD_LEFT_HEADER_TEXT"))) {
            leftHeader3Text.setVisibility(VISIBLE);
            leftHeader3Text.setText(Html.fromHtml(headerMap.get("THIRD_LEFT_HEADER_TEXT")));
        } else {
            leftHeader3Text.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("FOURTH_LEFT_HEADER_TEXT"))) {
            leftHeader4Text.setVisibility(VISIBLE);
            leftHeader4Text.setText(Html.fromHtml(headerMap.get("FOURTH_LEFT_HEADER_TEXT")));
        } else {
            leftHeader4Text.setVisibility(GONE);
        }


        if(!TextUtils.isEmpty(headerMap.get("FIRST_RIGHT_HEADER_TEXT"))) {
            rightHeader1Text.setVisibility(VISIBLE);
            // The first right header and its value are set as plain text, so markup in them
            // appears literally. The other seven texts are parsed as HTML.
            rightHeader1Text.setText(headerMap.get("FIRST_RIGHT_HEADER_TEXT"));
        } else {
            rightHeader1Text.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("SECOND_RIGHT_HEADER_TEXT"))) {
            rightHeader2Text.setVisibility(VISIBLE);
            rightHeader2Text.setText(Html.fromHtml(headerMap.get("SECOND_RIGHT_HEADER_TEXT")));
        } else {
            rightHeader2Text.setVisibility(GONE);
        }


        if(!TextUtils.isEmpty(headerMap.get("FIRST_RIGHT_HEADER_VAL_TEXT"))) {
            rightHeader1ValueText.setVisibility(VISIBLE);
            rightHeader1ValueText.setText(headerMap.get("FIRST_RIGHT_HEADER_VAL_TEXT"));
        } else {
            rightHeader1ValueText.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("SECOND_RIGHT_HEADER_VAL_TEXT"))) {
            rightHeader2ValueText.setVisibility(VISIBLE);
            rightHeader2ValueText.setText(Html.fromHtml(headerMap.get("SECOND_RIGHT_HEADER_VAL_TEXT")));
        } else {
            rightHeader2ValueText.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(headerMap.get("DELEGATE_TEXT"))) {
            delegateText.setVisibility(VISIBLE);
            delegateText.setText(Html.fromHtml(headerMap.get("DELEGATE_TEXT")));
            // Delegated items get the stroked background. The else branch clears it, so a later
            // non-delegated item does not keep it.
            containerLayout.setBackgroundResource(R.drawable.common_bg_rect_blue_stroke);
        }  else {
            containerLayout.setBackground(null);
            delegateText.setVisibility(GONE);
        }

    }
}
