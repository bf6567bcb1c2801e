/*
 * Displays one allocation entry in a multi-rate time list. The entry shows as a numbered line with
 * its total hours, a view action that passes the entry to an AllocationListener for editing, and a
 * two-step delete. setModel must run after onFinishInflate, because bindRow writes to the views
 * found there. The AllocationListener is held only weakly. Updates and delete confirmations go to
 * the inherited listener, tagged with the row's position.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;

import java.lang.ref.WeakReference;

public class TimeMultiRateAllocRow extends TimeBaseRow implements View.OnClickListener {

    private static final String TAG = "com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow";

    /**
     * Set by setAllocListener, which must be called before the view text is clicked, since the
     * click handler reads this reference directly. The weak reference means the row does not keep
     * the listener alive.
     */
    private WeakReference<AllocationListener> listenerRef;
    private Context context;
    private MultiRateAllocationRequest request;
    /**
     * Zero-based index in the list, shown to the user as position + 1 and sent back unchanged in
     * listener calls.
     */
    private int position;
    private boolean deleteVisible;

    private TextView valuesText;
    private TextView viewButtonText;
    private ImageButton deleteButton;
    private Button completeButton;

    private void bindRow() {
            // Example: position 0 with 7.5 total hours passes entry number 1 and the hours text
            // from formatUpTo4Decimals to the localized allocation label.
            valuesText.setText(LocalizedLabels.instance.formatAllocationText(
                    context,
                    position + 1,
                    TextUtils.formatUpTo4Decimals(request.getTotalHours())));

        // Each bind installs a new click handler, but the handler reads the request field when it
        // runs, so it uses whatever request is current at click time.
        viewButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(context, viewButtonText);
                if (listenerRef.get() != null) {
                    // The callback swaps in the allocation it receives and reports it. The
                    // notifyUpdated call below runs right after the request is made, whether or
                    // not the callback has run yet, so the current request is reported at least
                    // once per click.
                    listenerRef.get().requestAllocation(request, new AllocationCallback() {
                        @Override
                        public void onAllocated(MultiRateAllocationRequest r) {
                            request = r;
                            notifyUpdated();
                        }
                    }, rowType);
                }

                notifyUpdated();
            }
        });

        // The first row (position 0) skips this, so its delete button keeps the visibility it had
        // from the layout or an earlier bind.
        if (position != 0) {
            setDeleteButtonVisibilty(deleteVisible);
        }
    }

    /**
     * Called once per inflation; each call loads a new Typeface from the app assets for each of
     * the two views.
     */
    private void applyTypeface() {

        // Load the work sans medium font
        valuesText.setTypeface(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));

        completeButton.setTypeface(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
    }

    private void setDeleteButtonVisibilty(boolean deleteVisible) {
        if (deleteVisible) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    /**
     * Sends the current request and position to the inherited listener; does nothing while that
     * listener is null.
     */
    protected void notifyUpdated() {
        if (listener != null) {
            Logger.verbose(TAG, "Row updated " + position);
            listener.onRowUpdated(request, position);
        }
    }

    /**
     * Delete takes two taps. The first tap swaps the delete icon for the confirm button, and the
     * confirm tap reports the position through onRowSelected. Nothing in this class hides the
     * confirm button again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_list_item_delete:

                completeButton.setVisibility(VISIBLE);
                deleteButton.setVisibility(GONE);

                break;
            case R.id.btn_list_item_delete_complete:
                if (listener != null) {
                    listener.onRowSelected(position);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        valuesText = findViewById(R.id.alloc_values_tv);
        viewButtonText = findViewById(R.id.view_btn_tv);
        viewButtonText.setText(LocalizedLabels.getViewButton(getContext()));
        deleteButton = findViewById(R.id.btn_list_item_delete);
        completeButton = findViewById(R.id.btn_list_item_delete_complete);
        completeButton.setText(LocalizedLabels.instance.getDeleteButtonLabel(getContext()));

        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        applyTypeface();
    }

    public void setAllocListener(AllocationListener allocListener) {
        listenerRef = new WeakReference<AllocationListener>(allocListener);
    }

    /**
     * The fields are stored before bindRow because bindRow and the click handler it installs read
     * them. The context is used for label formatting and for hiding the keyboard.
     */
    public void setModel(Context context, MultiRateAllocationRequest request, int position, boolean deleteVisible, String rowType) {
        this.context = context;
        this.request = request;
        this.rowType = rowType;
        this.position = position;
        this.deleteVisible = deleteVisible;
        bindRow();
    }

    public interface AllocationListener {

        void requestAllocation(MultiRateAllocationRequest request, AllocationCallback callback, String rowType);
    }

    public interface AllocationCallback {

        void onAllocated(MultiRateAllocationRequest request);
    }

    public TimeMultiRateAllocRow(Context context) {
        super(context);
    }

    public TimeMultiRateAllocRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeMultiRateAllocRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
