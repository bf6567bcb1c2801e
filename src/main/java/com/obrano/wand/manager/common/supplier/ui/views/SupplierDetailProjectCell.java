/*
 * Shows a project's name, its manager's name and its duration in three labels that are found after
 * inflation. setModel writes each label only when its value is non-empty.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class SupplierDetailProjectCell extends LinearLayout {

    private TextView projectNameView;
    private TextView managerNameView;
    private TextView durationView;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierDetailProjectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must have run before setModel, which writes to the views directly.
        projectNameView = findViewById(R.id.project_name);
        managerNameView = findViewById(R.id.manager_name);
        durationView = findViewById(R.id.project_duration);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(String projectName, String managerName, String duration) {
        // A null or empty value skips its label and leaves the earlier text or the layout default
        // in place; for example, ("Site A", "", "3 months") updates only the first and third
        // labels.
        if (!TextUtils.isEmpty(projectName)) {
            projectNameView.setText(projectName);
        }
        if (!TextUtils.isEmpty(managerName)) {
            managerNameView.setText(managerName);
        }
        if (!TextUtils.isEmpty(duration)) {
            durationView.setText(duration);
        }
    }
}
