/*
 * Shows one approver row of a change order approval: the name, the status text, an optional status
 * date and a comments area. onFinishInflate finds the child views and wires the click, touch and
 * text listeners, so setModel can only be used after inflation. setModel binds an ApproverDetail;
 * for the current approver whose status is not "completed" it shows an editable comment box,
 * otherwise a read-only comment. Each edit in the box is written back into the bound approver's
 * comments field, so the approver object is shared by setModel, the text watcher and onClick.
 * Tapping the row or its right arrow hides the keyboard and passes the approver id to the hosting
 * Context.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalDetail;

import app.labels.LocalizedLabels;

public class ChangeDetailApproverCell extends RelativeLayout implements View.OnClickListener {

    /**
     * Must be implemented by the Context this cell is inflated in, because onClick casts
     * getContext() to this type before calling it.
     */
    public interface ApproverListener {
        void onApproverSelected(String approverId);
    }

    private TextView statusDate;
    private TextView approverName;
    private TextView approvalStatus;

    private TextView readOnlyComment;
    private EditText commentEditText;

    private ViewGroup readWriteCommentsContainer;
    private ViewGroup readOnlyCommentsContainer;

    /**
     * Set by setModel and written to by the comment watcher, so edits land in the caller's own
     * ApproverDetail object.
     */
    private ChangeOrderApprovalDetail.ApproverDetail approver;

    private LinearLayout approverLayout;

    public ChangeDetailApproverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();
        // The row layout and the arrow lead to the same selection. The keyboard is hidden first,
        // so the comment editor's keyboard is closed before the selection is handed on.
        if(viewId == R.id.approver_layout || viewId == R.id.arrow_right) {
            UiUtils.hideKeyboard(getContext(), commentEditText);
            // Before setModel has bound an approver, taps are ignored.
            if(approver != null) {
                ((ApproverListener) getContext()).onApproverSelected(approver.id);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        approverName = findViewById(R.id.approver_name);
        approverLayout = findViewById(R.id.approver_layout);

        approverLayout.setOnClickListener(this);

        approvalStatus = findViewById(R.id.approval_status);
        statusDate = findViewById(R.id.status_date);

        readOnlyCommentsContainer = findViewById(R.id.comments_read_only_container);
        readOnlyComment = findViewById(R.id.txt_read_only_comment);

        readWriteCommentsContainer = findViewById(R.id.comments_read_write_container);
        commentEditText = findViewById(R.id.etxt_read_write_comment);

        commentEditText.setHint(LocalizedLabels.instance.getCommentsLabel(getContext()));

        // The scroller, the five-line cap, the scroll bar and ScrollingMovementMethod work
        // together: a long comment scrolls inside the box instead of making the cell taller than
        // five lines.
        commentEditText.setScroller(new Scroller(getContext()));
        commentEditText.setMaxLines(5);
        commentEditText.setVerticalScrollBarEnabled(true);
        commentEditText.setMovementMethod(new ScrollingMovementMethod());
        commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.etxt_read_write_comment) {
                    // While a finger is on the editor, parents are asked not to intercept the
                    // gesture, so a scrolling parent does not take the vertical drag meant for the
                    // comment text. On ACTION_UP interception is allowed again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK drops the pointer-index bits, so the action
                    // compares correctly during multi-touch.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so focus, cursor
                // placement and selection still work.
                return false;
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so comments always holds the box's full current
                // text. For example, typing "ok" sets it first to "o" and then to "ok".
                ChangeDetailApproverCell.this.approver.comments = s.toString();
            }
        });

        // The arrow shares onClick with the row layout.
        findViewById(R.id.arrow_right).setOnClickListener(this);
        ((TextView)readOnlyCommentsContainer.findViewById(R.id.comments_tv)).setText(LocalizedLabels.instance.getCommentsLabel(getContext()));
        ((EditText)readWriteCommentsContainer.findViewById(R.id.etxt_read_write_comment)).setHint(LocalizedLabels.instance.getCommentsLabel(getContext()));
        ((TextView)readWriteCommentsContainer.findViewById(R.id.submitted_text)).setHint(LocalizedLabels.getSubmittedNoteLabel(getContext()));
    }

    /**
     * Every view touched here is set both visible and gone on different branches. Calling this
     * again for another approver therefore does not leave views shown for the previous one.
     */
    public void setModel(ChangeOrderApprovalDetail.ApproverDetail approver) {
        this.approver = approver;

        approverName.setText(approver.name);


        if (approver.statusUpdateDate != null) {
            statusDate.setVisibility(VISIBLE);
            // The date is formatted by the DateFormat that DateUtils2.mediumDateFormat returns for
            // this context. When there is no date, the view is removed from the layout rather than
            // left blank.
            statusDate.setText(DateUtils2.mediumDateFormat(getContext()).format(approver.statusUpdateDate));
        } else {
            statusDate.setVisibility(View.GONE);
        }

        String statusToShow = approver.status;
        // Only this status is replaced by a localized label. The match ignores case, so "pending
        // approval" maps too, and any other status is shown as received.
        if (approver.status.equalsIgnoreCase("Pending Approval")) {
            statusToShow = LocalizedLabels.instance.getPendingApprovalLabel(getContext());
        }
        approvalStatus.setText(statusToShow);

        // Editing is offered only to the current approver. The "completed" check is
        // case-sensitive, unlike the pending check above, so only exactly "completed" blocks it.
        if (Boolean.valueOf(approver.isCurrentApprover) && !approver.status.equals("completed")) {
            readWriteCommentsContainer.setVisibility(VISIBLE);
            readOnlyCommentsContainer.setVisibility(GONE);
        } else {
            readOnlyCommentsContainer.setVisibility(VISIBLE);
            // An empty comment hides only the text. The read-only container and its caption stay
            // visible.
            if (!approver.comments.isEmpty()) {
                readOnlyComment.setVisibility(VISIBLE);
                // Stored comments are parsed as HTML, so markup in them shows as formatting rather
                // than as raw tags.
                readOnlyComment.setText(Html.fromHtml(approver.comments));
            } else {
                readOnlyComment.setVisibility(View.GONE);
            }
            readWriteCommentsContainer.setVisibility(GONE);
        }

    }

}
