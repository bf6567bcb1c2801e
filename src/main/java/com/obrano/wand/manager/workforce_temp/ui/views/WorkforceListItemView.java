/*
 * Binds one workforce listing item into a card row. setModel stores the list type first, then
 * fills the name, id text, localized work type, days-left text, designation, completion and
 * delegate-manager fields in turn. Selection plus a non-super-user check decides both the bordered
 * background and whether the manager line shows. The list type decides where the designation comes
 * from, and rank decides which amount follows the completion value and whether the progress row is
 * hidden.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp;

import app.workforce.list.WorkforceManager;

import app.labels.LocalizedLabels;

public class WorkforceListItemView extends RelativeLayout {
    private TextView daysLeftText;
    private TextView nameLabel;
    private TextView designationLabel;
    private TextView infoLabel;
    private TextView workTypeLabel;
    private TextView percentCompleteLabel;
    private TextView managerNameLabel;
    private RelativeLayout card;
    private ProgressBar progressBar;
    private View separator;
    /**
     * Copied from listType in setModel. A value of 0 chooses designation by base type, and any
     * other value shows projectName directly.
     */
    private int viewMode;

    public WorkforceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setBackgroundView(int bgFlag) {
        // Only a flag of 1 for a non-super user gets the bordered drawable; every other case
        // resets to white.
        if (bgFlag == 1 &&
                !WorkforceManager.getInstance().isSuperUser(getContext().getApplicationContext())) {
            card.setBackgroundResource(R.drawable.delegate_blue_border);
        } else {
            card.setBackgroundResource(R.color.white);
        }
    }

    private void setDaysLeftText(WorkforceListingResponseTemp.WorkForceItem workForceItem) {
        // The singular label is used when daysLeft is 1 or -1, and the plural for all other
        // values, including 0.
        String text = String.format(Math.abs(workForceItem.daysLeft) == 1 ? LocalizedLabels.instance.getDayLeft2(getContext()) : LocalizedLabels.instance.getDaysLeft2(getContext()), workForceItem.daysLeft);
        int firstSpaceIndex = text.indexOf(" ");
        SpannableString s = new SpannableString(text);
        // Bolds the text from its start up to the first space. The formatted text must contain a
        // space, since indexOf returns -1 otherwise.
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, firstSpaceIndex, 0);
        daysLeftText.setText(s);
    }

    private void setDesignationText(WorkforceListingResponseTemp.WorkForceItem workForceItem) {
        if (viewMode == 0) {
            String designation = "";
            // strBaseType must be non-null. Types other than "Project" with two or more characters
            // show jobTitle. Otherwise the label stays empty unless projectName is set.
            if (!workForceItem.strBaseType.equals("Project") && workForceItem.strBaseType.length() >= 2) {
                designation = workForceItem.jobTitle;
            } else if (workForceItem.projectName != null) {
                designation = workForceItem.projectName;
            }
            designationLabel.setText(designation);
        } else {
            designationLabel.setText(workForceItem.projectName);
        }
    }

    private void setManagerNameTextIfDelegate(WorkforceListingResponseTemp.WorkForceItem workForceItem) {
        // Same condition as the bordered background, so a delegate row both gets the border and
        // names its manager.
        if (workForceItem.selected
                && !WorkforceManager.getInstance().isSuperUser(getContext().getApplicationContext())) {
            managerNameLabel.setVisibility(VISIBLE);
            managerNameLabel.setText(
                    getResources().getString(R.string.delegate_label,
                            workForceItem.managerFisrtName + " " + workForceItem.managerLastName
                    )
            );
        } else {
            managerNameLabel.setVisibility(GONE);
        }
    }

    private void setPercentageCompleteText(WorkforceListingResponseTemp.WorkForceItem workForceItem) {
        String pctCompletedText;
        // Rank 3 hides the whole progress row. The bar's earlier progress value is left untouched.
        if (workForceItem.rank == 3) {
            percentCompleteLabel.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            separator.setVisibility(GONE);
        } else {
            // These views are made visible again because an earlier setModel call on this same
            // view may have hidden them.
            percentCompleteLabel.setVisibility(VISIBLE);
            // Joins three parts with spaces. For example, percentCompletion 40 with rank 6 and
            // totalCost 500 gives 40, the localized of label, then 500; other ranks append
            // fundsRemaining instead.
            pctCompletedText = workForceItem.percentCompletion + " "
                    + LocalizedLabels.instance.getOfLabel(getContext()) + " "
                    + (workForceItem.rank == 6 ? workForceItem.totalCost : workForceItem.fundsRemaining);
            percentCompleteLabel.setText(pctCompletedText);
            progressBar.setVisibility(VISIBLE);
            separator.setVisibility(VISIBLE);
            // The bar is driven by fundsLeftValue, not by percentCompletion.
            progressBar.setProgress(workForceItem.fundsLeftValue);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        daysLeftText = findViewById(R.id.days_left_text);
        nameLabel = findViewById(R.id.name_label);
        designationLabel = findViewById(R.id.designation_label);
        infoLabel = findViewById(R.id.info_label);
        workTypeLabel = findViewById(R.id.work_type_label);
        percentCompleteLabel = findViewById(R.id.percent_complete_label);
        progressBar = findViewById(R.id.progress_bar);
        managerNameLabel = findViewById(R.id.manager_name_label);
        card = findViewById(R.id.card);
        separator = findViewById(R.id.separator);
    }

    public void setModel(WorkforceListingResponseTemp.WorkForceItem workForceItem, int listType) {
        // Must be stored before setDesignationText runs, because that method reads it.
        viewMode = listType;
        setBackgroundView(workForceItem.selected ? 1 : 0);
        nameLabel.setText(workForceItem.displayName);
        // The numeric id is turned into a String before it is placed into the format resource.
        infoLabel.setText(String.format(getContext().getString(R.string.mgr_workforce_eng_format), String.valueOf(workForceItem.id)));
        workTypeLabel.setText(LocalizedLabels.instance.localizeAssignmentType(getContext(), workForceItem.projectType));
        setDaysLeftText(workForceItem);
        setDesignationText(workForceItem);
        setPercentageCompleteText(workForceItem);
        setManagerNameTextIfDelegate(workForceItem);
    }
}
