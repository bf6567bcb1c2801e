/*
 * Shows a three-step progress header and restyles its step numbers, labels and two dividers to
 * match the current stage. onFinishInflate looks up the child views by id. setStage then passes
 * each step's label and number to styleStage and colors the dividers directly. Only the stage
 * values 0, 1, 3 and 6 change anything; any other value leaves the header as it was.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;

public final class RequestInterviewStagesHeaderView extends LinearLayout {

    public RequestInterviewStagesHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All eight references stay null until onFinishInflate runs, and stay null if the inflated
     * layout lacks the matching id, which is why every use below is null-checked.
     */
    private TextView step1;
    private TextView step1Label;
    private View divider1;
    private TextView step2;
    private TextView step2Label;
    private View divider2;
    private TextView step3;
    private TextView step3Label;

    /**
     * Styles one step. A completed step gets the filled-stage background with a transparent
     * number. Otherwise the number is white on a blue circle when selected or a grey circle when
     * not, and the label is colored to match.
     */
    private void styleStage(TextView label, TextView number, boolean labelSelected, boolean stageCompleted) {
        // This branch ignores labelSelected and never touches the label, so the label keeps
        // whatever color an earlier call gave it.
        if (stageCompleted) {
            // completed stages hide the number and show the completed-stage background instead
            if (number != null)
                number.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent));
            if (number != null)
                number.setBackgroundResource(R.drawable.check_filled_stage);
        } else {
            if (label != null)
                label.setTextColor(ContextCompat.getColor(getContext(), labelSelected ? R.color.slate_2 : R.color.blue_grey_two));
            if (number != null)
                number.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            if (number != null)
                number.setBackgroundResource(labelSelected ? R.drawable.common_circle_bg_blue : R.drawable.common_circle_bg_grey);
        }
    }

    public void setStage(int stage) {
        // Each case marks a run of steps as completed, the next step as selected and the rest as
        // plain. A divider gets the border color once the step before it is completed, and grey
        // otherwise.
        switch (stage) {
            // Stage 1 means step 1 is completed, step 2 is current and step 3 is pending, so only
            // the first divider is highlighted.
            case 1:
                styleStage(step1Label, step1, true, true);
                styleStage(step2Label, step2, true, false);
                styleStage(step3Label, step3, false, false);
                if (divider1 != null)
                    divider1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegated_border_color));
                if (divider2 != null)
                    divider2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_bubble_color));
                break;
            case 0:
                styleStage(step1Label, step1, true, false);
                styleStage(step2Label, step2, false, false);
                styleStage(step3Label, step3, false, false);
                if (divider1 != null)
                    divider1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_bubble_color));
                if (divider2 != null)
                    divider2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_bubble_color));
                break;
            // Stage 6 differs from stage 3 only in step 3, which is completed here but current in
            // stage 3.
            case 6:
                styleStage(step1Label, step1, true, true);
                styleStage(step2Label, step2, true, true);
                styleStage(step3Label, step3, true, true);
                if (divider1 != null)
                    divider1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegated_border_color));
                if (divider2 != null)
                    divider2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegated_border_color));
                break;
            case 3:
                styleStage(step1Label, step1, true, true);
                styleStage(step2Label, step2, true, true);
                styleStage(step3Label, step3, true, false);
                if (divider1 != null)
                    divider1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegated_border_color));
                if (divider2 != null)
                    divider2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegated_border_color));
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        step1 = findViewById(R.id.step_1);
        step1Label = findViewById(R.id.step_1_label);
        divider1 = findViewById(R.id.divider1);
        step2 = findViewById(R.id.step_2);
        step2Label = findViewById(R.id.step_2_label);
        divider2 = findViewById(R.id.divider2);
        step3 = findViewById(R.id.step_3);
        step3Label = findViewById(R.id.step_3_label);
    }
}
