/*
 * Builds one row per cost-code allocation held in the shared CustomFieldRepository and lets the
 * user set or clear each row's value by tapping it. Once the view exists, it renders from the
 * cached allocation response, or first fetches that response for the engagement and renders on
 * success, reporting progress to a parent LoadingListener. Tapping an empty value asks a
 * ValueRequestListener, found on the context or activity, for a value through a ValueCallback, and
 * tapping a filled one clears it. A position passed at creation makes taps read and write the
 * repository's level values at that position instead of the top-level list.
 */
package com.obrano.wand.worker.customfield.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;

import java.util.ArrayList;
import java.util.List;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import customfield.CustomFieldRepository;

public class WorkerAddCostCodesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fragment root that rows are appended to; null until onCreateView.
     */
    private LinearLayout container;
    /**
     * 1 picks the two-row layout with a hint for empty values; any other value uses the single-row
     * item with a cost-codes label.
     */
    private int layoutType;
    /**
     * Value views in row order; each view's tag is its index, which maps a tap back to its
     * allocation.
     */
    private List<TextView> valueViews;
    private ValueRequestListener valueRequestListener;
    private LoadingListener loadingListener;
    private ItemUpdateListener itemUpdateListener;
    /**
     * -1 means the factory passed no position; 0 or more switches taps to the repository's level
     * values at this index and triggers the item update callback after a fetch.
     */
    private int selectedPosition = -1;
    private int engagementId;
    /**
     * Decides whether value views are enabled and whether filled values show the done icon or
     * none.
     */
    private boolean valuesEditable;

    /**
     * Implemented by the host context or activity; it collects a value for the allocation and
     * hands it back through the callback.
     */
    public interface ValueRequestListener {
        void requestValue(String allocationId, int allocationIndex, ValueCallback callback);
    }

    public interface ValueCallback {
        void onValueEntered(String value);
    }

    /**
     * Implemented by the parent fragment to show progress around the network fetch.
     */
    public interface LoadingListener {
        void onLoadingStarted();

        void onLoadingFinished(boolean success);
    }

    /**
     * Taken from the parent fragment; it is told the selected position after a successful fetch.
     */
    public interface ItemUpdateListener {
        void onCostCodeUpdated(int position);
    }

    private void populateCostCodes() {
        // A cached response with data is reused without a network call; a missing response or
        // missing data leads to a fetch that renders on success.
        if (CustomFieldRepository.getShared().allocResponse == null || CustomFieldRepository.getShared().allocResponse.data == null) {
            fetchCostCodes();
            return;
        }
        renderCostCodes();
    }

    private void fetchCostCodes() {
        // When offline, finished(false) is reported without a matching started call, and nothing
        // is rendered.
        if (isNetworkAvailable()) {
            if (loadingListener != null) loadingListener.onLoadingStarted();
            // The engagement id is sent as a string, and the class name is passed as the last
            // argument.
            CustomFieldRepository.getShared().getAllocAll(getActivity().getApplication(), new ErrorMessages.ResultCallback2<Boolean>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    showError(error);
                    if (loadingListener != null) loadingListener.onLoadingFinished(false);
                }

                @Override
                public void onSuccess(Boolean result) {
                    // Order: loading is marked finished, then the parent hears about the selected
                    // position, then rows are rendered from the repository's response.
                    if (loadingListener != null) loadingListener.onLoadingFinished(true);
                    if (selectedPosition >= 0)
                        itemUpdateListener.onCostCodeUpdated(selectedPosition);
                    renderCostCodes();
                }
            }, String.valueOf(engagementId), getClass().getName());
        } else {
            if (loadingListener != null) loadingListener.onLoadingFinished(false);
        }
    }


    private void toggleCostCodeValue(final TextView valueView) {
        // The tag holds the row index set in renderCostCodes.
        int position = (int) valueView.getTag();
        CustomFieldRepository repository = CustomFieldRepository.getShared();
        final WCFAllocAll.Allocation allocation;
        // With a selected position, the allocation comes from the level values at that position;
        // otherwise it comes from the top-level list, using the same row index.
        if (selectedPosition >= 0) {
            allocation = repository.getAllocAllLEVEL_VALUES().get(selectedPosition).get(position);
        } else {
            allocation = repository.allocResponse.data.customFieldAllocations.get(position);
        }
        // A null or empty value asks for a value; any other value is cleared, so each tap toggles
        // between set and cleared.
        if (TextUtils.isEmpty(allocation.value)) {
            if (valueRequestListener != null) {
                // Nothing happens when onAttach found no ValueRequestListener.
                valueRequestListener.requestValue(allocation.id, position, new ValueCallback() {
                    @Override
                    public void onValueEntered(String value) {
                        // The view text, the allocation object and, with a selected position, the
                        // repository's stored value are all updated, and the icon turns to done.
                        valueView.setText(value);
                        allocation.value = value;
                        if (selectedPosition >= 0)
                            repository.updateAllocationValue(allocation.id, selectedPosition, value);
                        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done, 0);
                    }
                });
            }
        } else {
            // Clearing sets only the allocation object's value to null; the repository update call
            // is made only in the entry path above.
            allocation.value = null;
            // layout type 1 is the two-row layout
            if (layoutType == 1) {
                // Shows the same default hint that renderCostCodes uses for empty values.
                valueView.setText(LocalizedLabels.instance.getDefaultHint(getContext()));
            } else {
                valueView.setText("");
            }
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_value,
                    0);
        }

    }


    @Override
    public void onClick(View v) {
        // Only taps on the cost_code_value view are handled; each value view registers this
        // fragment as its listener.
        if (v.getId() == R.id.cost_code_value) {
            toggleCostCodeValue((TextView) v);
        }
    }

    /**
     * Always reads the top-level allocation list, even with a selected position; a missing or
     * empty list draws no rows.
     */
    private void renderCostCodes() {
        WCFAllocAll allocations = CustomFieldRepository.getShared().allocResponse;

        if (allocations != null && allocations.data != null && allocations.data.customFieldAllocations != null && allocations.data.customFieldAllocations.size() > 0) {
            // Reset so that list indexes and tags both start at zero for this render.
            if (valueViews == null) {
                valueViews = new ArrayList<>();
            } else {
                valueViews.clear();
            }
            FragmentActivity activity = getActivity();
            // Stops if the fragment is detached, for example when a fetch finishes after the
            // screen has closed; by this point the list has already been cleared.
            if (activity == null) return;
            LayoutInflater inflater = LayoutInflater.from(activity);
            int i = 0;
            for (WCFAllocAll.Allocation allocation : allocations.data.customFieldAllocations) {
                LinearLayout row;
                if (layoutType == 1) {
                    row = (LinearLayout) inflater.inflate(R.layout.worker_cost_code_in_two_row, container, false);
                } else {
                    row = (LinearLayout) inflater.inflate(R.layout.worker_cost_code_item, container, false);
                    TextView costLbl = row.findViewById(R.id.cost_code_lbl);
                    costLbl.setText(LocalizedLabels.instance.getCostCodes(getContext()));
                }
                TextView lableView = row.findViewById(R.id.cost_code_lable);
                lableView.setText(allocation.label);

                TextView valueView = row.findViewById(R.id.cost_code_value);
                // Tag i equals the allocation's index in the list, the key that
                // toggleCostCodeValue and setValuesEditable look up.
                valueView.setTag(i);
                valueView.setText(allocation.value);
                valueView.setEnabled(valuesEditable);

                // There are three icon states: empty shows the select icon (plus the hint in
                // layout 1), filled and editable shows done, and filled and read-only shows none.
                if (TextUtils.isEmpty(allocation.value)) {
                    valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_value, 0);
                    if (layoutType == 1) {
                        valueView.setText(LocalizedLabels.instance.getDefaultHint(getContext()));
                    }

                } else {
                    if (valuesEditable) {
                        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done, 0);
                    } else {
                        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                valueView.setOnClickListener(this);

                valueViews.add(valueView);
                container.addView(row);
                i++;
            }
        }

    }

    /**
     * Adds the position argument, which onCreate turns into selectedPosition; newInstance leaves
     * it out, so selectedPosition stays -1.
     */
    public static WorkerAddCostCodesFragment newInstanceWithPosition(int layoutType, int position, int engId, boolean isValuesEditable) {
        WorkerAddCostCodesFragment fragment = new WorkerAddCostCodesFragment();
        Bundle args = new Bundle();
        args.putInt("com.obrano.wand.WORKER_COST_CODES_LAYOUT_TYPE", layoutType);
        args.putInt("com.obrano.wand.WORKER_COST_CODES_VIEW_POSITION", position);
        args.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", engId);
        args.putBoolean("com.obrano.wand.WORKER_IS_COSTCODES_VAULES_EDITABLE", isValuesEditable);
        fragment.setArguments(args);
        return fragment;
    }


    public static WorkerAddCostCodesFragment newInstance(int layoutType, int engId, boolean isValuesEditable) {
        WorkerAddCostCodesFragment fragment = new WorkerAddCostCodesFragment();
        Bundle args = new Bundle();
        args.putInt("com.obrano.wand.WORKER_COST_CODES_LAYOUT_TYPE", layoutType);
        args.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", engId);
        args.putBoolean("com.obrano.wand.WORKER_IS_COSTCODES_VAULES_EDITABLE", isValuesEditable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the existing value views in place without rebuilding rows. Becoming editable gives
     * filled values the done icon and leaves empty ones as they are; becoming read-only removes
     * every icon, including the select icon on empty values. Whether a value is filled is checked
     * in the top-level list by the view's tag.
     */
    public void setValuesEditable(boolean isValuesEditable) {
        valuesEditable = isValuesEditable;
        if (valueViews != null && valueViews.size() > 0) {

            for (TextView textView : valueViews) {
                textView.setEnabled(valuesEditable);
                if (valuesEditable) {
                    int position = (int) textView.getTag();
                    if (!TextUtils.isEmpty(CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations.get(position).value)) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done, 0);
                    }

                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The value listener is taken from the context first, then from the activity; the loading
        // and update listeners come only from the parent fragment. Any listener not found stays
        // null.
        super.onAttach(context);
        try {
            if (context instanceof ValueRequestListener) {
                valueRequestListener = (ValueRequestListener) context;
            } else if (getActivity() instanceof ValueRequestListener) {
                valueRequestListener = (ValueRequestListener) getActivity();
            }
            if (getParentFragment() instanceof LoadingListener) {
                loadingListener = (LoadingListener) getParentFragment();
            }
            if (getParentFragment() instanceof ItemUpdateListener) {
                itemUpdateListener = (ItemUpdateListener) getParentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getInt returns 0 for a missing key, so layoutType and engagementId default to 0 and
            // valuesEditable to false; with no arguments at all, the exception is printed and
            // every field keeps its default.
            layoutType = getArguments().getInt("com.obrano.wand.WORKER_COST_CODES_LAYOUT_TYPE");
            engagementId = getArguments().getInt("com.obrano.wand.WORKER_ENGAGEMENT_ID");
            valuesEditable = getArguments().getBoolean("com.obrano.wand.WORKER_IS_COSTCODES_VAULES_EDITABLE");
            // Checked by key so that a missing position leaves -1 instead of 0, which would select
            // the first level.
            if (getArguments().containsKey("com.obrano.wand.WORKER_COST_CODES_VIEW_POSITION")) {
                selectedPosition = getArguments().getInt("com.obrano.wand.WORKER_COST_CODES_VIEW_POSITION");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.worker_cost_codes_fragment, container,
                false);
        // The inflated root must be a LinearLayout, because it becomes the container for the rows.
        this.container = (LinearLayout) rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are built only here, once the container exists.
        populateCostCodes();
    }
}
