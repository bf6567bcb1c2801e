/*
 * Lets the user fill in the custom fields of a piece-rate allocation request, one row per field.
 * setRequestData must supply the request before onActivityCreated, and the host activity must
 * implement TimePieceRateListener, or onAttach throws. Tapping an empty row asks the host for a
 * value through a callback; tapping a filled row clears it. Tapping done sends the edited request
 * to the result fragment as an OK activity result and then tells the host the screen is finished.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;
import com.obrano.wand.worker.time.dto.RequestCustomFields;

import app.labels.LocalizedLabels;

import app.engagement2.EngagementManager;

public class TimePieceRateCustomFieldFragment extends WorkerBaseFragment {

    public static final String TAG = "TimePieceRateCustomFieldFragment";

    private LinearLayout customFieldsLayout;
    private TimePieceRateListener listener;
    private PieceRateAllocationRequest allocationRequest;
    /**
     * When set, receives the edited request through onActivityResult; when null, done only
     * notifies the host.
     */
    private Fragment resultFragment;
    /**
     * Passed through unchanged to the host's requestFieldValue call.
     */
    private String periodKey;
    private Button doneButton;

    public static TimePieceRateCustomFieldFragment newInstance() {
        return new TimePieceRateCustomFieldFragment();
    }

    private void setupDrawer(View parent) {
        pageHeader.setTitle(LocalizedLabels.instance.getCustomFieldLabel(getContext()));
        pageHeader.setLeftImage(R.drawable.icn_select_done);
        customFieldsLayout = parent.findViewById(R.id.custom_field_linear_layout);
        doneButton = parent.findViewById(R.id.done);
        doneButton.setText(LocalizedLabels.instance.getDoneLabel(getContext()));
        doneButton.setOnClickListener(this);
    }

    /**
     * Inflates one two-row item per field, in list order. Each row's tag counter matches the
     * field's index, so the third field's value view gets tag 2. An empty value is shown in hint
     * colour with the select icon and the text "<select label> <key>". A filled value is shown in
     * normal colour with the done icon.
     */
    private void populateCustomFields() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int tag = 0;
        for (RequestCustomFields entry : allocationRequest.fields) {
            LinearLayout customFieldsItemView = (LinearLayout)inflater
                    .inflate(R.layout.worker_cost_code_in_two_row, customFieldsLayout, false);

            TextView labelView = customFieldsItemView.findViewById(R.id.cost_code_lable);
            labelView.setText(entry.key);

            // The tag holds the field's position in the request
            TextView editableCostCode = customFieldsItemView.findViewById(R.id.cost_code_value);
            editableCostCode.setTag(tag);
            editableCostCode.setText(entry.value);

            if (TextUtils.isEmpty(entry.value)) {
                editableCostCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_value, 0);
                editableCostCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.e_txt_hint_color));

                editableCostCode.setText(LocalizedLabels.instance.getClientSelectLabel(getContext()) + " "
                        + entry.key);
            } else {
                editableCostCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.e_txt_color));
                editableCostCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done, 0);
            }

            editableCostCode.setOnClickListener(this);
            customFieldsLayout.addView(customFieldsItemView);
            tag++;
        }
    }

    /**
     * Uses the row's tag to find its field in allocationRequest.fields. An empty field asks the
     * host for a value for the selected engagement; the callback stores the value, restyles the
     * row as filled and shows the done button. A filled field is cleared to null and restyled as
     * empty, without hiding the done button.
     */
    private void toggleFieldValue(TextView selectTextView) {
        int position = (int)(selectTextView.getTag());
        final RequestCustomFields field = allocationRequest.fields.get(position);
        if (TextUtils.isEmpty(field.value)) {
            if (listener != null) {
                listener.requestFieldValue(EngagementManager.sharedInstance().getSelectedEngagement().id, field.id,
                        new DailyTimecardManager.StringResultCallback() {
                    @Override
                    public void onStringResult(String value) {

                        selectTextView.setText(value);
                        selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.e_txt_color));
                        field.value = value;
                        selectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done,
                                0);
                        doneButton.setVisibility(View.VISIBLE);
                    }
                }, periodKey);
            }
        } else {
            field.value = null;
            selectTextView.setText(LocalizedLabels.instance.getClientSelectLabel(getContext()) + " " + field.key);
            selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.e_txt_hint_color));
            selectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_value, 0);
        }
    }


    public void setRequestData(PieceRateAllocationRequest allocationRequest, String periodKey) {
        this.allocationRequest = allocationRequest;
        this.periodKey = periodKey;
    }

    public void setResultFragment(Fragment targetFragment) {
        this.resultFragment = targetFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without request data no rows are built, and any tap on done sends a null request.
        if (allocationRequest != null)
            populateCustomFields();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any cast failure is rethrown as a ClassCastException whose message adds the required
            // listener name.
            listener = (TimePieceRateListener)context;
        } catch (Exception ex) {
            throw new ClassCastException(ex.toString()
                    + "must implement TimePieceRateCustomFieldFragmentListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every value row uses the same view id, so this branch also serves as the handler for all
        // rows; the tag set in populateCustomFields tells them apart.
        if (id == R.id.cost_code_value) {
            toggleFieldValue((TextView)v);
        } else if (id == R.id.done) {
            if (resultFragment != null)
                resultFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                        new Intent().putExtra("com.obrano.wand.WORKER_PIECE_RATE_ALLOC",
                                allocationRequest));

            if (listener != null)
                listener.onFinished();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is handed to wrapWithDrawer and configured by setupDrawer, while the
        // view returned is the one produced by the base class.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.worker_time_piece_rate_custom_field_fragment, container, false);
        wrapWithDrawer(view);
        setupDrawer(view);
        return parent;
    }

    /**
     * Must be implemented by the hosting activity. requestFieldValue has to deliver its chosen
     * value through the given callback so that the row and the request are updated.
     */
    public interface TimePieceRateListener {
        void onFinished();
        void requestFieldValue(String engId, String fieldId, DailyTimecardManager.StringResultCallback resultCallback,
                               String periodKey);
    }
}
