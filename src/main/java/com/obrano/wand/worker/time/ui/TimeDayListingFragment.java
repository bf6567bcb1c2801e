/*
 * Shows a day's time listing with a cost-allocation section, a grand-total percentage line and a
 * note/signature section, each inflated from a view stub after the activity is created. Subclasses
 * pass allocation rows to loadAllocations, which binds them to an adapter over the custom-field
 * list. The adapter then reports row changes through allocationCallback, which refreshes the total
 * text and the remove button and tells the listing listener about added or removed rows. The add
 * and remove buttons act on that same list and adapter, so loadAllocations must have succeeded
 * before either is pressed. Subclasses finish the note setup in onNoteInflated.
 */
package com.obrano.wand.worker.time.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.text.MessageFormat;
import java.util.List;

import app.engagement2.EngagementManager;

import app.labels.LocalizedLabels;

import app.time.adapters.AllocationAdapter;
import app.time.adapters.RowAdapter;

public abstract class TimeDayListingFragment extends TimeListingFragment {

    /**
     * Backing list for the adapter; the add button appends to it in place, and
     * notifyDataSetChanged makes the adapter show the new row.
     */
    private List<DailyCommonAllocationRequest> dailyRequests;
    /**
     * Null until the first successful loadAllocations and replaced on each later one;
     * updateTotalText and updateRemoveVisibility return early or hide the button while it is null.
     */
    private AllocationAdapter adapter;
    //views
    private DynamicLinearLayout customFieldList;
    private TextView removeButton;
    private TextView totalView;

    /**
     * Found in the allocation section and hidden there; package-visible so subclasses can change
     * it.
     */
    Button copyButton2;
    SignatureEditTextView signatureView;
    View divider;
    private View allocationSection;

    /**
     * Each ViewStub is replaced by its layout when inflated, so a second call would not find the
     * stubs; onActivityCreated calls this once.
     */
    private void setupAllocationSection() {
       // Without a view nothing is inflated and every section field stays null.
       if (getView() != null) {
            allocationSection = ((ViewStub) getView().findViewById(R.id.stub_cost_allocation)).inflate();
            TextView customFieldsLabel = allocationSection.findViewById(R.id.tv_custom_fields_label);
            customFieldsLabel.setText(LocalizedLabels.instance.getCustomFieldsCaps(getContext()));
            copyButton2 = allocationSection.findViewById(R.id.btn_time_week_copy);
            copyButton2.setVisibility(View.GONE);
            customFieldList = allocationSection.findViewById(R.id.dynamic_list_custom_field);
            customFieldList.setDividerHeight(0.5f);
            // The divider drawable is built from a color resource.
            customFieldList.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.color.grey));
            divider = allocationSection.findViewById(R.id.divider_below_allocation_copy_button);
            TextView addButton = allocationSection.findViewById(R.id.btn_add);
            removeButton = allocationSection.findViewById(R.id.btn_remove);
            // The section starts hidden; callers reveal it through setAllocationVisible.
            setAllocationVisible(false);
            addButton.setText(LocalizedLabels.instance.getAddAllocationLabel(getContext()));
            addButton.setOnClickListener(addListener);

            removeButton.setText(LocalizedLabels.instance.getRemoveAllocation(getContext()));
            removeButton.setOnClickListener(removeListener);

            //setup total view
            View grandTotalSection = ((ViewStub) getView().findViewById(R.id.stub_cost_alloc_grand_total)).inflate();
            TextView totalLabel = grandTotalSection.findViewById(R.id.txt_total_label);
            totalView = grandTotalSection.findViewById(R.id.txt_total_value);
            totalLabel.setText(LocalizedLabels.instance.getTotalPercentLabel(getContext()));
        }
    }

    private void setupNoteSection() {
        if (getView() != null) {
            View noteSection = ((ViewStub) getView().findViewById(R.id.stub_note)).inflate();
            TextView certifyLabel = noteSection.findViewById(R.id.tv_certify_text);
            certifyLabel.setText(LocalizedLabels.instance.getTimeCertifyMessage(noteSection.getContext()));
            signatureView = noteSection.findViewById(R.id.signature_text_view);
            onNoteInflated();
        }
    }

    /**
     * Parses the adapter's formatted total back to a double, reformats it with up to four decimals
     * and appends a percent sign.
     */
    private void updateTotalText() {
        if (adapter == null)
            return;

        double rawTotalValue = Double.parseDouble(adapter.getTotalFormatted());
        String totalString = TextUtils.formatUpTo4Decimals(rawTotalValue);
        totalView.setText(MessageFormat.format("{0}%", totalString));
    }

    /**
     * Example: with one row the button becomes INVISIBLE, which keeps its layout space, and edit
     * mode is turned off; with two or more rows it shows again.
     */
    private void updateRemoveVisibility() {
        if (adapter == null || adapter.getCount() <= 1) {
            if (adapter != null)
                adapter.disableEditable();
            removeButton.setVisibility(View.INVISIBLE);
        } else {
            removeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both notify helpers check for null because the listener may not be attached.
     */
    void notifyListenerPrimary() {
        if (listener != null)
            listener.refresh();
    }

    void notifyListenerSecondary() {
        if (listener != null)
            listener.onNoData();
    }

    protected abstract void onNoteInflated();

    //REGION Allocation related callbacks and listeners
    private final View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Pressing remove does not delete a row; it flips the adapter's edit mode on or off.
            adapter.setEditable(!adapter.isEditable());
        }
    };

    private final View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The new row comes from the DailyTimecardManager singleton and goes into the list the
            // adapter already holds.
            dailyRequests.add(DailyTimecardManager.getInstance().createDailyCommonAllocation());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Every row event updates the total; only add and remove also call onNoData, and only a full
     * data-set change rechecks remove visibility.
     */
    private final RowAdapter.RowEventListener allocationCallback = new RowAdapter.RowEventListener() {
        @Override
        public void onItemAdded() {
            notifyListenerSecondary();
            updateTotalText();
        }

        @Override
        public void onItemUpdated() {
            updateTotalText();
        }

        @Override
        public void onDataSetChanged() {
            updateTotalText();
            updateRemoveVisibility();
        }

        @Override
        public void onItemRemoved() {
            notifyListenerSecondary();
            updateTotalText();
        }
    };

    //END REGION
    @Override
    public void onActivityCreated(Bundle bundle) {
        // The sections are built after super because they look up stubs in the fragment's view.
        super.onActivityCreated(bundle);
        setupAllocationSection();
        setupNoteSection();
    }

    /**
     * Check for allocation data and update views.
     *
     * @return {@code true} if allocation available, {@code false} otherwise.
     */
    boolean loadAllocations(List<DailyCommonAllocationRequest> commonAllocations, String startDate, String endDate) {
        // A null or empty list returns false and keeps the previous list, adapter and views.
        if (commonAllocations != null && commonAllocations.size() > 0) {
            // The caller's list is kept by reference, so rows added by the add button appear in it
            // too.
            this.dailyRequests = commonAllocations;
            adapter = new AllocationAdapter(getActivity(), 8, dailyRequests, startDate, endDate, 0);
            customFieldList.setAdapter(adapter);
            // The listener is set after binding, and onDataSetChanged is then called directly to
            // bring the total and remove button in line with the new rows.
            adapter.setListener(allocationCallback);
            allocationCallback.onDataSetChanged();
            updateTotalText();
            return true;
        } else {
            return false;
        }
    }

    /**
     * GONE lets the hidden section take no layout space.
     */
    void setAllocationVisible(boolean visible) {
        allocationSection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a required or optional notes hint; nothing happens if the note section was never
     * inflated.
     */
    void setSignatureHint(boolean required) {
        if (signatureView != null)
            signatureView.setHint(required ? LocalizedLabels.instance.getNotesRequiredLabel(getContext()) :
                    LocalizedLabels.instance.getNotesOptionalLabel(getContext()));
    }

    /**
     * dynamicList and dividerBelowTotal come from TimeListingFragment; the header divider and the
     * divider below the total are hidden.
     */
    void setupListHeader() {
        dynamicList.setHeaderView(R.layout.worker_time_us_worker_list_header);
        dynamicList.getHeaderView().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.common_bg_rect_pale_grey));
        dynamicList.setDividerAtTheHeaderEndVisibility(false);
        dividerBelowTotal.setVisibility(View.GONE);
        TextView workedLabel = dynamicList.getHeaderView().findViewById(R.id.worker_time_txt_1);
        TextView daysOffLabel = dynamicList.getHeaderView().findViewById(R.id.worker_time_txt_2);
        workedLabel.setText(LocalizedLabels.instance.getWorkedLabel(getContext()));
        daysOffLabel.setText(LocalizedLabels.instance.getDaysOffLabel(getContext()));
        // The days-off column is hidden for period or daily engagements.
        daysOffLabel.setVisibility(EngagementManager.sharedInstance().isPeriodOrDailyType() ? View.GONE : View.VISIBLE);
    }
}
