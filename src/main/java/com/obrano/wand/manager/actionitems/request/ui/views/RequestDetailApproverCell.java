/*
 * Renders one approver row of a request detail: name, localized status, optional status date and a
 * comment area. setModel shows either an editable comment field or read-only HTML-rendered
 * comments and hides the other. Text typed in the editable field is written straight back into the
 * bound ApproverDetail's comments, so the model holds the draft. Taps on the name or the right
 * arrow report the approver's id to the hosting context.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.request.dto.RequestDetail;

public class RequestDetailApproverCell extends RelativeLayout implements View.OnClickListener {


    private TextView approverNameView;
    private TextView approvalStatusView;
    private TextView statusDateView;
    private RequestDetail.ApproverDetail approverDetail;
    private EditText readWriteCommentET;
    private TextView readOnlyCommentView;
    private ViewGroup readWriteContainer;
    private ViewGroup readOnlyContainer;
    private TextView readWriteComments;

    public RequestDetailApproverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onClick(View v) {
        // The host is reached by casting getContext(), so the cell must be inflated with a context
        // that implements ApproverActionListener; clicks before setModel are ignored because
        // approverDetail is still null.
        int id = v.getId();
        if ((id == R.id.approval_status || id == R.id.approver_name || id == R.id.arrow_right)
                && approverDetail != null) {
            ((ApproverActionListener) getContext()).onApproverSelected(approverDetail.id);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        approverNameView = findViewById(R.id.approver_name);
        approverNameView.setOnClickListener(this);
        approvalStatusView = findViewById(R.id.approval_status);
        statusDateView = findViewById(R.id.status_date);
        readOnlyContainer = findViewById(R.id.comments_read_only_container);
        readOnlyCommentView = findViewById(R.id.txt_read_only_comment);
        readWriteContainer = findViewById(R.id.comments_read_write_container);


        // readWriteCommentET is assigned further down in this method; the listener reads it only
        // when a touch arrives, after inflation has finished.
        readWriteContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forward a tap on the container to the comment field
                readWriteCommentET.requestFocus();

                long down = SystemClock.uptimeMillis();
                long up = SystemClock.uptimeMillis();
                float x = 0;
                float y = 0;
                int metaState = 0;
                // A synthetic ACTION_UP at the field's origin is dispatched to the field as if the
                // tap had ended on it.
                MotionEvent motionEvent = MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, metaState);
                readWriteCommentET.dispatchTouchEvent(motionEvent);
                // Returning false leaves the event unconsumed by this listener, so the container's
                // own touch handling still runs.
                return false;
            }
        });

        readWriteComments = findViewById(R.id.comments_tv);
        readWriteComments.setText(LocalizedLabels.instance.getCommentsLabel(getContext()));
        readWriteCommentET = findViewById(R.id.etxt_read_write_comment);
        readWriteCommentET.setHint(LocalizedLabels.instance.getCommentsLabel(getContext()));

        // A Scroller, a ScrollingMovementMethod and a five-line cap make long comments scroll
        // inside the field instead of growing the cell.
        readWriteCommentET.setScroller(new Scroller(getContext()));
        readWriteCommentET.setMaxLines(5);
        readWriteCommentET.setVerticalScrollBarEnabled(true);
        readWriteCommentET.setMovementMethod(new ScrollingMovementMethod());


        readWriteCommentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites the model's comments with the full current text, so
                // whatever holds the ApproverDetail sees the draft without reading the view; this
                // needs setModel to have run before the user types.
                approverDetail.comments = s.toString();
            }
        });

        findViewById(R.id.arrow_right).setOnClickListener(this);
    }

    public void setModel(RequestDetail.ApproverDetail approverDetail) {
        this.approverDetail = approverDetail;

        approverNameView.setText(approverDetail.name);
        if (approverDetail.parsedStatusUpdateDate != null) {
            statusDateView.setVisibility(View.VISIBLE);
            statusDateView.setText(DateUtils2.defaultMediumDateFormat().format(approverDetail.parsedStatusUpdateDate));
        } else
            statusDateView.setVisibility(View.GONE);

        String approvalStatus = approverDetail.status;
        // The label mapping ignores case: "Pending" or "pending" gives the localized pending
        // label, "completed" in any case gives the approved label, and any other value is shown as
        // received. status must not be null.
        if (approvalStatus.equalsIgnoreCase("Pending"))
            approvalStatus = LocalizedStrings.instance.getPendingLabel(getContext());
        else if (approvalStatus.equalsIgnoreCase("completed"))
            approvalStatus = LocalizedLabels.instance.getBillingApprovedStatus(getContext());
        approvalStatusView.setText(approvalStatus);

        // The editable area is shown only to the current approver while status is not the exact
        // string "completed"; exactly one of the two containers is visible after this block.
        if (approverDetail.isCurrentApprover && !approverDetail.status.equals("completed")) {
            readWriteContainer.setVisibility(View.VISIBLE);
            readOnlyContainer.setVisibility(View.GONE);
        } else {
            readOnlyContainer.setVisibility(View.VISIBLE);
            // Blankness is tested on the rendered HTML text, not the raw markup; when blank, only
            // the comment line is hidden and its container stays visible.
            if (TextUtils.isBlank(Html.fromHtml(approverDetail.comments).toString())) {
                readOnlyCommentView.setVisibility(View.GONE);
            } else {
                readOnlyCommentView.setVisibility(View.VISIBLE);
                readOnlyCommentView.setText(Html.fromHtml(approverDetail.comments));
            }
            readWriteContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the hosting context; receives the id of the approver the user tapped.
     */
    public interface ApproverActionListener {
        void onApproverSelected(long approverId);
    }
}
