/*
 * Shows a timecard allocation request as a list of editable rows (hour rows, multi-rate hour rows,
 * then custom fields), keeps a running total, and writes the edits back into the same request on
 * save. setData must run before the view is created, because onCreateView sets up the save button
 * from it and onActivityCreated filters rates, builds the rows and attaches the adapter.
 * countRows, calculateTotal and saveValues all find rows by position, so they depend on buildRows
 * keeping that order. Custom field values come back asynchronously from the host Listener, and
 * saving hands the edited request to the callback.
 */
package com.obrano.wand.worker.time.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.engagement2.EngagementManager;
import app.labels.LocalizedLabels;
import app.time.adapters.MultiRateAdapter;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;
import com.obrano.wand.worker.time.dto.RequestCustomFields;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateKeyValRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.time.models.MultiRateItem;
import app.time.models.CustomFieldItem;
import app.time.models.CustomKeyValueItem;

/**
 * The rows list is passed to the adapter, and the total and save logic read values back from that
 * same list by position.
 */
public class TimeMultiRateAllocFragment extends WorkerBaseFragment implements MultiRateAdapter.MultiRateListener {

    private RecyclerView recyclerView;
    private List<MultiRateItem> rows;
    private MultiRateAllocationRequest request;
    private TimeMultiRateAllocRow.AllocationCallback callback;
    private Listener listener;
    private String sourceId;

    /**
     * Created in createTotalRow, so updateTotal can only run after that call.
     */
    private TimeMultiRateKeyValRow totalRow;

    /**
     * Rounds to two decimals in the device locale, so a total of 7.5 shows as "7.50", or "7,50"
     * where a comma is the decimal mark.
     */
    private void updateTotal(){
        TextView totalValue = totalRow.findViewById(R.id.txt_total_value);
        float total = calculateTotal();
        totalValue.setText(String.format(Locale.getDefault(), "%.2f", total));
    }

    // Drops the multi rates whose type differs from the request's type
    private void removeOtherTypeRates(){
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException. Rates with a null rateText are kept.
        if(request != null && request.multiRates != null && !request.multiRates.isEmpty()){
            List<MultiRateAllocationResponse.MultiRate> toRemove = new ArrayList<>();
            for(MultiRateAllocationResponse.MultiRate multiRate : request.multiRates){
                if(multiRate.rateText != null && !multiRate.rateText.equalsIgnoreCase(request.type)){
                    toRemove.add(multiRate);
                }
            }
            request.multiRates.removeAll(toRemove);
        }
    }

    private void buildRows(){

        if(request == null){
            return;
        }

        rows = new ArrayList<>();

        // Plain cards and the labour type of a MULTI_RATES3 card get hour rows. Daily cards get
        // only the regular row.
        if(!isMultiRates() || isLabourMultiRate()){
            rows.add(new CustomKeyValueItem(getString(R.string.label_regular_hours), request.regularHour));
            if(!isDaily()){
                rows.add(new CustomKeyValueItem(getString(R.string.label_over_time_hours), request.overTimeHour));
                rows.add(new CustomKeyValueItem(getString(R.string.label_double_time_hours), request.doubleTimeHour));
            }
        }

        if(request.multiRates != null && !request.multiRates.isEmpty()){
            for(MultiRateAllocationResponse.MultiRate rate : request.multiRates){
                rows.add(new CustomKeyValueItem(rate.type, rate.mrHr));
            }
        }

        if(request.fields != null && !request.fields.isEmpty()){
            for(RequestCustomFields item : request.fields){
                // A blank value is shown as the client select placeholder, and saveValues turns
                // that placeholder back into a blank.
                String value = !TextUtils.isBlank(item.value) ? item.value :
                        LocalizedLabels.INSTANCE.getClientSelectLabel(getContext());
                rows.add(new CustomFieldItem(item.key, value, item.id));
            }
        }
    }

    private View createTotalRow(){
        totalRow = (TimeMultiRateKeyValRow) LayoutInflater.from(getActivity()).inflate(R.layout.worker_time_key_value_row, null, false);
        updateTotal();
        return totalRow;
    }

    private View createHeaderRow(){
        View headerRow = LayoutInflater.from(getActivity()).inflate(R.layout.worker_time_section_header_row, null, false);
        TextView textView = headerRow.findViewById(R.id.text);
        textView.setText(LocalizedLabels.INSTANCE.getCustomFieldsCaps(getContext()));
        return headerRow;
    }

    // Number of hour rows that precede the custom field rows
    private int countRows(){
        // Must agree with buildRows. Daily gives 1, a non-daily plain or labour card gives 3, and
        // another MULTI_RATES3 type gives 0. Then each rate adds one, so 3 hour rows plus 2 rates
        // give 5, and the custom fields start at index 5.
        int count = isDaily() ? 1 : (!isMultiRates() || isLabourMultiRate()) ? 3 : 0;
        if(request != null && request.multiRates != null && !request.multiRates.isEmpty()){
            count += request.multiRates.size();
        }
        return count;
    }

    private float calculateTotal(){
        float total = 0f;
        int count = countRows();
        for (int i = 0; i < count; i++){
            // With no rows (request was null) the total stays 0.
            if(rows != null){
                // The casts hold only while the first countRows() entries are CustomKeyValueItem rows.
                // Changing the row order in buildRows breaks this and saveValues.
                total += ((CustomKeyValueItem) rows.get(i)).getValue();
            }
        }
        return total;
    }

    private boolean isDaily(){
        return request != null && "Daily".equalsIgnoreCase(request.timeCardType);
    }

    private boolean isLabourMultiRate(){
        // The labour type comes from the DailyTimecardManager singleton, and it must match
        // request.type ignoring case.
        return request != null && request.type != null &&
                DailyTimecardManager.getInstance().getLaborType()
                        .equalsIgnoreCase(request.type) &&
                "MULTI_RATES3".equalsIgnoreCase(request.timeCardType);
    }

    private boolean isMultiRates(){
        return request != null && "MULTI_RATES3".equalsIgnoreCase(request.timeCardType);
    }

    public static TimeMultiRateAllocFragment newInstance() {
        return new TimeMultiRateAllocFragment();
    }

    private void setupDrawer(View view) {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        pageHeader.setTitle(labels.getAllocateHours(getContext()));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Button save = view.findViewById(R.id.save);
        save.setText(labels.getSaveLabel(getContext()));
        // The fragment is the click listener, and onClick sends the save button to saveValues.
        save.setOnClickListener(this);
        // With no request set, the button keeps the visibility it has in the layout.
        if(request != null){
            save.setVisibility(request.isEditable ? View.VISIBLE : View.GONE);
        }
    }

    private void saveValues(){
        if(request == null) {
            return;
        }

        // Daily cards have only the regular row, so they read only index 0.
        if(!isMultiRates() || isLabourMultiRate()){
            if(isDaily()){
                request.regularHour = ((CustomKeyValueItem)rows.get(0)).getValue();
            }else{
                request.regularHour = ((CustomKeyValueItem)rows.get(0)).getValue();
                request.overTimeHour = ((CustomKeyValueItem)rows.get(1)).getValue();
                request.doubleTimeHour = ((CustomKeyValueItem)rows.get(2)).getValue();
            }
        }

        // For the labour type both this block and the one above run: the same three hour values go
        // to the request and to every labour entry.
        if(isMultiRates() && isLabourMultiRate()){
            for(MultiRateAllocationRequest.MrLabour labour : request.labors){
                labour.regularHour = ((CustomKeyValueItem)rows.get(0)).getValue();
                labour.overTime = ((CustomKeyValueItem)rows.get(1)).getValue();
                labour.doubleTime = ((CustomKeyValueItem)rows.get(2)).getValue();
            }
        }

        if(request.multiRates != null && !request.multiRates.isEmpty()){
            // Same offset as the hour part of countRows. Rates are read back in list order, which
            // matches the order buildRows added them, because removeOtherTypeRates ran before
            // both.
            int index = isDaily() ? 1 : (!isMultiRates() || isLabourMultiRate()) ? 3 : 0;
            Iterator<MultiRateAllocationResponse.MultiRate> iterator = request.multiRates.iterator();
            while(iterator.hasNext()){
                iterator.next().mrHr = ((CustomKeyValueItem)rows.get(index)).getValue();
                index++;
            }
        }

        if(request.fields != null && !request.fields.isEmpty()){
            // Custom fields start just after every hour and rate row.
            int index = countRows();
            for(RequestCustomFields item : request.fields){
                CustomFieldItem fieldItem = ((CustomFieldItem)rows.get(index));
                String value = fieldItem.getValue();
                // The placeholder label is stored as a blank value
                if(LocalizedLabels.INSTANCE.getClientSelectLabel(getContext())
                        .equalsIgnoreCase(value)){
                    value = " ";
                }
                item.value = value;
                index++;
            }
        }
    }

    @Override
    public void onAddCustomKeyVal() {
        // Called by the adapter when an hour value changes, so the total row stays in step with
        // the rows.
        updateTotal();
    }

    @Override
    public void onCustomFieldChanged(String key, int position) {
        // Without a host listener the change is ignored.
        if(listener != null){
            UiUtils.hideKeyboard(getActivity(), getView());
            // The selected engagement from the shared EngagementManager decides which engagement
            // the field belongs to.
            listener.updateFieldValue(EngagementManager.sharedInstance().getSelectedEngagement().id,
                    key,
                    new DailyTimecardManager.StringResultCallback() {
                        @Override
                        public void onStringResult(String value) {
                            ((CustomFieldItem)rows.get(position)).setValue(value);
                            // The value is written into the row at position, and then the whole
                            // list is redrawn.
                            if(recyclerView.getAdapter() != null){
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }, sourceId);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Filtering must happen before buildRows, or the rate rows and the indices used in
        // saveValues would not line up.
        if(isMultiRates()){
            removeOtherTypeRates();
        }

        buildRows();

        // Without a request no adapter is set, and the list stays empty.
        if(request != null){
            // createTotalRow works out its first total from rows, so buildRows must come before
            // this call.
            recyclerView.setAdapter(new MultiRateAdapter(createHeaderRow(), createTotalRow(),
                    getActivity(), rows, this, request.isEditable, sourceId));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement Listener. If it does not, attaching fails with a
            // ClassCastException that carries the original message.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(e.toString()
                    + "must implement TimeMultiRateAllocFragmentListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.save) {
            // Values are saved before the screen is closed and before the callback runs, so the
            // callback gets the edited request.
            saveValues();
            requireActivity().onBackPressed();
            if(callback != null){
                callback.onAllocated(request);
            }
        }else{
            // Any other click goes to the base fragment.
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view returned is the one from the base class; the fragment's own layout is passed to
        // wrapWithDrawer.
        View content = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.worker_time_multi_rate_alloc_fragment,
                container, false);

        wrapWithDrawer(view);
        setupDrawer(view);

        return content;
    }

    /**
     * Stores the caller's request object itself, so saving writes into it. Must be called before
     * onCreateView, because setupDrawer and onActivityCreated read request.
     */
    public void setData(MultiRateAllocationRequest request, TimeMultiRateAllocRow.AllocationCallback callback, String sourceId){
        this.request = request;
        this.callback = callback;
        this.sourceId = sourceId;
    }

    /**
     * Implemented by the host activity. It resolves a new value for a custom field and passes it
     * back through the StringResultCallback.
     */
    public interface Listener {
        void updateFieldValue(String engagementId,
                              String fieldId,
                              DailyTimecardManager.StringResultCallback callback,
                              String sourceId);
    }
}
