/*
 * Shows and edits one day of a multi-rate timecard inside a pager, reading and writing the day
 * through the pager data at a given position. After setPagerData, onActivityCreated deep-copies
 * the day into saveTime and uses the pager title as the rate mode. MULTI_RATES1 and MULTI_RATES2
 * show a span list, MULTI_RATES3 shows an allocation list, and MULTI_RATES2 also shows
 * custom-field allocations. Adapters, listeners and the type picker write into saveTime and call
 * markChanged, which flags the day as updated. refreshData copies saveTime, reshapes its
 * allocations and flags for the mode, and hands the copy to the pager data, while submitTime saves
 * a default schedule through the timecard manager. The hosting activity must implement both the
 * type-picker and the allocation-listener interfaces.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse.MultiRate;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.adapters.TimeHourlyDetailPagerAdapter;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow;

import app.time.adapters.AllocationAdapter;
import app.time.adapters.LaborLunchAdapter2;
import app.time.adapters.MultiRateAllocationAdapter;
import app.time.adapters.RowAdapter;
import app.engagement2.EngagementManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.schedule2.DeepCopier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeMultiRateDetailFragment extends TimeDetailFragment implements TimeMultiRateAllocRow.AllocationListener {
    /**
     * Request code handed to the host's type picker in addLunchClick and matched again in
     * onActivityResult; a result with any other code is ignored here.
     */
    private static final int REQUEST_TYPE_PICKER = 111;
    /**
     * Value compared with the stored worker flow type in hoursCallbacks; only an exact match
     * returns true.
     */
    private static final int FLOW_TYPE_V2 = 1112;
    /**
     * Set once applyMultiRateAllocations has expanded the allocations. Later calls of
     * refreshCustomFields then leave the expanded rows alone for the rest of this fragment
     * instance's life.
     */
    private boolean allocsFilled = false;

    /**
     * Must be implemented by the hosting activity: onAttach casts the context to it, and an
     * activity that does not implement it fails there with a ClassCastException. The fragment
     * passes itself as src so the result can come back through onActivityResult.
     */
    public interface TypePickerHost {
        void showTypePicker(Fragment src, int reqCode, String mode, List<String> existingTypes);
    }

    private Button addCustomFieldButton;
    private View overlayTop;
    private View overlayBottom;
    private Button defaultScheduleButton;
    private DynamicLinearLayout detailsLayout;
    private ImageButton addLunchButton;
    private LinearLayout lunchLayout;
    private LinearLayout didNotWorkLayout;
    private ToggleButton noLunchToggle;
    private TextView firstMealBreakText;
    private TextView secondMealBreakText;
    private ImageButton removeLunchButton;
    private ViewGroup costAllocationSection;
    private Button weekCopyButton;
    private DynamicLinearLayout customFieldsList;
    private TextView addButton;
    private TextView removeButton;
    private ViewGroup holidayRow;
    private TextView holidayValue;
    private View holidayDivider;
    private TextView totalValue;
    private View noteContainer;
    private SignatureEditTextView noteView;
    private ToggleButton didNotWorkToggle;
    private LinearLayout totalHoursLayout;

    /**
     * Comes from the pager title and selects the layout. MULTI_RATES1 and MULTI_RATES2 show a span
     * list, MULTI_RATES3 shows an allocation list, and only MULTI_RATES2 shows the custom-field
     * allocations. It stays null until onActivityCreated finds pager data.
     */
    private String rateMode;
    /**
     * Becomes true on any note edit; refreshData then appends the submitted marker to non-empty
     * note text.
     */
    private boolean noteSubmitted;
    /**
     * Captured from the day item at creation and passed unchanged to every pagerData.saveTime
     * call, so later saves never change it.
     */
    private boolean dataExists;
    /**
     * Working copy of the day, deep-copied from the pager data. UI adapters and listeners write
     * into it, and refreshData copies it again before reshaping the copy for saving.
     */
    private FinishSaveTime<Object> saveTime;
    private TimeHourlyDetailPagerAdapter.HourlyDetailData pagerData;
    /**
     * Built only in MULTI_RATES1 and MULTI_RATES2 and null in MULTI_RATES3; several methods use
     * its null state as a mode check.
     */
    private LaborLunchAdapter2 hoursAdapter;
    /**
     * Built only in MULTI_RATES3, so this fragment never sets both it and hoursAdapter.
     */
    private MultiRateAllocationAdapter multiRateAdapter;
    /**
     * Exists only after refreshCustomFields has run in MULTI_RATES2 with non-null allocations;
     * addCustomFieldClick does nothing while it is null.
     */
    private AllocationAdapter customFieldAdapter;
    private TypePickerHost host;
    /**
     * Taken from the same context as host. It receives allocation requests both from rows and from
     * addCustomFieldClick.
     */
    private TimeMultiRateAllocRow.AllocationListener rowCallback;

    /**
     * Builds the record sent back to the pager data from a deep copy of saveTime, so the
     * normalizing below never alters what is on screen. The steps run in a fixed order. The
     * deleteTime reset for updated days comes before the rules that set it again for empty spans
     * or allocations. clearTimeData runs after all reshaping, so a did-not-work day is sent with
     * no spans, allocations, shifts or piece types.
     */
    @Override
    public void refreshData() {
        FinishSaveTime<Object> copied = DeepCopier.copy(saveTime);

        if (copied.allocs != null && !copied.allocs.isEmpty()) {
            for (Object allocationRequest : copied.allocs) {
                // In MULTI_RATES2, an allocation without custom fields gets the manager's default
                // request fields, so each allocation is sent with a field list.
                if (rateMode.equals("MULTI_RATES2")) {
                    MultiRateAllocationRequest mrAllocationRequest = (MultiRateAllocationRequest) allocationRequest;
                    if (mrAllocationRequest != null && mrAllocationRequest.fields == null) {
                        mrAllocationRequest.fields = DailyTimecardManager.getInstance().getRequestCustomFields();
                    }
                }
            }
        }

        String noteText = this.noteView.getData();
        // The localized submitted marker is appended after a space, and only to non-empty text
        // that was edited or shown with the signature. setupNote strips the same marker on load,
        // so text and marker round-trip. Empty text is sent as is.
        if (!noteText.isEmpty() && (this.noteSubmitted || this.noteView.getSignatureVisibility() == View.VISIBLE)) {
            copied.note = noteText + " " + getString(R.string.label_note_submitted_msg_small);
        } else {
            copied.note = noteText;
        }

        // Outside MULTI_RATES3 the flag is derived from the spans rather than the toggle: it is
        // true unless some span has track Lunch and has isLunchTaken set.
        if (!this.rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            copied.noLunchBreak = !hasLunchTaken(copied);
        }

        // An edited day is not sent as a delete at this point; the later span and allocation
        // checks can still set deleteTime back to true.
        if (copied.dayItem.isUpdated) {
            copied.deleteTime = false;
        }

        if (!rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            // In MULTI_RATES1 and MULTI_RATES2, a day with a null or empty span list is sent as a
            // delete.
            if (copied.span == null || (copied.span != null && copied.span.size() <= 0)) {
                copied.deleteTime = true;
            }

            // When allocations exist, each allocation's rows are folded back into single-bucket
            // rows named by their base type.
            if (copied.allocs != null && copied.allocs.size() > 0) {
                mergeMultiRates(copied);
            } else {
                splitMultiRates(copied);
            }
        }

        trimFieldValues(copied);

        // MULTI_RATES3 keeps labors only on the labor-type allocation and collapses each
        // allocation's rates into one row before the empty check below.
        if (rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            clearLaborsForOtherTypes(copied);
            consolidateMultiRates(copied);
        }

        if ((copied.allocs == null || (copied.allocs != null && copied.allocs.size() <= 0))
                && rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            copied.deleteTime = true;
        }

        // submitted is set by the did-not-work toggle; when it is true, the day's time data is
        // wiped and deleteTime is forced to false.
        if (submitted) {
            clearTimeData(copied);
        }

        clearMealBreaks(copied);

        saveTime(copied);
    }

    /**
     * Must be called before onActivityCreated. Without pager data the fragment only logs a
     * warning, its root view stays invisible and saveTime stays null. position picks the day
     * inside the pager data.
     */
    public void setPagerData(TimeHourlyDetailPagerAdapter.HourlyDetailData pagerData, int position) {
        this.pagerData = pagerData;
        this.position = position;
    }

    /**
     * Forwards a row's request to the activity's listener, stamping isEditable from the current
     * day. The timeDate passed in is replaced with this fragment's saveTime.timeDate. Nothing is
     * forwarded when the activity supplied no listener.
     */
    @Override
    public void requestAllocation(MultiRateAllocationRequest allocationRequest, TimeMultiRateAllocRow.AllocationCallback callback, String timeDate) {
        if (rowCallback != null) {
            allocationRequest.isEditable = saveTime.dayItem.isEditable;
            rowCallback.requestAllocation(allocationRequest, callback, saveTime != null ? saveTime.timeDate : null);
        }
    }

    /**
     * Loads the day and draws it. setupViews runs before refreshViews, so overlays and footer
     * buttons have their listeners before the editable state decides their visibility. The
     * container is notified of the holiday flag and status message whenever a day item is loaded.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (pagerData == null) {
            Logger.warn(getClass().getName(),
                    getClass().getName() + " must set " + getClass().getName() + " before setting the fragment");
        } else {
            rateMode = pagerData.getTitle();
            // The deep copy keeps edits local to this fragment until refreshData or submitTime
            // pushes them out.
            saveTime = DeepCopier.copy(pagerData.getTime(position));
            dataExists = saveTime.dayItem.isDataExists;
            setupViews();
            refreshViews();
            setupDidNotWorkState();
        }

        if (saveTime != null && saveTime.dayItem != null) notifyContainer(saveTime.dayItem.isHoliday, saveTime.statusMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the type chosen in the picker opened by addLunchClick. Outside MULTI_RATES3 the
        // chosen string becomes a new span for the day; in MULTI_RATES3 it becomes the type of a
        // new allocation for the engagement. The listener is told before the adapter redraws, so
        // the day is marked changed first.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_TYPE_PICKER) {
                if (saveTime != null && hoursAdapter != null && !rateMode.equalsIgnoreCase("MULTI_RATES3")) {
                    saveTime.span.add(
                            DailyTimecardManager.getTimeSpan(saveTime.timeDate, data.getExtras().getString("com.obrano.wand.WORKER_ROW_VALUE")));
                    hoursChangeListener.onItemUpdated();
                    hoursAdapter.notifyDataSetChanged();
                } else {
                    if (saveTime != null && multiRateAdapter != null) {
                        MultiRateAllocationRequest allocationRequest = DailyTimecardManager.getInstance()
                                .createMultiRateAllocation(pagerData.getHeader(), this.rateMode);
                        allocationRequest.type = data.getExtras().getString("com.obrano.wand.WORKER_ROW_VALUE");
                        saveTime.allocs.add(allocationRequest);
                        multiRateChangeListener.onItemUpdated();
                        multiRateAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts fail with ClassCastException unless the activity implements TypePickerHost
        // and AllocationListener.
        host = (TypePickerHost) context;
        rowCallback = (TimeMultiRateAllocRow.AllocationListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.worker_time_multi_rate_detail_fragment, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the MULTI_RATES3 visibility on each resume, because refreshCustomFields and
        // refreshHoursHeader can show the cost-allocation section and the add button again. Before
        // onActivityCreated sets rateMode, this does nothing.
        updateMultiRateLayout();
    }


    /**
     * Shows or removes the did-not-work row; setupDidNotWorkState decides which, based on the
     * selected engagement.
     */
    void setDidNotWorkVisible(boolean visible) {
        this.didNotWorkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    private void bindViews(View rootView) {
        // Kept invisible until refreshViews runs, so a fragment that never receives pager data
        // stays blank.
        rootView.setVisibility(View.INVISIBLE);
        overlayTop = rootView.findViewById(R.id.view_overlay_1);
        overlayBottom = rootView.findViewById(R.id.view_overlay_2);
        defaultScheduleButton = rootView.findViewById(R.id.btn_default_schedule);

        detailsLayout = rootView.findViewById(R.id.details_dynamic_layout);
        // The header must be set before bindHeaderLabels looks it up; MULTI_RATES3 later removes
        // it in setupMultiRateList.
        detailsLayout.setHeaderView(R.layout.worker_time_hourly_spanlist_header);
        detailsLayout.setDividerAtTheHeaderEndVisibility(false);
        detailsLayout.setDividerHeight(0.5f);
        detailsLayout.setDividerDrawable(ContextCompat.getDrawable(requireActivity(), R.color.grey));

        addLunchButton = rootView.findViewById(R.id.btn_add_labour_lunch);
        addLunchButton.setOnClickListener(addLunchClick);
        removeLunchButton = rootView.findViewById(R.id.btn_remove_labour_lunch);
        removeLunchButton.setOnClickListener(removeLunchClick);

        costAllocationSection = rootView.findViewById(R.id.cost_allocation_section);
        weekCopyButton = costAllocationSection.findViewById(R.id.btn_time_week_copy);
        customFieldsList = costAllocationSection.findViewById(R.id.dynamic_list_custom_field);

        customFieldsList.setDividerAtTheHeaderEndVisibility(false);
        customFieldsList.setDividerHeight(0.5f);
        customFieldsList.setDividerDrawable(ContextCompat.getDrawable(requireActivity(), R.color.grey));

        addButton = costAllocationSection.findViewById(R.id.btn_add);
        removeButton = costAllocationSection.findViewById(R.id.btn_remove);
        addCustomFieldButton = rootView.findViewById(R.id.add_custom_fields_btn);
        addCustomFieldButton.setOnClickListener(addCustomFieldClick);

        holidayDivider = rootView.findViewById(R.id.holiday_divider);
        holidayRow = rootView.findViewById(R.id.lyt_holiday_row_parent);
        holidayValue = rootView.findViewById(R.id.txt_holiday_row_value1);
        totalValue = rootView.findViewById(R.id.txt_total_value);
        // The note stub is inflated here once per created view; a ViewStub can only be inflated
        // once, because it removes itself from its parent.
        noteContainer = ((ViewStub) rootView.findViewById(R.id.stub_note)).inflate();
        noteView = noteContainer.findViewById(R.id.signature_text_view);

        didNotWorkLayout = rootView.findViewById(R.id.layout_did_not_work_this_day);
        didNotWorkToggle = rootView.findViewById(R.id.toggle_did_not_work_day);
        totalHoursLayout = rootView.findViewById(R.id.total_hours_layout);
        lunchLayout = rootView.findViewById(R.id.worker_lunch_layout);
        noLunchToggle = lunchLayout.findViewById(R.id.toggle_lunch);
        // The listener is attached before setupLunchToggle sets the checked state. It ignores that
        // programmatic change because it only reacts when the button is pressed.
        noLunchToggle.setOnCheckedChangeListener(createLunchCheckListener());
        firstMealBreakText = lunchLayout.findViewById(R.id.first_meal_break_choice_text_view);
        secondMealBreakText = lunchLayout.findViewById(R.id.second_meal_break_choice_text_view);
        bindHeaderLabels();
    }

    private void setupViews() {
        setupOverlays();
        setupDefaultSchedule();
        setupFooterLabels();
    }

    private void setupFooterLabels() {
        weekCopyButton.setVisibility(View.GONE);
        customFieldsList.setDividerAtTheEndVisibility(true);

        // The footer add button shares the click handler of the top allocate-hours button, so both
        // create a new allocation the same way.
        addButton.setOnClickListener(addCustomFieldClick);
        addButton.setText(LocalizedLabels.instance.getAddAllocationLabel(requireContext()));

        removeButton.setOnClickListener(removeCustomFieldClick);
        removeButton.setText(LocalizedLabels.instance.getRemoveAllocation(requireContext()));
    }

    /**
     * Starts the asynchronous check that decides whether the default-schedule button is shown,
     * then wires the button to submitTime. It runs from setupViews and again from
     * refreshEditableState for editable days, so an editable day runs the check twice on load.
     */
    private void setupDefaultSchedule() {
        loadDefaultSchedule();
        defaultScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTime();
            }
        });
    }

    private void setupOverlays() {
        // Returning true consumes every touch, so views under the overlay receive none; only the
        // finger-up action counts as a click. The overlays start hidden, and refreshEditableState
        // shows them for read-only days.
        overlayTop.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent ev) {
                if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        overlayTop.setVisibility(View.GONE);

        overlayBottom.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent ev) {
                if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        overlayBottom.setVisibility(View.GONE);
    }

    private void refreshViews() {
        // Order matters here. The editable state is set before the lists are built, and
        // refreshCustomFields runs after setupHoursList because refreshHoursHeader may already
        // have emptied or extended the allocations.
        if (getView() != null) getView().setVisibility(View.VISIBLE);
        refreshEditableState();
        updateHolidayRow();
        setupHoursList();
        setupMultiRateList();
        refreshCustomFields();
        setupNote();
    }

    private void refreshEditableState() {
        // Read-only MULTI_RATES3 days cover only the bottom area with an overlay and disable the
        // lunch controls one by one; other modes cover both areas.
        if (saveTime.dayItem.isEditable) {
            overlayTop.setVisibility(View.GONE);
            overlayBottom.setVisibility(View.GONE);
            addButton.setEnabled(true);
            removeButton.setEnabled(true);
            setupDefaultSchedule();
        } else {
            this.defaultScheduleButton.setVisibility(View.GONE);
            if (rateMode.equalsIgnoreCase("MULTI_RATES3")) {
                overlayBottom.setVisibility(View.VISIBLE);
                addLunchButton.setEnabled(false);
                removeLunchButton.setEnabled(false);
                noLunchToggle.setEnabled(false);
            } else {
                overlayTop.setVisibility(View.VISIBLE);
                overlayBottom.setVisibility(View.VISIBLE);
            }
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
        }
    }

    private void updateHolidayRow() {
        // The row is hidden unless a day item exists and is marked as a holiday. The hours are
        // shown from Double.toString with trailing zeros stripped.
        if (saveTime == null || saveTime.dayItem == null || !saveTime.dayItem.isHoliday) {
            holidayRow.setVisibility(View.GONE);
        } else {
            holidayRow.setVisibility(View.VISIBLE);
            holidayValue.setText(TextUtils.stripTrailingZeros(Double.toString(this.saveTime.dayItem.holidayHours)));
        }
    }

    private void setupHoursList() {
        // A new span adapter is made on each refresh. The change listener is attached last, after
        // the header and totals have been computed directly.
        if (rateMode.equalsIgnoreCase("MULTI_RATES1") || rateMode.equalsIgnoreCase("MULTI_RATES2")) {
            hoursAdapter = new LaborLunchAdapter2(requireActivity(), hoursCallbacks, false);
            detailsLayout.setAdapter(hoursAdapter);
            refreshHoursHeader();
            refreshTotals();
            hoursAdapter.setChangeListener(hoursChangeListener);
        }
    }

    private void refreshHoursHeader() {
        // When spans exist, a holiday day gets a fully opaque white, enabled default-schedule
        // button.
        if (hoursAdapter != null && hoursAdapter.getCount() > 0) {
            this.detailsLayout.setHeaderViewVisibility(true);
            this.removeLunchButton.setVisibility(View.VISIBLE);
            if (saveTime.dayItem != null && saveTime.dayItem.isHoliday) {
                this.defaultScheduleButton.setTextColor(0xFFFFFFFF);
                this.defaultScheduleButton.setEnabled(true);
                // ensureAllocation sits last in the condition, so an allocation is only added on a
                // MULTI_RATES2 holiday with no custom-field adapter yet and an empty, non-null
                // allocation list.
                if (customFieldAdapter == null &&
                        (saveTime.allocs != null && saveTime.allocs.isEmpty()) &&
                        ensureAllocation()) {
                    refreshCustomFields();
                }
            }
            if(rateMode.equals("MULTI_RATES2")){
                refreshCustomFields();
            }
            this.holidayDivider.setVisibility(View.GONE);
        } else {
            // With no spans, the day drops all its allocations: allocs becomes an empty list and
            // the section is redrawn from it.
            this.detailsLayout.setHeaderViewVisibility(false);
            this.removeLunchButton.setVisibility(View.INVISIBLE);
            this.holidayDivider.setVisibility(View.GONE);
            if (this.saveTime != null && this.saveTime.dayItem != null && this.saveTime.dayItem.isHoliday) {
                // 0x4d is an alpha of 77 out of 255, about 30 percent, which dims the button while
                // it is disabled on a holiday with no spans.
                this.defaultScheduleButton.setTextColor(0x4dFFFFFF);
                this.defaultScheduleButton.setEnabled(false);
                this.holidayDivider.setVisibility(View.VISIBLE);
            }
            if (costAllocationSection != null) {
                if (saveTime != null) {
                    saveTime.allocs = new ArrayList<>(0);
                    refreshCustomFields();
                }
                // These run after refreshCustomFields, which in MULTI_RATES2 shows the add button
                // for an empty list. Hiding here overrides that, so an empty span list offers no
                // allocation.
                addCustomFieldButton.setVisibility(View.GONE);
                costAllocationSection.setVisibility(View.GONE);
            }
            if (hoursAdapter != null) {
                hoursAdapter.clearShowDetails();
            }
        }
    }

    private void refreshCustomFields() {
        // There are three cases. Null allocations hide both controls. MULTI_RATES2 shows the
        // section when at least one allocation exists and the add button otherwise. Every other
        // mode hides both.
        if (saveTime.allocs == null) {
            costAllocationSection.setVisibility(View.GONE);
            addCustomFieldButton.setVisibility(View.GONE);
        } else if (rateMode.equals("MULTI_RATES2")) {
            if (saveTime.allocs.size() > 0) {
                addCustomFieldButton.setVisibility(View.GONE);
                costAllocationSection.setVisibility(View.VISIBLE);
            } else {
                addCustomFieldButton.setVisibility(View.VISIBLE);
                costAllocationSection.setVisibility(View.GONE);
            }
            if (!saveTime.allocs.isEmpty()) {
                // Expands stored rows onto the engagement's rate templates before the adapter
                // reads them; applyMultiRateAllocations does this only once per fragment.
                applyMultiRateAllocations(saveTime.allocs);
            }

            // A fresh adapter is bound on every call with saveTime.allocs, the same list that
            // addCustomFieldClick appends to before calling notifyDataSetChanged.
            customFieldAdapter = new AllocationAdapter(requireActivity(), 11, saveTime.allocs, pagerData.getFooter(), saveTime.timeDate, saveTime.entryCount);
            customFieldAdapter.setAllocListener(this);
            customFieldsList.setAdapter(customFieldAdapter);
            updateCustomFieldsVisibility();
            customFieldAdapter.setListener(customFieldChangeListener);
        } else {
            addCustomFieldButton.setVisibility(View.GONE);
            costAllocationSection.setVisibility(View.GONE);
        }
    }

    private void refreshTotals() {
        if (hoursAdapter != null && totalValue != null) {
            // A rejected day always shows zero. Otherwise the adapter's total text is parsed and
            // rounded, using saveTime.entryCount as the place count.
            if (saveTime.dayItem.detailStatus.equals("Rejected")) {
                totalValue.setText(TextUtils.formatUpTo4Decimals(0.0));
            } else {
                totalValue.setText(TextUtils.roundToPlaces(Double.parseDouble(hoursAdapter.computeTotalHours()), saveTime.entryCount));
            }
        }
    }

    /**
     * Adds one new engagement allocation, only in MULTI_RATES2, and reports whether it did, so the
     * caller redraws the section only after an actual addition.
     */
    private boolean ensureAllocation() {
        if (rateMode.equalsIgnoreCase("MULTI_RATES2")) {
            saveTime.allocs.add(DailyTimecardManager.getInstance().createMultiRateAllocation(pagerData.getHeader(), rateMode));
            return true;
        } else {
            return false;
        }
    }

    private void setupMultiRateList() {
        // The allocation rows replace the span header, so the header is removed before the adapter
        // is bound. The fragment is the rows' allocation listener, so their requests pass through
        // requestAllocation.
        if (rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            multiRateAdapter = new MultiRateAllocationAdapter(requireActivity(), saveTime.allocs);
            detailsLayout.setHeaderView(null);
            multiRateAdapter.setAllocationListener(this);
            detailsLayout.setAdapter(multiRateAdapter);
            refreshMultiRateHeader();
            refreshMultiRateTotal();
            setupLunchToggle();
            multiRateAdapter.setCallback(multiRateChangeListener);
        }
    }

    private void refreshMultiRateTotal() {
        // Same rule as refreshTotals, but the multi-rate total is shown with up to four decimals
        // and without entryCount rounding.
        if (multiRateAdapter != null && totalValue != null) {
            if (saveTime.dayItem.detailStatus.equals("Rejected")) {
                totalValue.setText(TextUtils.formatUpTo4Decimals(0.0));
            } else {
                totalValue.setText(TextUtils.formatUpTo4Decimals((Double.parseDouble(multiRateAdapter.getTotalText()))));
            }
        }
    }

    private void refreshMultiRateHeader() {
        // Mirrors refreshHoursHeader, except that with no rows the allocations are kept and the
        // adapter's editing is switched off instead.
        if (multiRateAdapter != null && multiRateAdapter.getCount() > 0) {
            removeLunchButton.setVisibility(View.VISIBLE);
            if (saveTime.dayItem != null && saveTime.dayItem.isHoliday) {
                defaultScheduleButton.setTextColor(0xFFFFFFFF);
                defaultScheduleButton.setEnabled(true);
            }
            holidayDivider.setVisibility(View.GONE);
        } else {
            removeLunchButton.setVisibility(View.INVISIBLE);
            this.holidayDivider.setVisibility(View.GONE);
            if (this.saveTime != null && this.saveTime.dayItem != null && saveTime.dayItem.isHoliday) {
                defaultScheduleButton.setTextColor(0x4dFFFFFF);
                defaultScheduleButton.setEnabled(false);
                holidayDivider.setVisibility(View.VISIBLE);
            }
            if (multiRateAdapter != null) {
                multiRateAdapter.disableEditing();
            }
        }
    }

    private void setupNote() {
        setupSignatureHint();
        // A stored note that contains the localized submitted marker has the marker removed and
        // the signature shown. A note equal to the did-not-work label, ignoring case, is shown as
        // empty text. An empty note also shows the signature.
        if (!saveTime.note.isEmpty()) {
            if (saveTime.note.contains(getString(R.string.label_note_submitted_msg_small))) {
                saveTime.note = saveTime.note.replace(getString(R.string.label_note_submitted_msg_small), "");
                noteView.setSignatureVisibility(View.VISIBLE);
            } else {
                noteView.setSignatureVisibility(View.GONE);
            }
            noteView.setModel(
                    !saveTime.note.equalsIgnoreCase(getString(R.string.label_did_not_work)) ? UiUtils.htmlToText(saveTime.note) : "",
                    getString(R.string.label_note_submitted_msg_small));
        } else {
            noteView.setSignatureVisibility(View.VISIBLE);
        }
        // Any edit flags the note as submitted, so refreshData appends the marker on the next
        // save.
        noteView.setEditTextListener(new SignatureEditTextView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                noteSubmitted = true;
                markChanged();
            }
        });
    }

    private void setupSignatureHint() {
        if (noteView != null) {
            noteView.setHint(LocalizedLabels.instance.getNotesOptionalLabel(requireContext()));
        }
    }

    /**
     * Example: spans Labor and Lunch, with isLunchTaken false on the Lunch span, give false; the
     * same Lunch span with isLunchTaken true gives true. Null spans count as no lunch.
     */
    private boolean hasLunchTaken(FinishSaveTime<Object> copied) {
        if (copied.span == null) {
            return false;
        }
        for (TimeSpan timeSpan : copied.span) {
            if (timeSpan.track.equalsIgnoreCase("Lunch") && timeSpan.isLunchTaken) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the day through the manager for the current mode, then redraws the views and
     * re-checks the default schedule.
     */
    private void persistAndRefresh() {
        DailyTimecardManager.getInstance().resetDayItem(saveTime, rateMode);
        refreshViews();
        loadDefaultSchedule();
    }

    /**
     * Saves the current day with the default schedule through the manager. On success the response
     * replaces saveTime as a deep copy and the views are redrawn. markChanged runs before the
     * button is disabled, because markChanged would re-enable a visible button. Errors are shown
     * only while the parent is a TimeContainerFragment.
     */
    private void submitTime() {
        ((TimeContainerFragment) getParentFragment()).reloadData();
        DailyTimecardManager.getInstance().saveFinishTime(saveTime, rateMode, pagerData.getHeader(),
                new ErrorMessages.ResultCallback2<FinishSaveTime<Object>>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        if (getParentFragment() instanceof TimeContainerFragment) {
                            showError(error);
                            ((TimeContainerFragment) getParentFragment()).hideProgress();
                        }
                    }

                    @Override
                    public void onSuccess(FinishSaveTime<Object> copied) {
                        ((TimeContainerFragment) getParentFragment()).hideProgress();
                        saveTime = DeepCopier.copy(copied);
                        refreshAfterSave(TimeMultiRateDetailFragment.this);
                        markChanged();
                        defaultScheduleButton.setEnabled(false);
                    }
                });
    }

    /**
     * The remove toggle is offered only when more than one allocation row exists; with one row or
     * none, the adapter leaves edit mode and the toggle hides.
     */
    private void updateCustomFieldsVisibility() {
        if (customFieldAdapter != null) {
            if (customFieldAdapter.getCount() > 1) {
                removeButton.setVisibility(View.VISIBLE);
            } else {
                customFieldAdapter.disableEditable();
                removeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            removeButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMultiRateLayout() {
        if (rateMode != null) {
            if (rateMode.equalsIgnoreCase("MULTI_RATES3")) {
                addButton.setVisibility(View.GONE);
                costAllocationSection.setVisibility(View.GONE);
                addCustomFieldButton.setVisibility(View.GONE);
                lunchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flags the day as updated, which refreshData reads to reset deleteTime, and re-enables the
     * default-schedule button only while it is visible.
     */
    private void markChanged() {
        this.saveTime.dayItem.isUpdated = true;
        if (this.defaultScheduleButton.getVisibility() == View.VISIBLE) {
            this.defaultScheduleButton.setEnabled(true);
        }
        if (this.listener != null) {
            this.listener.onNoData();
        }
    }

    private void bindHeaderLabels(){
        // The header may be absent, for example after setupMultiRateList removes it; in that case
        // only the other labels are set.
        View spanHeader = this.detailsLayout.getHeaderView();
        if (spanHeader != null) {
            ((TextView) spanHeader.findViewById(R.id.tv_span_start))
                    .setText(LocalizedLabels.instance.getEngagementStartTitle(requireContext()));
            ((TextView) spanHeader.findViewById(R.id.tv_span_end))
                    .setText(LocalizedLabels.instance.getBillingEndUpper(requireContext()));
        }
        ((TextView) this.totalHoursLayout.findViewById(R.id.txt_total_label))
                .setText(LocalizedLabels.instance.getTotalHours(requireContext()));
        this.addCustomFieldButton.setText(LocalizedLabels.instance.getAllocateHoursLabel(requireContext()));
        ((TextView) this.didNotWorkLayout.findViewById(R.id.tv_did_not_work_label))
                .setText(LocalizedLabels.instance.getDidNotWorkDayLabel(requireContext()));
        ((TextView) this.noteContainer.findViewById(R.id.tv_certify_text))
                .setText(LocalizedLabels.instance.getTimeCertifyMessage(requireContext()));

        ((TextView) this.costAllocationSection.findViewById(R.id.tv_custom_fields_label))
                .setText(LocalizedLabels.instance.getCustomFieldsCaps(requireContext()));

        ((TextView) this.holidayRow.findViewById(R.id.tv_holiday_label))
                .setText(LocalizedLabels.instance.getHolidayLabel(requireContext()));
    }

    private CompoundButton.OnCheckedChangeListener createLunchCheckListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out the setChecked calls from setupLunchToggle, so only a user
                // tap changes the flag. Checked means a lunch break is taken, so noLunchBreak is
                // its inverse.
                if (buttonView.isPressed()) {
                    saveTime.noLunchBreak = !isChecked;
                    markChanged();
                }
            }
        };
    }

    private void setupDidNotWorkState() {
        // The toggle listener is attached before setChecked, so restoring a locked day fires it
        // and sets submitted. postAtTime takes an absolute uptime, so 10 milliseconds is already
        // past and the progress call runs on the next pass of the main thread queue.
        setupDidNotWorkToggle();
        if (EngagementManager.sharedInstance().getSelectedEngagement().isDidNotWorkDayAllowed) {
            setDidNotWorkVisible(true);
            didNotWorkToggle.setChecked(pagerData.isLocked(position));
            didNotWorkToggle.getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (pagerData.isLocked(position)) {
                        if (listener != null) {
                            listener.showProgress();
                        }
                    }
                }
            }, 10);

        } else {
            setDidNotWorkVisible(false);
        }
    }

    private void setupDidNotWorkToggle() {
        didNotWorkToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the toggle marks the day as submitted, and refreshData then
                        // clears its time data; the listener is enabled only while the day is not
                        // locked. Unchecking a locked day reports no data.
                        if (saveTime != null) saveTime.isDidNotWorkDay = isChecked;

                        if (buttonView.isChecked()) {
                            submitted = true;
                            if (listener != null) {
                                if (pagerData != null && !pagerData.isLocked(position)) {
                                    listener.setEnabledState(true);
                                } else {
                                    listener.setEnabledState(false);
                                }
                            }
                        } else {
                            submitted = false;
                            if (listener != null) {
                                if (pagerData != null && pagerData.isLocked(position)) {
                                    listener.onNoData();
                                } else {
                                    listener.setEnabledState(false);
                                }
                            }
                        }
                        // Both paths flip the sections through toggleVisibility; passing true
                        // leaves the add button out of the flip. Only when a locked day with an
                        // empty span list is unchecked is the day first reset through the manager.
                        if (saveTime.span != null && saveTime.span.isEmpty() && !isChecked && pagerData != null && pagerData.isLocked(position)) {
                            persistTime(TimeMultiRateDetailFragment.this);
                            setDidNotWorkState(TimeMultiRateDetailFragment.this, true);
                        } else {
                            setDidNotWorkState(TimeMultiRateDetailFragment.this, false);
                        }
                    }
                });
    }

    /**
     * Asks the manager whether a default schedule exists for this engagement summary. The answer
     * arrives in a callback that either shows and enables the button or removes it, and then hides
     * the parent's progress.
     */
    private void loadDefaultSchedule() {
        ((TimeContainerFragment) getParentFragment()).reloadData();
        DailyTimecardManager.getInstance().checkDefaultTime(requireActivity().getApplication(), pagerData.getSummary(), pagerData.getHeader(), new DailyTimecardManager.BooleanCallback() {
            @Override
            public void onBooleanResult(boolean value) {
                if (value) {
                    defaultScheduleButton.setVisibility(View.VISIBLE);
                    defaultScheduleButton.setEnabled(true);
                } else {
                    defaultScheduleButton.setVisibility(View.GONE);
                }
                if (getParentFragment() != null && getParentFragment() instanceof TimeContainerFragment) {
                    ((TimeContainerFragment) getParentFragment()).hideProgress();
                }
            }
        });
    }

    private void setupLunchToggle() {
        // Checked means a lunch break is taken, the inverse of noLunchBreak.
        if (!this.saveTime.noLunchBreak) {
            this.noLunchToggle.setChecked(true);
        } else {
            this.noLunchToggle.setChecked(false);
        }
        refreshMealBreakLabels();
    }


    /**
     * Each listed view is flipped by toggleVisibility; the add-custom-field button is flipped only
     * when false is passed.
     */
    private void setSectionsVisible(boolean isVisible1) {
        if (!isVisible1) {
            toggleVisibility(addCustomFieldButton);
        }
        toggleVisibility(detailsLayout);
        toggleVisibility(noteContainer);
        toggleVisibility(costAllocationSection);
        toggleVisibility(holidayRow);
        toggleVisibility(defaultScheduleButton);
        toggleVisibility(totalHoursLayout);
    }

    /**
     * Visible views are hidden and tagged GONE; a hidden view comes back only if an earlier call
     * tagged it. Example: a holiday row that is already gone on a working day has no tag, so
     * neither direction touches it, and it stays hidden when did-not-work is unchecked.
     */
    private void toggleVisibility(View item) {
        boolean isVisible;
        if (item.getVisibility() == View.VISIBLE) {
            isVisible = true;
        } else {
            isVisible = false;
        }

        if (isVisible) {
            item.setVisibility(View.GONE);
            item.setTag(View.GONE);
        } else {
            if (item.getTag() == null) return;

            if ((item.getTag().equals(View.GONE))) {
                item.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshMealBreakLabels() {
        // A blank code hides its label. Otherwise the line reads as the localized period title, a
        // colon and the localized choice.
        if (!TextUtils.isBlank(hoursCallbacks.getMealBreakCode())) {
            firstMealBreakText.setVisibility(View.VISIBLE);
            firstMealBreakText
                    .setText(String.format("%s : %s", LocalizedLabels.instance.getFirstMealPeriodTitle(requireContext()), mealBreakLabel(hoursCallbacks.getMealBreakCode())));
        } else {
            firstMealBreakText.setVisibility(View.GONE);
        }

        if (!TextUtils.isBlank(hoursCallbacks.getMealBreakCode2())) {
            secondMealBreakText.setVisibility(View.VISIBLE);
            secondMealBreakText
                    .setText(String.format("%s : %s", LocalizedLabels.instance.getSecondMealPeriodTitle(requireContext()), mealBreakLabel(hoursCallbacks.getMealBreakCode2())));
        } else {
            secondMealBreakText.setVisibility(View.GONE);
        }
    }

    /**
     * Only two codes have labels; any other value, including the empty default, gives an empty
     * string.
     */
    private String mealBreakLabel(String value) {
        switch (value) {
            case "770":
                return LocalizedLabels.instance.getVoluntaryLabel(requireContext());
            case "771":
                return LocalizedLabels.instance.getInvoluntary(requireContext());
            default:
                return "";
        }
    }

    /**
     * The allocation whose type equals the manager's labor type, ignoring case, keeps its labors;
     * all other allocations have theirs cleared.
     */
    private void clearLaborsForOtherTypes(FinishSaveTime<Object> data) {
        if (data.allocs != null && !data.allocs.isEmpty()) {
            for (int a = 0; a < data.allocs.size(); a++) {
                MultiRateAllocationRequest request = (MultiRateAllocationRequest) data.allocs.get(a);
                if (!request.type.equalsIgnoreCase(DailyTimecardManager.getInstance().getLaborType())) {
                    request.labors.clear();
                }
            }
        }
    }

    /**
     * Used for a did-not-work day: everything time-related is nulled and deleteTime is forced to
     * false.
     */
    private void clearTimeData(FinishSaveTime<Object> data) {
        data.deleteTime = false;
        data.allocs = null;
        data.span = null;
        data.shifts = null;
        data.shiftTotalHrs = null;
        data.pieceTypes = null;
    }

    private void trimFieldValues(FinishSaveTime<Object> data) {
        // Non-empty values are trimmed in place. Any exception, such as an allocation with null
        // fields, stops the loop and is ignored, leaving the values trimmed so far in place.
        try {
            if (data.allocs != null && !data.allocs.isEmpty()) {
                for (int a = 0; a < data.allocs.size(); a++) {
                    MultiRateAllocationRequest request = (MultiRateAllocationRequest) data.allocs.get(a);
                    for (int b = 0; b < request.fields.size(); b++) {
                        String trimmedValue = !request.fields.get(b).value.equals("")
                                ? request.fields.get(b).value.trim()
                                : request.fields.get(b).value;
                        request.fields.get(b).value = trimmedValue;
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Undoes the template expansion of applyMultiRateAllocations for each allocation. Rows with
     * all three buckets at zero are dropped, and each kept row moves its summed hours into one
     * bucket picked from its type. Example: a row named with a base type plus the overtime label
     * and mrHr 2 becomes a row named by the base type with mrOT 2. Rows are not combined, so the
     * base, overtime and double-time rows for one type stay separate. The index keeps each new
     * list with its own allocation.
     */
    private void mergeMultiRates(FinishSaveTime<Object> data) {
        int a = 0;
        for (Object item : data.allocs) {
            MultiRateAllocationRequest multiRate = (MultiRateAllocationRequest) item;
            List<MultiRate> copied = new ArrayList<MultiRate>(0);
            copied.clear();
            for (MultiRate rate : multiRate.multiRates) {
                MultiRate multiRateCopy = new MultiRate();
                if (rate.mrDT != 0 || rate.mrOT != 0 || rate.mrHr != 0) {
                    multiRateCopy.type = rate.type;
                    if (multiRateCopy.type.toLowerCase()
                            .contains(getString(R.string.label_over_time_hours_space).toLowerCase())) {
                        multiRateCopy.mrOT = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type
                                .replace(getString(R.string.label_over_time_hours_space), "").trim();
                    } else if (multiRateCopy.type.toLowerCase().contains(
                            getString(R.string.label_double_time_hours_space).toLowerCase())) {
                        multiRateCopy.mrDT = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type
                                .replace(getString(R.string.label_double_time_hours_space), "")
                                .trim();
                    } else {
                        multiRateCopy.mrHr = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type;
                    }
                    copied.add(multiRateCopy);
                }
            }

            ((MultiRateAllocationRequest) data.allocs.get(a)).multiRates = copied;
            a = a + 1;
        }
    }

    /**
     * Folds the hours of the over time and double time sub rates of @data into their base
     * multi-rates and assigns the resulting list to every allocation.
     */
    private void splitMultiRates(FinishSaveTime<Object> data) {
        if (data.allocs == null || (data.allocs != null && data.allocs.isEmpty())) return;

        // Flagged rows are base rates and unflagged rows are their sub-rates. Only type and mrHr
        // are copied, and the rows from every allocation are pooled together.
        List<MultiRate> flaggedRates = new ArrayList<MultiRate>();
        List<MultiRate> subRates = new ArrayList<MultiRate>();
        flaggedRates.clear();
        subRates.clear();
        //get flagged data
        for (Object item : data.allocs) {
            MultiRateAllocationRequest multiRate = (MultiRateAllocationRequest) item;
            for (MultiRate rate : multiRate.multiRates) {
                if (rate.isFlagged) {
                    MultiRate flaggedMultiRate = new MultiRate();
                    flaggedMultiRate.isFlagged = true;
                    flaggedMultiRate.type = rate.type;
                    flaggedMultiRate.mrHr = rate.mrHr;
                    flaggedRates.add(flaggedMultiRate);
                } else {
                    MultiRate subMultiRate = new MultiRate();
                    subMultiRate.isFlagged = false;
                    subMultiRate.type = rate.type;
                    subMultiRate.mrHr = rate.mrHr;
                    subRates.add(subMultiRate);
                }
            }
        }

        List<MultiRate> merged = new ArrayList<MultiRate>();
        merged.clear();
        // merged starts with the flagged rows in the same order, so index i into flaggedRates
        // addresses the matching merged row.
        merged.addAll(flaggedRates);
        //merge flagged @flaggedRates and notFlagged rates @subRates
        for (MultiRate subMultiRate : subRates) {
            int i = 0;
            for (MultiRate flaggedRate : flaggedRates) {
                // A sub-rate belongs to every flagged row whose type it contains, ignoring case.
                // Its hours go to mrOT or mrDT depending on which label it contains.
                if (subMultiRate.type.toLowerCase().contains(flaggedRate.type.toLowerCase())) {
                    if (subMultiRate.type.toLowerCase()
                            .contains(getString(R.string.label_over_time_hours).toLowerCase())) {
                        merged.get(i).mrOT = subMultiRate.mrHr;
                    } else if (subMultiRate.type.toLowerCase().contains(
                            getString(R.string.label_double_time_hours).toLowerCase())) {
                        merged.get(i).mrDT = subMultiRate.mrHr;
                    }
                }
                i = i + 1;
            }
        }

        if (data.allocs != null && !data.allocs.isEmpty()) {
            // The same merged list instance is assigned to every allocation.
            for (Object allocs : data.allocs) {
                ((MultiRateAllocationRequest) allocs).multiRates = merged;
            }
        }
    }

    /**
     * Collapses each allocation's rows into one MultiRate in place. One object is reused per
     * allocation, so each non-zero row sets its own bucket and the type. Example: rows Base with
     * mrHr 8 and Base plus the overtime label with mrHr 2 yield one row Base with mrHr 8 and mrOT
     * 2. When there are no non-zero rows, a blank MultiRate remains.
     */
    private void consolidateMultiRates(FinishSaveTime<Object> data) {
        if (data.allocs == null || (data.allocs != null && data.allocs.isEmpty())) {
            return;
        }
        for (Object item : data.allocs) {
            MultiRateAllocationRequest multiRate = (MultiRateAllocationRequest) item;
            MultiRate multiRateCopy = new MultiRate();
            for (MultiRate rate : multiRate.multiRates) {
                if (rate.mrDT != 0 || rate.mrOT != 0 || rate.mrHr != 0) {
                    multiRateCopy.type = rate.type;
                    if (multiRateCopy.type.toLowerCase()
                            .contains(getString(R.string.label_over_time_hours_space).toLowerCase())) {
                        multiRateCopy.mrOT = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type
                                .replace(getString(R.string.label_over_time_hours_space), "").trim();
                    } else if (multiRateCopy.type.toLowerCase().contains(
                            getString(R.string.label_double_time_hours_space).toLowerCase())) {
                        multiRateCopy.mrDT = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type
                                .replace(getString(R.string.label_double_time_hours_space), "")
                                .trim();
                    } else {
                        multiRateCopy.mrHr = rate.mrHr + rate.mrDT + rate.mrOT;
                        multiRateCopy.type = rate.type;
                    }
                }
            }
            multiRate.multiRates.clear();
            multiRate.multiRates.add(multiRateCopy);
        }
    }

    /**
     * Static accessors that let the anonymous listeners below reach private state and methods;
     * each one reads, writes or forwards to the instance it is given.
     */
    static void setSaveTime(TimeMultiRateDetailFragment fragment, FinishSaveTime fst) {
        fragment.saveTime = fst;
    }

    static FinishSaveTime getSaveTime(TimeMultiRateDetailFragment fragment) {
        return fragment.saveTime;
    }

    static void setNoteSubmitted(TimeMultiRateDetailFragment fragment, boolean isNoteSubmitted) {
        fragment.noteSubmitted = isNoteSubmitted;
    }

    /**
     * Redraws from the fragment's current saveTime without reloading or saving.
     */
    static void refreshAfterSave(TimeMultiRateDetailFragment fragment) {
        fragment.refreshViews();
    }

    static void setDidNotWorkState(TimeMultiRateDetailFragment fragment, boolean visible) {
        fragment.setSectionsVisible(visible);
    }

    static void persistTime(TimeMultiRateDetailFragment fragment) {
        fragment.persistAndRefresh();
    }

    static TimeMultiRateAllocRow.AllocationListener getRowCallback(TimeMultiRateDetailFragment fragment) {
        return fragment.rowCallback;
    }

    static AllocationAdapter getCustomFieldAdapter(TimeMultiRateDetailFragment f) {
        return f.customFieldAdapter;
    }

    static String getRateMode(TimeMultiRateDetailFragment f) {
        return f.rateMode;
    }

    static ViewGroup getCostAllocationSection(TimeMultiRateDetailFragment f) {
        return f.costAllocationSection;
    }

    static TimeHourlyDetailPagerAdapter.HourlyDetailData getPagerData(TimeMultiRateDetailFragment fragment) {
        return fragment.pagerData;
    }

    static void markChangedStatic(TimeMultiRateDetailFragment fragment) {
        fragment.markChanged();
    }

    static TypePickerHost getHost(TimeMultiRateDetailFragment fragment) {
        return fragment.host;
    }

    static Button getAddCustomFieldButton(TimeMultiRateDetailFragment fragment){
        return fragment.addCustomFieldButton;
    }

    static LaborLunchAdapter2 getHoursAdapter(TimeMultiRateDetailFragment fragment){
        return fragment.hoursAdapter;
    }

    static void refreshCustomFieldsVisibility(TimeMultiRateDetailFragment fragment) {
        fragment.updateCustomFieldsVisibility();
    }

    static void refreshHours(TimeMultiRateDetailFragment fragment){
        fragment.refreshHoursHeader();
    }

    static void refreshMultiRateHeaderStatic(TimeMultiRateDetailFragment fragment){
        fragment.refreshMultiRateHeader();
    }

    static void refreshTotalsStatic(TimeMultiRateDetailFragment fragment){
        fragment.refreshTotals();
    }

    static void refreshTotalValue(TimeMultiRateDetailFragment fragment){
        fragment.refreshMultiRateTotal();
    }

    static Button getDefaultScheduleButton(TimeMultiRateDetailFragment fragment){
        return fragment.defaultScheduleButton;
    }

    static MultiRateAllocationAdapter getMultiRateAdapter(TimeMultiRateDetailFragment fragment){
        return fragment.multiRateAdapter;
    }

    /**
     * Worked hours come from the span adapter's total or, in MULTI_RATES3, from the multi-rate
     * total. The record then goes to the pager data at this position, with the dataExists flag
     * captured at creation.
     */
    private void saveTime(FinishSaveTime<Object> data) {
        if (hoursAdapter != null) {
            data.dayItem.workedHours = Double.parseDouble(hoursAdapter.computeTotalHours());
        }

        if (multiRateAdapter != null && rateMode.equalsIgnoreCase("MULTI_RATES3")) {
            data.dayItem.workedHours = Double.parseDouble(multiRateAdapter.getTotalText());
        }
        pagerData.saveTime(data, position, false, dataExists, false, false);
    }

    /**
     * Feeds LaborLunchAdapter2 from this fragment's live saveTime, so each call sees the current
     * object, including one replaced after submitTime. Shift features are always off and the lunch
     * options are empty.
     */
    private final LaborLunchAdapter2.LaborLunchData hoursCallbacks = new LaborLunchAdapter2.LaborLunchData() {

        @Override
        public List<TimeSpan> getSpans() {
            return TimeMultiRateDetailFragment.this.saveTime.span;
        }

        @Override
        public boolean isShiftEnabled() {
            return false;
        }

        @Override
        public List<EngagementResponse.ShiftDifferential> getShiftDifferentials() {
            return new ArrayList<>();
        }

        @Override
        public boolean isMultiRate() {
            return false;
        }

        @Override
        public String getNoteText() {
            return "";
        }

        @Override
        public String getMealBreakCode() {
            // Null codes become empty strings, so refreshMealBreakLabels and mealBreakLabel never
            // receive null.
            return saveTime.mealBreakCode != null ? saveTime.mealBreakCode : "";
        }

        @Override
        public String getMealBreakCode2() {
            return saveTime.mealBreakCode2 != null ? saveTime.mealBreakCode2 : "";
        }

        @Override
        public boolean isCeridianFlow() {
            return PreferenceStore.getInstance(TimeMultiRateDetailFragment.this.requireActivity()).getWorkerFlowType() == FLOW_TYPE_V2;
        }

        @Override
        public List<String> getLunchOptions() {
            return Collections.emptyList();
        }

        @Override
        public boolean isNoLunchBreak() {
            return saveTime.noLunchBreak;
        }

        @Nullable
        @Override
        public String getLunchPrefix() {
            return "";
        }

        @Override
        public String getEngagementId() {
            return pagerData.getHeader();
        }

        @Override
        public String getHoursAccruedMessage() {
            return saveTime.ptoData != null ? saveTime.ptoData.hoursAccruedMessage : "";
        }

        @Override
        public String getHoursAccruedPopMessage() {
            return saveTime.ptoData != null ? saveTime.ptoData.hoursAccruedPopMessage : "";
        }

        @Override
        public List<String> getPtoMessageParams() {
            // Unlike the message getters above, this returns null rather than an empty value when
            // there is no PTO data.
            return saveTime.ptoData != null ? saveTime.ptoData.messageParams : null;
        }

        @Override
        public boolean isLunchRequired() {
            // This is the inverse of noLunchBreak, so it agrees with the lunch toggle: a checked
            // toggle means lunch is required.
            return !saveTime.noLunchBreak;
        }

        @Override
        public boolean isReadOnly() {
            return !saveTime.dayItem.isEditable;
        }

        // Multi-rate days carry no shift differentials (see isShiftEnabled).
        @Override
        public boolean isHourly1ShiftDifferential() {
            return false;
        }

        @Override
        public boolean isHourly4ShiftDifferential() {
            return false;
        }
    };

    private final View.OnClickListener addCustomFieldClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Works only once a custom-field adapter exists, that is in MULTI_RATES2 with
            // allocations, and only when the activity supplied a row listener. The footer serves
            // as the request's time card type.
            if (TimeMultiRateDetailFragment.getCustomFieldAdapter(TimeMultiRateDetailFragment.this) != null
                    && getRowCallback(TimeMultiRateDetailFragment.this) != null) {

                UiUtils.hideKeyboard(requireActivity(), getView());

                MultiRateAllocationRequest request = DailyTimecardManager.getInstance().createMultiRateAllocation(getPagerData(TimeMultiRateDetailFragment.this).getHeader(), getRateMode(TimeMultiRateDetailFragment.this));
                request.timeCardType = getPagerData(TimeMultiRateDetailFragment.this).getFooter();
                getRowCallback(TimeMultiRateDetailFragment.this).requestAllocation(request, new TimeMultiRateAllocRow.AllocationCallback() {

                    @Override
                    public void onAllocated(MultiRateAllocationRequest response) {
                        // A null response adds nothing; the day is still marked changed right
                        // after the request is sent.
                        if (response != null) {
                            getSaveTime(TimeMultiRateDetailFragment.this).allocs.add(response);
                            getCostAllocationSection(TimeMultiRateDetailFragment.this).setVisibility(View.VISIBLE);
                            getAddCustomFieldButton(TimeMultiRateDetailFragment.this).setVisibility(View.GONE);
                            getCustomFieldAdapter(TimeMultiRateDetailFragment.this).notifyDataSetChanged();
                            markChangedStatic(TimeMultiRateDetailFragment.this);
                        }
                    }
                }, getSaveTime(TimeMultiRateDetailFragment.this).timeDate
                );
                markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }
    };

    private final View.OnClickListener removeCustomFieldClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TimeMultiRateDetailFragment.getCustomFieldAdapter(TimeMultiRateDetailFragment.this) != null) {
                // Toggles the adapter's edit mode instead of removing a row directly.
                TimeMultiRateDetailFragment.getCustomFieldAdapter(TimeMultiRateDetailFragment.this).setEditable(!TimeMultiRateDetailFragment.getCustomFieldAdapter(TimeMultiRateDetailFragment.this).isEditable());
                TimeMultiRateDetailFragment.markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }
    };

    private final RowAdapter.RowEventListener hoursChangeListener = new RowAdapter.RowEventListener() {
        // Additions refresh the total before marking the day changed; updates and removals only
        // mark it.
        @Override
        public void onItemAdded() {
            refreshTotals();
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onItemUpdated() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onDataSetChanged() {
            // Refreshing the header after a data change can empty the allocations once the last
            // span is gone.
            refreshTotals();
            refreshHours(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onItemRemoved() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }
    };

    private final RowAdapter.RowEventListener multiRateChangeListener = new RowAdapter.RowEventListener() {
        @Override
        public void onItemAdded() {
            // Additions on a read-only day are ignored.
            if (getSaveTime(TimeMultiRateDetailFragment.this).dayItem.isEditable) {
                refreshMultiRateTotal();
                markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }

        @Override
        public void onItemUpdated() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onDataSetChanged() {
            refreshMultiRateTotal();
            refreshMultiRateHeader();
        }

        @Override
        public void onItemRemoved() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }
    };

    private final RowAdapter.RowEventListener customFieldChangeListener = new RowAdapter.RowEventListener() {
        @Override
        public void onItemAdded() {
            // Additions count as changes only on an editable day with a loaded day item.
            if (getSaveTime(TimeMultiRateDetailFragment.this) != null && getSaveTime(TimeMultiRateDetailFragment.this).dayItem != null) {
                if (getSaveTime(TimeMultiRateDetailFragment.this).dayItem.isEditable) markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }

        @Override
        public void onItemUpdated() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onDataSetChanged() {
            // Recomputes whether the remove toggle is offered after the rows change.
            refreshCustomFieldsVisibility(TimeMultiRateDetailFragment.this);
        }

        @Override
        public void onItemRemoved() {
            markChangedStatic(TimeMultiRateDetailFragment.this);
        }
    };


    private final View.OnClickListener addLunchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Options come in this order: the manager's labor type; Lunch unless MULTI_RATES3;
            // Sick for an eligible non-holiday day outside MULTI_RATES3; then each engagement rate
            // type, with null entries as empty strings. Example: MULTI_RATES1 on an eligible
            // working day with two engagement types gives five options.
            List<String> options = new ArrayList<>(3);
            options.add(DailyTimecardManager.getInstance().getLaborType());

            if (!getRateMode(TimeMultiRateDetailFragment.this)
                    .equalsIgnoreCase("MULTI_RATES3")) {
                options.add("Lunch");
            }
            //if is eligible
            if (getSaveTime(TimeMultiRateDetailFragment.this).dayItem.isEligibleForSickTime
                    && !getSaveTime(TimeMultiRateDetailFragment.this).dayItem.isHoliday
                    && !getRateMode(TimeMultiRateDetailFragment.this)
                    .equalsIgnoreCase("MULTI_RATES3")) {
                options.add("Sick");
            }
            List<EngagementResponse.MultiRate> rates = EngagementManager.sharedInstance()
                    .getEngagementById(getPagerData(TimeMultiRateDetailFragment.this).getHeader()).types;
            if (rates != null && !rates.isEmpty()) {
                for (EngagementResponse.MultiRate rate : rates) {
                    options.add(rate != null ? rate.type : "");
                }
            }
            if (getHost(TimeMultiRateDetailFragment.this) != null) {
                UiUtils.hideKeyboard(requireActivity(), getView());
                // The choice comes back through onActivityResult with REQUEST_TYPE_PICKER. The day
                // is marked changed when the picker opens, before anything is chosen.
                getHost(TimeMultiRateDetailFragment.this)
                        .showTypePicker(TimeMultiRateDetailFragment.this, REQUEST_TYPE_PICKER,
                                getRateMode(TimeMultiRateDetailFragment.this), options);
                markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }
    };

    private final View.OnClickListener removeLunchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In span modes this toggles the span adapter's detail view; in MULTI_RATES3 it
            // toggles the allocation adapter's edit mode.
            if (TimeMultiRateDetailFragment.getHoursAdapter(TimeMultiRateDetailFragment.this) != null) {
                getHoursAdapter(TimeMultiRateDetailFragment.this).
                        setShowDetails(!getHoursAdapter(TimeMultiRateDetailFragment.this).isShowDetails());
                markChangedStatic(TimeMultiRateDetailFragment.this);
            } else if (TimeMultiRateDetailFragment.getMultiRateAdapter(TimeMultiRateDetailFragment.this) != null && getRateMode(TimeMultiRateDetailFragment.this).equalsIgnoreCase("MULTI_RATES3")) {
                TimeMultiRateDetailFragment.getMultiRateAdapter(TimeMultiRateDetailFragment.this).setEditable(
                        !TimeMultiRateDetailFragment.getMultiRateAdapter(TimeMultiRateDetailFragment.this).isEditable()
                );
                markChangedStatic(TimeMultiRateDetailFragment.this);
            }
        }
    };

    // expands each allocation's multi-rates onto the engagement's rate templates, copying the matching hours; runs once
    private void applyMultiRateAllocations(List<?> allocs) {
        if (allocsFilled) {
            return;
        }
        List<MultiRate> flaggedMultirates = buildMultiRateTemplates();
        List<List<MultiRate>> subMultiRateList = new ArrayList<List<MultiRate>>(0);
        for (Object item : allocs) {
            MultiRateAllocationRequest request = (MultiRateAllocationRequest) item;
            List<MultiRate> clonedMultiRate = new ArrayList<MultiRate>(0);
            // Each allocation gets its own copy of the templates, so no template object is shared
            // between allocations.
            clonedMultiRate.addAll(DeepCopier.copy(flaggedMultirates));
            for (MultiRate rate : request.multiRates) {
                for (int i = 0; i < clonedMultiRate.size(); i++) {
                    // Matching is by substring, so a stored base type fills its base, overtime and
                    // double-time templates. Example: stored Base with mrHr 8 and mrOT 2 gives
                    // template Base mrHr 8, Base plus the overtime label mrHr 2, and Base plus the
                    // double-time label mrHr 0. All hours land in mrHr, the inverse of
                    // mergeMultiRates.
                    if (clonedMultiRate.get(i).type.contains(rate.type)) {
                        if (clonedMultiRate.get(i).type
                                .contains(getString(R.string.label_over_time_hours))) {
                            clonedMultiRate.get(i).mrHr = rate.mrOT;
                        } else if (clonedMultiRate.get(i).type
                                .contains(getString(R.string.label_double_time_hours))) {
                            clonedMultiRate.get(i).mrHr = rate.mrDT;
                        } else {
                            clonedMultiRate.get(i).mrHr = rate.mrHr;
                        }
                    }
                }
            }
            subMultiRateList.add(DeepCopier.copy(clonedMultiRate));
        }

        // Replaces each allocation's rows with the expanded list. Stored rows with no matching
        // template are dropped, and an engagement with no templates leaves the allocations empty.
        for(int i = 0;i < subMultiRateList.size();i++){
            ((MultiRateAllocationRequest) allocs.get(i)).multiRates = new ArrayList<>(subMultiRateList.get(i));
        }
        allocsFilled = true;
    }

    /**
     * Builds one flagged row per engagement multi-rate, followed by unflagged overtime and
     * double-time rows when applyOT is set. Example: rate A with applyOT and rate B without give
     * A, A plus the overtime label, A plus the double-time label, then B. The list is empty when
     * the engagement or its multiRates list is missing.
     */
    private List<MultiRate> buildMultiRateTemplates() {
        List<MultiRate> flaggedAllocs = new ArrayList<MultiRate>(0);
        if (EngagementManager.sharedInstance().getEngagementById(pagerData.getHeader()) == null
                || (EngagementManager.sharedInstance().getEngagementById(pagerData.getHeader()) != null && EngagementManager.sharedInstance().getEngagementById(pagerData.getHeader()).multiRates == null)) {
            return flaggedAllocs;
        }

        List<EngagementResponse.MultiRate> flaggedMultiRates = EngagementManager.sharedInstance()
                .getEngagementById(pagerData.getHeader()).multiRates;
        if (flaggedMultiRates == null || (flaggedMultiRates != null && flaggedMultiRates.isEmpty())) {
            //return empty list
            return flaggedAllocs;
        }

        for (EngagementResponse.MultiRate flaggedMultiRate : flaggedMultiRates) {
            MultiRate multiRate = new MultiRate();
            multiRate.type = flaggedMultiRate.type;
            multiRate.isFlagged = true;
            flaggedAllocs.add(multiRate);

            if (flaggedMultiRate.applyOT) {
                MultiRate otMultirate = new MultiRate();
                otMultirate.type = String.format("%s %s", flaggedMultiRate.type,
                        getString(R.string.label_over_time_hours_space));
                otMultirate.isFlagged = false;
                flaggedAllocs.add(otMultirate);

                MultiRate dtMultirate = new MultiRate();
                dtMultirate.type = String.format("%s %s", flaggedMultiRate.type,
                        getString(R.string.label_double_time_hours_space));
                dtMultirate.isFlagged = false;
                flaggedAllocs.add(dtMultirate);
            }
        }
        return flaggedAllocs;
    }

}
