/*
 * Shows one shift's name and hours in a row inflated from layout, with a two-step delete: the
 * delete button swaps itself for a confirm button, and only tapping that button reports the
 * position to the ShiftListener. Tapping the hours value reports the same position through
 * onTotalClick. Views are looked up in onFinishInflate, so setModel works only after inflation.
 * Listener calls carry the position from the last setModel call.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.FinishSaveTime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.labels.LocalizedLabels;

public class ShiftTimeAllocationRow extends LinearLayout implements View.OnClickListener {

    private TextView labelView;
    private TextView valueView;
    private ImageButton deleteButton;
    private Button completeButton;

    private ShiftListener shiftListener;
    /**
     * Index handed in by setModel and passed back unchanged in listener calls; it stays 0 until
     * setModel runs.
     */
    private int position;

    public ShiftTimeAllocationRow(Context context) {
        super(context);
    }

    public ShiftTimeAllocationRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShiftTimeAllocationRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Doesn't check shiftListener itself; onClick does that before calling.
     */
    private void notifyDeleteComplete() {
        shiftListener.onDeleteComplete(position);
    }

    private void showDeleteComplete() {
        deleteButton.setVisibility(GONE);
        completeButton.setVisibility(VISIBLE);
    }

    private void applyFonts() {
        labelView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        valueView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
    }

    @Override
    public void onClick(View view) {
        // Clicks on the delete button never reach the listener; they only hide that button and
        // reveal the confirm button.
        switch (view.getId()) {
            case R.id.btn_delete_item:
                showDeleteComplete();
                break;
            case R.id.btn_delete_complete:
                if (shiftListener != null) {
                    notifyDeleteComplete();
                }
                break;
            case R.id.txt_total_value:
                if (shiftListener != null) {
                    shiftListener.onTotalClick(position);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labelView = findViewById(R.id.txt_total_label);
        valueView = findViewById(R.id.txt_total_value);
        deleteButton = findViewById(R.id.btn_delete_item);
        completeButton = findViewById(R.id.btn_delete_complete);
        // The confirm button takes its text from the localized labels and the same font as the two
        // text views.
        completeButton.setText(LocalizedLabels.instance.getDeleteButtonLabel(getContext()));
        completeButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        valueView.setOnClickListener(this);
        applyFonts();
    }

    public void setModel(FinishSaveTime.Shift shift, int position, boolean deleteVisible) {
        // Only the delete button's visibility is set here; the confirm button keeps whatever state
        // an earlier click left it in.
        deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        labelView.setText(shift.name);
        this.position = position;
        // US symbols keep the decimal separator a point whatever the device locale. For example,
        // 7.5 hours shows as 7.50 and 8 shows as 8.00.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("0.00",decimalFormatSymbols);
        valueView.setText(decimalFormat.format(shift.hours));
    }

    public void setShiftListener(ShiftListener shiftListener) {
        this.shiftListener = shiftListener;
    }

    public interface ShiftListener {
        void onDeleteComplete(int position);

        void onTotalClick(int position);
    }
}
