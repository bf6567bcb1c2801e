/*
 * Edits one day of hourly time inside a pager. It deep-copies the day's FinishSaveTime from the
 * pager adapter into dayTime, edits that copy through the span, allocation, shift and hours
 * adapters, and hands a further copy back to the pager adapter on save. bindPager must run before
 * onActivityCreated, because that method reads the pager adapter, position and engagement id to
 * load the day, pick the pay type and build every section. onCreateView only binds views and
 * leaves the root invisible until refreshAll shows it. Adapter listeners route edits into
 * markUpdatedAndRefresh, the totals and the parent container's overlap warning. Saving runs
 * refreshData, then an optional allocation warning, then saveTimeFromForm, which normalizes the
 * copy per pay type and lets dispatchSavedTime choose how the pager adapter stores it.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.DateUtils2;
import app.util.Logger;

import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;

import app.engagement2.EngagementManager;

import app.schedule2.DeepCopier;

import app.time.adapters.AllocationAdapter;
import app.time.adapters.HoursAdapter;
import app.time.adapters.LaborLunchAdapter2;
import app.time.adapters.RowAdapter;
import app.time.adapters.ShiftTimeAdapter;
import app.time.adapters.WorkerRowListener;

import app.dialogs.ShiftDialogListener;
import callbacks.AddCandidateAdapter;

import customfield.CustomFieldRepository;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest;
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest;
import com.obrano.wand.worker.time.dto.LeaveType;
import com.obrano.wand.worker.time.dto.RequestCustomFields;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.adapters.TimeHourlyDetailPagerAdapter;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;
import com.obrano.wand.worker.time.ui.views.ListPickerDialog;
import com.obrano.wand.worker.time.ui.views.ShiftListDialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with the shift list dialogs and the shift adapter, so shift picks, hour picks
 * and row events come back through onShiftSelected, onTimeSelected, onRowSelected, onRowsCleared
 * and onRowEditRequested.
 */
public class TimeHourlyDetailFragment extends TimeDetailFragment
        implements ShiftDialogListener, WorkerRowListener, AddCandidateAdapter {

  /**
   * Covers the form when the day cannot be edited (see updateCopyButtonVisibility). Its touch
   * listener consumes every touch, so the fields beneath cannot receive input.
   */
  private View overlayView;
  private Button copyButton, weekCopyButton;
  private LinearLayout totalHrsRow;
  private ImageButton addLunchButton, removeLunchButton;
  private TextView totalValueText, holidayValueText,
      costTotalText, updateLabel;
  private ViewGroup holidayRowParent;

  private DynamicLinearLayout spanList, customFieldList;

  private ViewGroup costAllocationLayout;
  private SignatureEditTextView signatureView;
  private View noteStub;
  private View holidayDivider;

  private LinearLayout shiftAllocationLayout,
      shiftTotalRow, addShiftLayout,
      didNotWorkLayout,
      totalHoursLayout,
      hourly8Layout, hourly8HoursLayout;
  private DynamicLinearLayout shiftList, hoursList;
  private TextView shiftTotalText, hoursTotalText, addShiftButton, addCustomFieldButton,
      removeCustomFieldButton;
  private ToggleButton didNotWorkToggle;


  private ShiftTimeAdapter shiftAdapter;

  /**
   * payType is the pager adapter's title, such as HOURLY1, HOURLY2, HOURLY5, HOURLY8, HOURLY9 or
   * MIXED4. Most section and save decisions branch on it, some with equals and some with
   * equalsIgnoreCase, so a lower-case title would take different paths in different methods.
   */
  private String payType, copyButtonLabel;
  /**
   * These labels are loaded in onActivityCreated. The copy button's click handler tells its state
   * apart only by comparing its current text with them, so the three strings must differ from each
   * other.
   */
  private String copyLabel = "", copyPrevLabel = "", copiedLabel = "";
  private TimeHourlyDetailPagerAdapter.HourlyDetailData pagerAdapter;
  /**
   * noteAdded is set by any signature text edit and makes the saved note carry the submitted
   * suffix. dataExists is captured once at load and passed unchanged to every saveTime call.
   */
  private boolean noteAdded,
      dataExists;
  /**
   * locked is copied from dayItem.isFlagged in onActivityCreated. It is passed to the span adapter
   * and to the last-page save.
   */
  private boolean locked = false;
  /**
   * copyInProgress is static, so it is shared by every instance of this fragment. While a copy
   * from the previous day runs, it stops fetchCopyData's callback on any page from hiding the
   * progress indicator.
   */
  private static boolean copyInProgress;


  private LaborLunchAdapter2 spanAdapter;
  private AllocationAdapter customFieldAdapter;
  private HoursAdapter hoursAdapter;

  /**
   * dayTime is the working copy of the day. It is replaced whole after a server submit or a copy
   * from the previous day, so refreshAll and rebuildShiftAdapter must then rebuild the adapters
   * that were built on its old lists.
   */
  private FinishSaveTime<Object> dayTime;

  /**
   * listener4 is set from the host activity in onAttach and is used only to open the redirect link
   * from the notice text.
   */
  private TimeHourlyDetailListener listener4;

  /**
   * engagement stays null until setupShiftSection finds the engagement whose id matches
   * engagementId. Until then the shift-differential checks in spanDataSource return false.
   */
  private EngagementResponse.Engagement engagement;
  private String engagementId;
  private boolean isCeridian = false;

  /**
   * Feeds the span adapter by reading dayTime and engagement on every call instead of taking
   * snapshots, so a replaced dayTime is seen on the adapter's next read. Most getters read dayTime
   * directly and need the day loaded first.
   */
  private final LaborLunchAdapter2.LaborLunchData spanDataSource =
        new LaborLunchAdapter2.LaborLunchData() {

        @Override
        public List<TimeSpan> getSpans() {
            return dayTime.span;
        }

        @Override
        public boolean isCeridianFlow() {
            // Reads the stored worker flow type on each call, using the same comparison that sets
            // isCeridian in onActivityCreated.
            return PreferenceStore.getInstance(getActivity()).getWorkerFlowType() == 1112;
        }

        @Override
        public String getMealBreakCode2() {
            return (dayTime != null && dayTime.mealBreakCode2 != null
                ? dayTime.mealBreakCode2 : "");
        }

        @Override
        public boolean isNoLunchBreak() {
            return dayTime.noLunchBreak;
        }

        @Override
        public List<String> getPtoMessageParams() {
            return dayTime.ptoData.messageParams;
        }

        @Override
        public String getHoursAccruedMessage() {
            return (dayTime.ptoData != null ?
                (dayTime.ptoData.hoursAccruedMessage) : "");
        }

        @Override
        public boolean isHourly4ShiftDifferential() {
            // tmpType is compared case-insensitively with "Hourly 4" (with a space), unlike
            // payType's "HOURLY4". The engagement must also enable shift differentials and list at
            // least one.
            return engagement != null &&
                    "Hourly 4".equalsIgnoreCase(engagement.tmpType) &&
                    engagement.useShiftDifferential &&
                    engagement.shiftDifferentials != null &&
                    !engagement.shiftDifferentials.isEmpty();
        }

        @Override
        public List<EngagementResponse.ShiftDifferential> getShiftDifferentials() {
            // Returns a new empty list when none are set, so callers can iterate without checking
            // for null.
            return engagement != null && engagement.shiftDifferentials != null? engagement.shiftDifferentials : new ArrayList<>();
        }

        @Override
        public String getMealBreakCode() {
            return (dayTime != null && dayTime.mealBreakCode != null
                ? dayTime.mealBreakCode : "");
        }

        @Override
        public boolean isHourly1ShiftDifferential() {
            return engagement != null &&
                    "Hourly 1".equalsIgnoreCase(engagement.tmpType) &&
                    engagement.useShiftDifferential &&
                    engagement.shiftDifferentials != null &&
                    !engagement.shiftDifferentials.isEmpty();
        }

        @Override
        public String getHoursAccruedPopMessage() {
            return (dayTime.ptoData != null) ? dayTime.ptoData.hoursAccruedPopMessage : "";
        }

        @Override
        public String getEngagementId() {
            return engagementId;
        }

        @Override
        public boolean isLunchRequired() {
            // The inverse of noLunchBreak, which saveTimeFromForm recomputes from the spans' lunch
            // flags on every save.
            return !dayTime.noLunchBreak;
        }

        @Override
        public boolean isReadOnly() {
            // Rows become read-only when the day item is not editable.
            return !dayTime.dayItem.isEditable;
        }

        // The shift row shows for Hourly 1 and Hourly 4 engagements that use shift differentials.
        @Override
        public boolean isShiftEnabled() {
            return isHourly1ShiftDifferential() || isHourly4ShiftDifferential();
        }

        @Override
        public boolean isMultiRate() {
            // Under this data source, single rate, no lunch options and an empty lunch prefix are
            // fixed answers.
            return false;
        }

        @Override
        public List<String> getLunchOptions() {
            return Collections.emptyList();
        }

        @Override
        public String getLunchPrefix() {
            return "";
        }

        @Override
        public String getNoteText() {
            // Gives the adapter the live note text, which setupNote may already have stripped of
            // the submitted suffix.
            return dayTime.note;
        }
    };

    private final View.OnClickListener addLunchListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labor and lunch are always offered. Paid break is offered only for HOURLY9, sick
                // time only on an eligible non-holiday day, and the extra track type only for
                // HOURLY1 or HOURLY4 days with PTO data when the manager enables it and its
                // provider name is not the excluded one.
                List<String> list = new ArrayList<>(3);
                LocalizedLabels labels = LocalizedLabels.INSTANCE;
                list.add(labels.getLaborLabel(requireContext()));
                list.add(labels.lunchLabel(requireContext()));

                if ((pagerAdapter != null) && pagerAdapter.getTitle().equals("HOURLY9")) {
                    list.add(labels.getPaidBreakLabel(requireContext()));
                }
                if ((dayTime.dayItem.isEligibleForSickTime) && (!dayTime.dayItem.isHoliday)) {
                    list.add(labels.getBillingSick(requireContext()));
                }

                if ((dayTime.ptoData != null && (pagerAdapter != null) && (pagerAdapter.getTitle().equals("HOURLY4") || pagerAdapter.getTitle().equals("HOURLY1")) && DailyTimecardManager.extraTrackEnabled && !"CERIDIAN".equalsIgnoreCase(DailyTimecardManager.providerName))) {
                    list.add(DailyTimecardManager.extraTrackType);
                }

                ListPickerDialog dialog = new ListPickerDialog(getActivity(), list);
                dialog.setListener(new ListPickerDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index, String value) {
                        if (dayTime != null && spanAdapter != null && (dayTime.span != null)) {
                            // The picked label is converted back to its English form before the
                            // span is built. Later checks such as hasLunchTaken and
                            // updateCostAllocationVisibility compare span.track with English names
                            // like "Lunch" and "Labor".
                            dayTime.span.add(DailyTimecardManager
                                    .getTimeSpan(dayTime.timeDate, TimeContainerFragment.
                                            localizedToEnglishLabel(requireContext(), value)));
                            // The add is reported through onItemAdded before the redraw, so the
                            // day is marked updated and the 8-hour lunch reset in
                            // clearOvertimeIfFull runs with the new span counted.
                            spanAdapterListener.onItemAdded();
                            spanAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        };

    private final View.OnClickListener removeLunchListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spanAdapter != null) {
                        // Toggles the span adapter's detail mode, which lets rows be removed; it
                        // does not remove anything itself.
                        spanAdapter.setShowDetails(!spanAdapter.isShowDetails());
                    }
                }
            };


  /**
   * Reacts to span edits. A full change recomputes the total, applies the 8-hour lunch reset,
   * marks the day updated and re-checks overlaps; a removal refreshes the total, the section and
   * the overlap warning but does not mark the day updated.
   */
  private final RowAdapter.RowEventListener spanAdapterListener =
                new RowAdapter.RowEventListener() {
                    @Override
                    public void onDataSetChanged() {
                        updateTotalText();
                        clearOvertimeIfFull();
                        markUpdatedAndRefresh();
                        notifyParentFragment();
                    }

                    @Override
                    public void onItemAdded() {
                        markUpdatedAndRefresh();
                        clearOvertimeIfFull();
                    }

                    @Override
                    public void onItemRemoved() {
                        updateTotalText();
                        refreshSpanSection();
                        notifyParentFragment();
                    }

                    @Override
                    public void onItemUpdated() {
                        markUpdatedAndRefresh();
                        notifyParentFragment();
                        // An edited span also sets deleteTime on the live day. checkSpansValid
                        // reads that flag together with dayItem.isUpdated.
                        dayTime.deleteTime = true;
                    }
                };

    private final View.OnClickListener addCustomFieldListener =
      new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Adds a row only when ensureAllocations appended one for the pay type (HOURLY1,
              // HOURLY2, HOURLY5 or HOURLY9); for any other pay type the tap does nothing.
              if (customFieldAdapter != null && ensureAllocations()) {
                  customFieldAdapter.notifyDataSetChanged();
                  markUpdatedAndRefresh();
              }
          }
          };

  private final View.OnClickListener removeCustomFieldListener =
      new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (customFieldAdapter != null) {
                  // Toggles the allocation rows' editable mode, in which rows can be removed.
                  customFieldAdapter.setEditable(!customFieldAdapter.isEditable());
              }
          }
          };

  /**
   * Keeps the allocation total in step. After a removal it also re-checks section visibility and
   * hides the remove button once one row is left.
   */
  private final RowAdapter.RowEventListener customFieldAdapterListener =
          new RowAdapter.RowEventListener() {
              @Override
              public void onDataSetChanged() {
                  updateCostTotal();
                  markUpdatedAndRefresh();
              }

              @Override
              public void onItemAdded() {

              }

              @Override
              public void onItemRemoved() {
                  updateCostTotal();
                  updateCostAllocationVisibility();
                  updateRemoveButton();
              }

              @Override
              public void onItemUpdated() {
                  markUpdatedAndRefresh();
              }
          };

  private final View.OnClickListener addShiftDialogListener =
      new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (engagement != null) {
                  // Opens the shift differential list in mode 0 with no hour labels. The pick
                  // returns through onShiftSelected.
                  ShiftListDialogFragment dialog = ShiftListDialogFragment.newInstance(engagement.shiftDifferentials, null, 0, 0);
                  dialog.setListener(TimeHourlyDetailFragment.this);
                  dialog.show(getFragmentManager(), getString(R.string.shift_list_dialog));
              }
          }
          };

  private final View.OnClickListener addShiftListener =
      new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (engagement != null) {
                  ShiftListDialogFragment dialog = ShiftListDialogFragment.newInstance(engagement.shiftDifferentials, null, 0, 0);
                  dialog.setListener(TimeHourlyDetailFragment.this);
                  dialog.show(getFragmentManager(), getString(R.string.shift_list_dialog));
              }
          }
          };

  private final View.OnClickListener removeShiftListener =
      new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (shiftAdapter != null) {
                  // Toggles the shift rows' editable mode. Removals then come back through
                  // shiftAdapterListener.onItemRemoved.
                  shiftAdapter.setEditable(!shiftAdapter.isEditable());
              }
          }
          };

  /**
   * Only removals matter for shift rows. Adds go through onShiftSelected and hour changes go
   * through onTimeSelected, and each of those refreshes the totals itself.
   */
  private final RowAdapter.RowEventListener shiftAdapterListener =
          new RowAdapter.RowEventListener() {
              @Override
              public void onDataSetChanged() {

              }

              @Override
              public void onItemAdded() {

              }

              @Override
              public void onItemRemoved() {
                  refreshShiftTotals();
                  updateShiftVisibility();
              }

              @Override
              public void onItemUpdated() {

              }
          };

  /**
   * Any add, remove or change of an hours row reformats the hours total and marks the day updated,
   * so the save logic sees the edit.
   */
  private final RowAdapter.RowEventListener hoursAdapterListener =
          new RowAdapter.RowEventListener() {
              @Override
              public void onDataSetChanged() {
                  updateHoursTotalText();
                  markUpdatedAndRefresh();
              }

              @Override
              public void onItemAdded() {
                  updateHoursTotalText();
                  markUpdatedAndRefresh();
              }

              @Override
              public void onItemRemoved() {
                  updateHoursTotalText();
                  markUpdatedAndRefresh();
              }

              @Override
              public void onItemUpdated() {

              }
          };


  private boolean isAlwaysAllowed() {
    // Always true. shouldSaveDirectly returns it for HOURLY5 days outside the validation case.
    return true;
  }

  /**
   * Both branches reduce to the same rule: the add and remove buttons show unless the day item is
   * cleared, and are then kept invisible without collapsing the row.
   */
  private void updateLunchButtons() {
      addLunchButton.setVisibility(!dayTime.dayItem.isCleared ?
          View.VISIBLE : View.INVISIBLE);
      removeLunchButton.setVisibility(dayTime.dayItem.isCleared ?
          View.INVISIBLE : View.VISIBLE);
  }

    /**
     * Chooses from the live shift list: with at least one shift the list and total show and the
     * add prompt hides; with none it is the reverse.
     */
    private void updateShiftVisibility() {
        if ((dayTime.shifts != null) && !dayTime.shifts.isEmpty()) {
            addShiftLayout.setVisibility(View.GONE);
            shiftList.setVisibility(View.VISIBLE);
            shiftTotalRow.setVisibility(View.VISIBLE);
        } else {
            addShiftLayout.setVisibility(View.VISIBLE);
            shiftList.setVisibility(View.GONE);
            shiftTotalRow.setVisibility(View.GONE);
        }
    }

    /**
     * When the span total reaches 8 hours, for example 8.25, the span adapter resets its
     * lunch-taken flags; at 7.5 nothing changes.
     */
    private void clearOvertimeIfFull() {
        if (spanAdapter.computeTotalHoursValue() >= 8.0D) {
            spanAdapter.resetLunchTaken();
        }
    }

    /**
     * True when any span whose track is "Lunch" (in any case) has isLunchTaken set. A null span
     * list gives false, so saveTimeFromForm then stores noLunchBreak as true.
     */
    private static boolean hasLunchTaken(FinishSaveTime<Object> time) {
        if (time.span != null) {
          for (TimeSpan span : time.span) {
              if (span.track.equalsIgnoreCase("Lunch") && span.isLunchTaken) {
                  return true;
              }
          }
        }
      return false;
    }

    /**
     * Hides a visible view and tags it GONE. A hidden view is shown again only when it carries
     * that tag, so a view hidden by other code stays hidden. The tag is never cleared, so a view
     * can be flipped back and forth.
     */
    private void toggleViewVisibility(View target) {
        boolean isVisible = target.getVisibility() == View.VISIBLE;
        if (isVisible) {
            target.setVisibility(View.GONE);
            target.setTag(View.GONE);
        } else if ((target.getTag() != null) && target.getTag().equals(View.GONE)) {
            target.setVisibility(View.VISIBLE);
        }
    }

    private void setupShiftSection() {
        // Scans every engagement and keeps the last one whose id matches. A null list leaves
        // engagement unchanged.
        List<EngagementResponse.Engagement> engagements = EngagementManager.sharedInstance().getEngagements();
        if (engagements != null) {
            for (EngagementResponse.Engagement engagement1 : engagements) {
                if (engagement1.id.equals(engagementId)) {
                    engagement = engagement1;
                }
            }
        }
        // HOURLY1 and HOURLY4 are excluded here. For those pay types the shift field sits on each
        // span row, enabled by spanDataSource from the engagement's tmpType.
        if (engagement != null && engagement.useShiftDifferential
            && !"HOURLY4".equalsIgnoreCase(payType)
            && !"HOURLY1".equalsIgnoreCase(payType)) {
            if (payType.equalsIgnoreCase("HOURLY8")) {
                hourly8Layout.findViewById(R.id.header).setVisibility(View.VISIBLE);
            }
            shiftAllocationLayout.setVisibility(View.VISIBLE);
            addShiftButton.setOnClickListener(addShiftListener);
            // Makes sure a shift list exists before it goes to the adapter, because
            // addShiftDifferential later appends to dayTime.shifts.
            if ((dayTime.shifts == null)) {
                dayTime.shifts = new ArrayList<>();
            }
            shiftAdapter = new ShiftTimeAdapter(getActivity(), dayTime.shifts, this);
            shiftList.setDividerVisibility(false);
            shiftList.setAdapter(shiftAdapter);
            shiftAdapter.setChangeListener(shiftAdapterListener);
            // The first layout comes from the stored shift total, not the list. A non-zero total
            // such as 6.5 shows the list and the total row; a null or zero total shows the add
            // prompt.
            if ((dayTime.shiftTotalHrs != null)
                && (dayTime.shiftTotalHrs != 0)) {
                addShiftLayout.setVisibility(View.GONE);
                shiftList.setVisibility(View.VISIBLE);
                setShiftTotal(UiUtils.formatTwoDecimals(dayTime.shiftTotalHrs));
                shiftTotalRow.setVisibility(View.VISIBLE);
            } else {
                addShiftLayout.setVisibility(View.VISIBLE);
                shiftList.setVisibility(View.GONE);
                shiftTotalRow.setVisibility(View.GONE);
            }
        }
    }

    private void hideContainerSection() {
        // Hides the parent container's time-conflict warning. It is used when the day is marked as
        // not worked, so overlapping spans no longer matter.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof TimeContainerFragment) {
            ((TimeContainerFragment) parent).setTimeConflictVisible(false);
        }
    }

    /**
     * Appends one empty allocation row for the pay type: an Hourly1 row built with the day's leave
     * types (an empty list when there are none) for HOURLY1, HOURLY9 and HOURLY5, or an Hourly2
     * row for HOURLY2. It returns false and appends nothing for other pay types. dayTime.allocs
     * must not be null.
     */
    private boolean ensureAllocations() {
        if (payType.equalsIgnoreCase("HOURLY1")
                || payType.equalsIgnoreCase("HOURLY9")
                || payType.equalsIgnoreCase("HOURLY5")) {
            List<LeaveType> leaveTypes = dayTime.leaveTypes;
            dayTime.allocs.add(DailyTimecardManager.getInstance().createHourly1Allocation(leaveTypes == null ? new ArrayList<>() : leaveTypes));
            return true;
        }
        if (payType.equalsIgnoreCase("HOURLY2")) {
            dayTime.allocs.add(DailyTimecardManager.getInstance().createHourly2Allocation());
            return true;
        }
        return false;
    }

    private void setupDidNotWorkToggle() {
        // The change listener is installed before setChecked below, so restoring a locked page's
        // checked state runs the same handler as a user tap.
        setupDidNotWorkListener();
        EngagementManager engagementManager = EngagementManager.sharedInstance();
        if (engagementManager != null && EngagementManager.sharedInstance().getSelectedEngagement() != null
                && EngagementManager.sharedInstance().getSelectedEngagement().isDidNotWorkDayAllowed) {
            setDidNotWorkVisible(true);
            didNotWorkToggle.setChecked(pagerAdapter != null && pagerAdapter.isLocked(position));
            // Posts to the toggle's handler a check that switches the listing into view mode when
            // the pager reports this page as locked.
            didNotWorkToggle.getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (pagerAdapter != null && pagerAdapter.isLocked(position)) {
                        TimeListingFragment.ListingListener listingListener = listener;
                        if (listingListener != null) {
                            listingListener.showViewMode();
                        }
                    }
                }
            }, 10L);
        } else {
            setDidNotWorkVisible(false);
        }
    }

    private void setHoursVisible(boolean didNotWorkDay) {
        // Only HOURLY8 hides its hours list and total for a day marked as not worked; other pay
        // types ignore the flag here.
        if ("HOURLY8".equalsIgnoreCase(this.payType)) {
            if (didNotWorkDay) {
                this.hoursList.setVisibility(View.GONE);
                this.totalHoursLayout.setVisibility(View.GONE);
            } else {
                this.hoursList.setVisibility(View.VISIBLE);
                this.totalHoursLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPtoMessage(String body) {
        UiUtils.showCustomDialogWithSequence(getActivity(), body,
            LocalizedLabels.okLabel(getActivity()), "", null, null, false);
    }

    /**
     * Parses the text and rounds it with a US-symbol "#0.00" pattern, so Float.valueOf always sees
     * a dot decimal. For example "7.456" stores 7.46 in shiftTotalHrs, while the label shows the
     * unrounded value with up to 4 decimals. Text that cannot be parsed is shown as given and the
     * stored total is left unchanged.
     */
    private void setShiftTotal(String totalValue) {
        try {
            double total = Double.parseDouble(totalValue);
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            NumberFormat formatter = new DecimalFormat("#0.00", otherSymbols);
            dayTime.shiftTotalHrs = Float.valueOf(formatter.format(total));
            shiftTotalText.setText(TextUtils.formatUpTo4Decimals(total));
        } catch(Exception ex) {
            shiftTotalText.setText(totalValue);
        }
    }

    private boolean hasCustomFieldAllocations() {
        // Reads the shared repository's allocation response, which must be loaded before this is
        // called.
        return CustomFieldRepository.getShared().allocResponse.data.customFieldAllocations.size() > 0;
    }


    /**
     * Gives the allocation adapter a type code: 6 for HOURLY1, HOURLY9 and HOURLY5, 7 for HOURLY2,
     * and 0 otherwise. The groups match those in ensureAllocations.
     */
    private int getAllocationType() {
        if (payType.equalsIgnoreCase("HOURLY1")
                || payType.equalsIgnoreCase("HOURLY9")
            || payType.equalsIgnoreCase("HOURLY5")){
            return 6;
        }

        if (payType.equalsIgnoreCase("HOURLY2")) {
            return 7;
        }
        return 0;
    }

    /**
     * A new span adapter is built from the live data source on every refreshAll. The change
     * listener is attached only after the first section refresh and total.
     */
    private void setupSpanAdapter() {
        spanAdapter = new LaborLunchAdapter2(getActivity(), spanDataSource, locked);
        spanList.setAdapter(spanAdapter);
        refreshSpanSection();
        updateTotalText();
        spanAdapter.setChangeListener(spanAdapterListener);
    }

    private void setupHoursAdapter() {
        // Only HOURLY8 and MIXED4 get an hours adapter. For other pay types hoursAdapter stays
        // null, and updateHoursTotalText and the hours save path are skipped.
        if ("HOURLY8".equalsIgnoreCase(payType) ||
                "MIXED4".equalsIgnoreCase(payType)) {
            hoursAdapter = new HoursAdapter(requireActivity(),
                    dayTime.hours, dayTime.entryCount);
            hoursList.setDividerVisibility(false);
            hoursList.setAdapter(hoursAdapter);
            hoursAdapter.setChangeListener(hoursAdapterListener);
            updateHoursTotalText();
        }
    }

    private void updateCostTotal() {
        if (customFieldAdapter != null && costTotalText != null) {
            // The adapter's formatted total is parsed as a double, so it must be a plain number
            // with a dot decimal.
            costTotalText.setText(MessageFormat.format("{0}",
                    TextUtils.formatUpTo4Decimals(Double.parseDouble(customFieldAdapter.getTotalFormatted()))));
        }
    }

    /**
     * Rounds the adapter's hour sum to two decimals, stores it, then passes the same text to
     * setShiftTotal for display. For example 3.333 becomes "3.33" and 3.33. Text that cannot be
     * parsed only prints a stack trace and leaves the previous total.
     */
    private void refreshShiftTotals() {
        if (shiftAdapter != null) {
            try {
                String totalHrs = UiUtils.formatTwoDecimals(Float.valueOf(shiftAdapter.getTotalHours()));
                dayTime.shiftTotalHrs = Float.valueOf(totalHrs);
                setShiftTotal(totalHrs);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called only through shouldSaveDirectly for an unsubmitted HOURLY5 day in the isCeridian
     * flow. It marks the copy for deletion when the first allocation has no hours and removes
     * custom fields whose value is an empty string (null values stay). If there are no hours but
     * the repository holds custom-field allocations, it shows the missing-time dialog and fails
     * when the first row still has fields, or otherwise drops that row.
     */
    private boolean validateAllocations(FinishSaveTime<Object> data) {
        boolean hasRegularHour = hasAllocatedHours();
        if (!hasRegularHour) {
            data.deleteTime = true;
        }
        for (int i = 0; i < data.allocs.size(); i++) {
            // Matching fields are gathered first and removed after the index loop, so removing
            // them cannot shift the list while j walks it.
            ArrayList<RequestCustomFields> arr = new ArrayList<>();
            Hourly1AllocationRequest dateAllocs = (Hourly1AllocationRequest) data.allocs.get(i);
            try {
                if (dateAllocs != null && (dateAllocs.fields != null && !dateAllocs.fields.isEmpty())) {
                    for (int j = 0; j < dateAllocs.fields.size(); j++) {
                        RequestCustomFields fields = dateAllocs.fields.get(j);
                        if (fields.value != null && fields.value.isEmpty()) {
                            arr.add(fields);
                        }
                    }
                }
                if (!arr.isEmpty()) {
                    for (RequestCustomFields filedId: arr) {
                        ((Hourly1AllocationRequest)data.allocs.get(i)).fields.remove(filedId);
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Reads the first row after the cleanup loop, so it sees only the fields that remain.
        Hourly1AllocationRequest dateAllocs = (Hourly1AllocationRequest) data.allocs.get(0);
        boolean hasAllocations = hasCustomFieldAllocations();
        if (!hasRegularHour && hasAllocations) {
            if (dateAllocs.fields != null && dateAllocs.fields.size() > 0) {
                showMissingTimeDialog();
                return false;
            }
            data.allocs.remove(0);
        }

        return true;
    }

    /**
     * Loaded notes may end with the submitted suffix that saveTimeFromForm appends. The suffix is
     * stripped from the live note and its presence shows the signature. A note equal to the
     * did-not-work label is shown as empty, and an empty note shows the signature.
     */
    private void setupNote() {
        updateSignatureHint();
        if (!dayTime.note.isEmpty()) {
            if (dayTime.note.contains(getString(R.string.label_note_submitted_msg_small))) {
                // Stripping the suffix in dayTime itself keeps it from being doubled, because
                // every save appends it again.
                dayTime.note = dayTime.note.replace(getString(R.string.label_note_submitted_msg_small), "");
                signatureView.setSignatureVisibility(View.VISIBLE);
            } else {
                signatureView.setSignatureVisibility(View.GONE);
            }
            signatureView.setModel(dayTime.note.equalsIgnoreCase(getString(R.string.label_did_not_work)) ?
                    "" : UiUtils.htmlToText(dayTime.note), getString(R.string.label_note_submitted_msg_small));
        } else {
            signatureView.setSignatureVisibility(View.VISIBLE);
            signatureView.setModel(dayTime.note, getString(R.string.label_note_submitted_msg_small));
        }

        signatureView.setEditTextListener(new SignatureEditTextView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                // Any typing records noteAdded, so the next save appends the submitted suffix even
                // if the signature is hidden.
                noteAdded = true;
                markUpdatedAndRefresh();
            }
        });
    }

    /**
     * Returns TRUE when the spans fail, after showing the missing-time dialog, and FALSE when they
     * pass or are not checked. saveTimeFromForm dispatches only on FALSE. It checks the live
     * dayTime, not the copy being saved, and skips HOURLY5, HOURLY8, MIXED4, days marked as not
     * worked and empty span lists.
     */
    private Boolean checkSpansValid() {
        if ((dayTime.span != null) && (!dayTime.span.isEmpty()) && (!payType.equals("HOURLY5") && !payType.equals("HOURLY8") && !payType.equals("MIXED4")&& !dayTime.isDidNotWorkDay)) {
            boolean validSpan = false;

            for (int i = 0; i < dayTime.span.size(); i++) {

                TimeSpan span = dayTime.span.get(i);
                if (dayTime.deleteTime && !dayTime.dayItem.isUpdated) {
                    continue;
                }

                // For shift-differential engagements, any span without a shift name fails at once,
                // except a lunch that was not taken.
                if (spanDataSource.isHourly1ShiftDifferential() || spanDataSource.isHourly4ShiftDifferential()) {
                    if (span.shiftName == null || span.shiftName.isEmpty()) {
                        if (isUnpaidLunch(span)) {
                            continue;
                        }
                        showMissingTimeDialog();
                        return Boolean.TRUE;
                    }
                }


                // Negative fields mean a time was not entered. A span from 9:00 to 17:30 passes
                // and ends the loop, while 0:00 to 0:00 has every field set but is rejected as all
                // zero.
                boolean hasStart = (span.startHour >= 0 && span.startMinute >= 0);
                boolean hasEnd = (span.endHour >= 0 && span.endMinute >= 0);
                boolean isAllZero = (span.startHour==0 && span.startMinute==0 && span.endHour==0 && span.endMinute==0);

                if (hasStart && hasEnd && !isAllZero) {
                    validSpan = true;
                    break;
                }
            }

            if (!validSpan) {
                showMissingTimeDialog();
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * HOURLY5 and HOURLY8 keep whatever visibility they already have. For other pay types the
     * section is hidden, then shown when a span is a Labor, Paid Break or PTO track, or is an
     * HOURLY1 span whose source matches the checked provider string. A day with only lunch spans
     * keeps it hidden.
     */
    private void updateCostAllocationVisibility() {
        if (payType.equals("HOURLY5") || payType.equalsIgnoreCase("HOURLY8")) {
            return;
        }
        costAllocationLayout.setVisibility(View.GONE);
        for (TimeSpan span : dayTime.span) {
            if (("HOURLY1".equals(payType)) && ("CERIDIAN".equals(span.source))) {
                costAllocationLayout.setVisibility(View.VISIBLE);
                return;
            }
            //if at least one span has worked hours then display allocation section
            if ((span.track.equalsIgnoreCase("Labor") ||
                    span.track.equalsIgnoreCase("Paid Break")
                    || DailyTimecardManager.isPtoTrack(span.track))) {
                costAllocationLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

    }

    private static boolean alwaysValid(FinishSaveTime<Object> data) {
        // Always true. It is the first operand of the final save check in saveTimeFromForm.
        return true;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Only an unsubmitted HOURLY5 day in the isCeridian flow runs validateAllocations. Every other
     * case returns true: HOURLY2 gives true directly, and a submitted HOURLY5 day gives
     * isAlwaysAllowed.
     */
    private boolean shouldSaveDirectly(FinishSaveTime<Object> data) {
        return payType.equals("HOURLY5") ?
                (isCeridian && !submitted) ?
                        validateAllocations(data) :
                        isAlwaysAllowed() :
                true;
    }

    private void showMissingTimeDialog() {
        // The message text is looked up by numeric code from ErrorCodeManager. The dialog offers
        // only a dismiss button.
        UiUtils.showMessageNoNegative(getActivity(),
                ErrorCodeManager.getSharedInstance().getErrorMessage(723), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    private void notifyListingChanged() {
        // Skipped in the isCeridian flow. Otherwise the listing listener's onNoData is called.
        if (isCeridian) {
            return;
        }
        TimeListingFragment.ListingListener listener = this.listener;
        if (listener != null) {
            listener.onNoData();
        }
    }

    /**
     * True when no Labor, PTO or Paid Break span has any non-zero time field. For example, a Lunch
     * span from 12:00 to 12:30 with a Labor span left at 0:00 to 0:00 returns true, and
     * saveTimeFromForm then marks the day for deletion. A null or empty list also returns true.
     */
    private boolean hasOnlyNonWorkSpans(List<TimeSpan> spans) {
        if (spans != null && !spans.isEmpty()) {
            for (TimeSpan span : spans) {
                if ((span.track.equalsIgnoreCase("Labor")
                    || DailyTimecardManager.isPtoTrack(span.track)
                    || span.track.equalsIgnoreCase("Paid Break"))
                    && (span.startHour > 0
                        || span.startMinute > 0
                        || span.endHour > 0
                        || span.endMinute > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first allocation row counts. Regular 0, overtime 1.5 and double time 0 give true;
     * all zeros or no rows give false.
     */
    private boolean hasAllocatedHours() {
        float sumHour = 0.0f;
        List<Object> allocations = dayTime.allocs;
        if (allocations != null) {
            try {
                if (!allocations.isEmpty()) {
                    Hourly1AllocationRequest dateAllocs = (Hourly1AllocationRequest) allocations.get(0);
                    sumHour = dateAllocs.regularHour + dateAllocs.overTimeHour + dateAllocs.doubleTimeHour;
                }
            } catch(IndexOutOfBoundsException ex) {
                sumHour = 0.0f;
            }
        }

        return sumHour > 0.0f;
    }

    /**
     * isUpdated decides which deleteTime rule saveTimeFromForm applies to the copy it saves.
     */
    private void markUpdatedAndRefresh() {
        dayTime.dayItem.isUpdated = true;
        notifyListingChanged();
    }

    /**
     * The root stays invisible until refreshAll. The shift section reuses the ids
     * btn_add_labour_lunch, btn_remove_labour_lunch, total_hrs_row and txt_total_value, so each
     * lookup is scoped to the parent layout that holds the intended instance. updateLabels runs
     * last because it reads views bound here.
     */
    private void bindViews(View view) {
        view.setVisibility(View.INVISIBLE);
        overlayView = view.findViewById(R.id.view_overlay);
        copyButton = view.findViewById(R.id.btn_time_hourly_copy);
        spanList = view.findViewById(R.id.dynamic_list);
        spanList.setHeaderView(R.layout.worker_time_hourly_spanlist_header);
        spanList.setDividerAtTheHeaderEndVisibility(false);
        spanList.setDividerHeight(0.5f);
        spanList.setDividerDrawable(ContextCompat.getDrawable(requireActivity(), R.color.grey));
        totalHrsRow = view.findViewById(R.id.total_hrs_row);
        removeLunchButton = totalHrsRow.findViewById(R.id.btn_remove_labour_lunch);
        removeLunchButton.setOnClickListener(removeLunchListener);
        totalValueText = view.findViewById(R.id.txt_total_value);
        holidayRowParent = view.findViewById(R.id.lyt_holiday_row_parent);
        holidayValueText = view.findViewById(R.id.txt_holiday_row_value1);
        holidayDivider = view.findViewById(R.id.holiday_divider);
        costAllocationLayout = view.findViewById(R.id.lyt_cost_allocation);
        weekCopyButton = costAllocationLayout.findViewById(R.id.btn_time_week_copy);

        customFieldList = costAllocationLayout.findViewById(R.id.dynamic_list_custom_field);
        customFieldList.setDividerHeight(0.5f);
        customFieldList.setDividerDrawable(ContextCompat.getDrawable(requireActivity(), R.color.grey));
        addCustomFieldButton = costAllocationLayout.findViewById(R.id.btn_add);
        removeCustomFieldButton = costAllocationLayout.findViewById(R.id.btn_remove);
        // The note stub is inflated at once, so noteStub holds the inflated view that the
        // signature and certify text are read from.
        noteStub = ((ViewStub) view.findViewById(R.id.stub_note)).inflate();
        signatureView = noteStub.findViewById(R.id.signature_text_view);
        shiftAllocationLayout = view.findViewById(R.id.lyt_shift_allocation);
        addShiftButton = shiftAllocationLayout.findViewById(R.id.btn_add_shift);
        addShiftLayout = shiftAllocationLayout.findViewById(R.id.add_shift_lyt);
        shiftList = shiftAllocationLayout.findViewById(R.id.lyt_shift_time_allocation);
        shiftTotalRow = shiftAllocationLayout.findViewById(R.id.total_hrs_row);
        addLunchButton = totalHrsRow.findViewById(R.id.btn_add_labour_lunch);
        ImageButton addShiftDialogButton = shiftAllocationLayout.findViewById(R.id.btn_add_labour_lunch);
        addShiftDialogButton.setOnClickListener(addShiftDialogListener);
        addLunchButton.setOnClickListener(addLunchListener);
        ImageButton removeShiftButton = shiftAllocationLayout.findViewById(R.id.btn_remove_labour_lunch);
        removeShiftButton.setOnClickListener(removeShiftListener);
        shiftTotalText = shiftTotalRow.findViewById(R.id.txt_total_value);
        didNotWorkLayout = view.findViewById(R.id.layout_did_not_work_this_day);
        didNotWorkToggle = view.findViewById(R.id.toggle_did_not_work_day);
        TextView textView = view.findViewById(R.id.tv_did_not_work_label);
        textView.setText(LocalizedLabels.INSTANCE.getDidNotWorkDayLabel(requireContext()));
        // hourly8Layout and hourly8HoursLayout look up the same id, so both fields refer to the
        // same view.
        hourly8Layout = view.findViewById(R.id.hourly8_hours_layout);
        hoursList = hourly8Layout.findViewById(R.id.lyt_hours);
        hoursTotalText = hourly8Layout.findViewById(R.id.txt_total_hours);
        hourly8HoursLayout = view.findViewById(R.id.hourly8_hours_layout);
        totalHoursLayout = hourly8HoursLayout.findViewById(R.id.layout_total_hours);
        updateLabel = view.findViewById(R.id.update_lbl);
        updateLabels();
    }

    /**
     * The button has three states, told apart by its text. copyPrevLabel submits the day to the
     * server, copyLabel copies the previous workday, and any other text, such as copiedLabel,
     * clears the day. A day that already has data starts on copiedLabel; otherwise fetchCopyData
     * may move it to copyPrevLabel.
     */
    private void setupCopyButton() {
        copyButtonLabel = copyLabel;
        if (dayTime.dayItem.isDataExists) {
            copyButtonLabel = copiedLabel;
        } else {
            fetchCopyData();
        }
        copyButton.setText(copyButtonLabel);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyButton.getText().toString().equals(copyPrevLabel)) {
                    submitTimeToServer();
                } else if (copyButton.getText().toString().equals(copyLabel)) {
                    copyFromPrevDay();
                } else {
                    clearDay();
                }
            }
        });
    }

    private void setupOverlayTouch() {
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Actions are masked, so only the final lift of a gesture counts as a click.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                // Consume all touch events.
                return true;
            }
        });
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Only HOURLY2 inflates the grand-total row. For other pay types costTotalText stays null and
     * updateCostTotal does nothing.
     */
    private void setupCostSection() {
        weekCopyButton.setVisibility(View.GONE);
        customFieldList.setDividerAtTheEndVisibility(true);
        addCustomFieldButton.setOnClickListener(addCustomFieldListener);
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        addCustomFieldButton.setText(labels.getAddAllocationLabel(requireContext()));
        removeCustomFieldButton.setOnClickListener(removeCustomFieldListener);
        removeCustomFieldButton.setText(labels.getRemoveAllocation(requireContext()));
        if (payType.equalsIgnoreCase("HOURLY2")) {
            View stub = ((ViewStub) costAllocationLayout.findViewById(R.id.stub_cost_alloc_grand_total)).inflate();
            TextView label = stub.findViewById(R.id.txt_total_label);
            label.setText(labels.getTotalHours(requireContext()));
            costTotalText = stub.findViewById(R.id.txt_total_value);
            updateCostTotal();
        }
    }

    /**
     * Rebuilds every section from the current dayTime, so it must run again whenever dayTime is
     * replaced. setupNote also attaches a new text listener on each call.
     */
    private void refreshAll() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        updateCopyButtonVisibility();
        updateHolidayRow();
        setupSpanAdapter();
        setupAllocations();
        setupNote();
        setupHoursAdapter();
        updateLunchButtons();
    }

    /**
     * The form is open when the day is editable, or flagged outside the isCeridian flow; the copy
     * button then shows unless the day is cleared. Otherwise the copy button hides and the overlay
     * blocks input.
     */
    private void updateCopyButtonVisibility() {
        FinishSaveTime.HourlyDayItem dayItem = dayTime.dayItem;
        boolean hasPreviousData = (dayItem.isFlagged && !isCeridian) || dayItem.isEditable;
        if (hasPreviousData) {
            overlayView.setVisibility(View.GONE);
            copyButton.setVisibility(dayItem.isCleared ? View.GONE : View.VISIBLE);
        } else {
            copyButton.setVisibility(View.GONE);
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    private void updateHolidayRow() {
        if (dayTime != null
                && dayTime.dayItem != null && dayTime.dayItem.isHoliday) {
            holidayRowParent.setVisibility(View.VISIBLE);
            // holidayHours goes through Double.toString and then stripTrailingZeros before it is
            // shown.
            holidayValueText.setText(TextUtils.stripTrailingZeros(Double.toString(dayTime.dayItem.holidayHours)));
        } else {
            holidayRowParent.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the manager whether default time exists for this page's summary and header. Yes makes
     * the next tap submit it (copyPrevLabel); no makes it copy the previous workday (copyLabel).
     * Nothing happens without a pager adapter.
     */
    private void fetchCopyData() {
        if (pagerAdapter == null) {
            return;
        }

        ((TimeContainerFragment) getParentFragment()).showProgress();
        DailyTimecardManager.getInstance().checkDefaultTime(getActivity().getApplication(), pagerAdapter.getSummary(), pagerAdapter.getHeader(), new DailyTimecardManager.BooleanCallback() {
            @Override
            public void onBooleanResult(boolean exists) {
                if (exists) {
                    copyButtonLabel = copyPrevLabel;
                } else {
                    copyButtonLabel = copyLabel;
                }
                if (copyButton != null) {
                    copyButton.setText(copyButtonLabel);
                }
                // The progress indicator stays up while a copy from the previous day is still
                // running.
                if (!copyInProgress) {
                    if ((getParentFragment() != null) && getParentFragment() instanceof TimeContainerFragment) {
                        ((TimeContainerFragment) getParentFragment()).hideProgress();
                    }
                }

            }
        });
    }

    /**
     * Runs once per load. setupShiftSection must come before setupCostSection and refreshAll so
     * engagement and the shift adapter are ready.
     */
    private void setupDynamicViews() {
        setupOverlayTouch();
        setupCopyButton();
        setupShiftSection();
        setupCostSection();
    }

    /**
     * Empties the existing shift adapter and redraws in place. rebuildShiftAdapter is used instead
     * when dayTime has been replaced, because the old adapter holds the previous list.
     */
    private void resetShifts() {
        if (shiftAdapter == null) {
            return;
        }
        shiftAdapter.clearShifts();
        refreshShiftTotals();
        updateShiftVisibility();
    }

    private void rebuildShiftAdapter() {
        if (shiftAdapter == null) {
            return;
        }
        shiftAdapter.clearShifts();
        shiftAdapter = null;
        shiftAdapter = new ShiftTimeAdapter(requireContext(), dayTime.shifts, this);
        shiftList.setAdapter(shiftAdapter);
        shiftAdapter.setChangeListener(shiftAdapterListener);
        refreshShiftTotals();
        updateShiftVisibility();
    }

    /**
     * Unlike clearDay, it also clears deleteTime and does not notify the listing. It re-queries
     * copy data so the copy button label matches the reset day.
     */
    private void resetDayForWork() {
        DailyTimecardManager.getInstance().resetDayItem(dayTime, payType);
        dayTime.deleteTime = false;
        resetShifts();
        refreshAll();
        fetchCopyData();
        notifyParentFragment();
    }

    private void clearDay() {
        DailyTimecardManager.getInstance().resetDayItem(dayTime, payType);
        resetShifts();
        refreshAll();
        notifyListingChanged();
        fetchCopyData();
        notifyParentFragment();
    }

    /**
     * HOURLY8 replaces the span list and its total row with the hours layout. It runs on each
     * resume, after the sections have been built.
     */
    private void updateHourly8Visibility() {
        if (payType != null && payType.equalsIgnoreCase("HOURLY8")) {
            spanList.setVisibility(View.GONE);
            totalHrsRow.setVisibility(View.GONE);
            hourly8Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checking the toggle records the flag on dayTime, hides HOURLY8 hours, disables the copy
     * button and sets submitted. With submitted set, saveTimeFromForm wipes the time fields and
     * dispatchSavedTime skips the confirmation. Unchecking reverses this; the listing's enabled
     * state or no-data mode depends on whether the page is locked.
     */
    private void setupDidNotWorkListener() {
        didNotWorkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dayTime != null) {
                    dayTime.isDidNotWorkDay = isChecked;
                }
                setHoursVisible(isChecked);
                if (buttonView.isChecked()) {
                    copyButton.setAlpha(0.5f);
                    copyButton.setEnabled(false);
                    submitted = Boolean.TRUE;
                    if (listener != null) {
                        if (pagerAdapter != null && !pagerAdapter.isLocked(position)) {
                            listener.setEnabledState(true);
                        } else {
                            listener.setEnabledState(false);
                        }
                    }
                    hideContainerSection();
                } else {
                    copyButton.setAlpha(1.0f);
                    copyButton.setEnabled(true);
                    submitted = Boolean.FALSE;
                    if (listener != null) {
                        if (pagerAdapter != null && pagerAdapter.isLocked(position)) {
                            listener.onNoData();
                        } else {
                            listener.setEnabledState(false);
                        }
                    }
                    notifyParentFragment();
                }

                // Unchecking on a locked page whose spans or allocations are empty resets the day
                // for new work and restores the plain sections. Every other change calls
                // setSectionsVisible(false), which also flips the shift and cost sections, so
                // checking hides them and unchecking restores what checking hid.
                if (dayTime != null && (((dayTime.span != null && dayTime.span.isEmpty()) || (dayTime.allocs != null && dayTime.allocs.isEmpty()))) && !isChecked && (pagerAdapter != null && pagerAdapter.isLocked(position))) {
                    resetDayForWork();
                    setSectionsVisible(true);
                } else {
                    setSectionsVisible(false);
                }
            }
        });
    }

    /**
     * Renders the title and body as clickable text in updateLabel instead of a dialog. When the
     * title is the updates label, a tap asks the parent to resubmit the day. Any other title opens
     * the day's redirect link and sets forceRefresh, so showPendingNotice shows the updates notice
     * on the next resume.
     */
    private void showNoticeDialog(final String title, String body) {
        UiUtils.setClickableText(title, body, new UiUtils.SpanClickListener() {
            @Override
            public void onSpannableReady(SpannableStringBuilder spannable) {
                updateLabel.setText(spannable);
                updateLabel.setMovementMethod(LinkMovementMethod.getInstance());

            }

            @Override
            public void onSpanClicked() {
                if (title.equals(LocalizedLabels.INSTANCE.getUpdatesLabel(requireContext()))) {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof TimeHourlyDetailContainerFragment) {
                        ((TimeHourlyDetailContainerFragment) parentFragment).resubmitDay();
                    }
                } else {
                    listener4.openRedirectUrl(getString(R.string.pro_unlimited), dayTime.ceridianRedirectUrl);
                    TimeHourlyDetailContainerFragment.forceRefresh = true;
                }
            }
        }, requireContext());
    }

    private void setupAllocations() {
        // With no allocation rows the cost section is hidden. Otherwise a new adapter is built on
        // the live list, using the date of the pager's time at this position when a pager is
        // bound.
        List<Object> allocations = dayTime.allocs;
        if ((allocations != null) && (allocations.size() > 0)) {
            costAllocationLayout.setVisibility(View.VISIBLE);
            updateCostAllocationVisibility();
            customFieldAdapter = new AllocationAdapter(getActivity(), getAllocationType(), allocations, "Hourly", pagerAdapter != null? pagerAdapter.getTime(position).timeDate: null, dayTime.entryCount);
            customFieldList.setAdapter(customFieldAdapter);
            updateRemoveButton();
            updateCostTotal();
            customFieldAdapter.setListener(customFieldAdapterListener);
        } else {
            costAllocationLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With a span adapter, the header and remove button show, and the remove button hides for an
     * empty span list. On a holiday, copying is hidden, and a default allocation is added and
     * shown when none exists.
     */
    private void refreshSpanSection() {
        if (this.spanAdapter != null) {
            spanList.setHeaderViewVisibility(true);
            this.removeLunchButton.setVisibility(View.VISIBLE);
            if (this.spanAdapter.getSpanList() != null && this.spanAdapter.getSpanList().isEmpty()) {
                this.removeLunchButton.setVisibility(View.INVISIBLE);
            }
            if ((this.dayTime.dayItem != null) && (dayTime.dayItem.isHoliday)) {
                this.copyButton.setVisibility(View.GONE);
                if (this.customFieldAdapter == null && (this.dayTime.allocs != null && this.dayTime.allocs.isEmpty()) &&
                        ensureAllocations()) {
                    setupAllocations();
                }
            }
            holidayDivider.setVisibility(View.GONE);
        } else {
            holidayDivider.setVisibility(View.GONE);
            //check for holiday
            if ((dayTime != null) && (dayTime.dayItem != null) && (dayTime.dayItem.isHoliday)) {
                // Without a span adapter, a holiday disables the copy button and dims its text to
                // translucent white.
                copyButton.setTextColor(0x4DFFFFFF);
                copyButton.setEnabled(false);
                holidayDivider.setVisibility(View.VISIBLE);
            }
            spanList.setHeaderViewVisibility(false);
            this.removeLunchButton.setVisibility(View.INVISIBLE);
            View view = this.costAllocationLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (this.spanAdapter != null) {
                spanAdapter.clearShowDetails();
            }
        }
        // Cost visibility is re-evaluated only once the allocation adapter exists.
        if (this.costAllocationLayout != null && this.customFieldAdapter != null) {
            updateCostAllocationVisibility();
        }
    }

    private void notifyParentFragment() {
        // Asks the manager whether the live spans overlap and shows or hides the parent
        // container's conflict warning to match. The cast to ArrayList requires dayTime.span to be
        // an ArrayList.
        Fragment fragment = getParentFragment();
        boolean overlappingSpans = DailyTimecardManager.getInstance()
                .hasOverlappingSpans((ArrayList) dayTime.span, getActivity().getApplication());
        if (fragment != null && (fragment instanceof TimeContainerFragment)) {
            ((TimeContainerFragment) fragment).setTimeConflictVisible(overlappingSpans);
        }
    }

    private void hideSectionsForHourly5() {
        if (payType != null && payType.equals("HOURLY5")) {
            spanList.setVisibility(View.GONE);
            totalHrsRow.setVisibility(View.GONE);
        }
    }

    private void updateMixed4Visibility() {
        if (payType != null && payType.equalsIgnoreCase("MIXED4")) {
            spanList.setVisibility(View.GONE);
            totalHrsRow.setVisibility(View.GONE);
            hourly8HoursLayout.setVisibility(View.VISIBLE);
            totalHoursLayout.setVisibility(View.GONE);
            hourly8Layout.findViewById(R.id.header).setVisibility(View.VISIBLE);
        }
    }

    private void updateSignatureHint() {
        if (signatureView != null) {
            signatureView.setHint(LocalizedLabels.INSTANCE.getNotesOptionalLabel(requireContext()));
        }
    }

    /**
     * With false, the shift and cost sections are flipped as well as the shared ones. HOURLY5's
     * span list and total are then hidden again, because a flip could have restored them.
     */
    private void setSectionsVisible(boolean isChecked) {
        if (!isChecked) {
            toggleViewVisibility(shiftAllocationLayout);
            toggleViewVisibility(costAllocationLayout);
        }
        toggleViewVisibility(addShiftLayout);
        toggleViewVisibility(totalHrsRow);
        toggleViewVisibility(shiftTotalRow);
        toggleViewVisibility(spanList);
        toggleViewVisibility(noteStub);
        toggleViewVisibility(holidayRowParent);
        hideSectionsForHourly5();
    }

    /**
     * The remove button is shown only with two or more rows. With a single row, editable mode is
     * turned off so the last row cannot be removed.
     */
    private void updateRemoveButton() {
        AllocationAdapter adapter = this.customFieldAdapter;
        if (adapter != null) {
            if (adapter.getCount() > 1) {
                removeCustomFieldButton.setVisibility(View.VISIBLE);
                return;
            }
            this.customFieldAdapter.disableEditable();
        }
        removeCustomFieldButton.setVisibility(View.INVISIBLE);
    }

    private void updateHoursTotalText() {
        if (hoursAdapter != null && hoursTotalText != null) {
            hoursTotalText.setText(TextUtils.formatUpTo4Decimals(Double.parseDouble(hoursAdapter.getTotalHours())));
        }
    }

    /**
     * A rejected day with no bill item shows 0. Otherwise unpaid hours are subtracted from the
     * span total and rounded to entryCount places; for example 8.5 minus 0.5 shows 8.
     */
    private void updateTotalText() {
        if (spanAdapter == null || totalValueText == null) {
            return;
        }
        if ((dayTime.billItem == null) && (dayTime.dayItem.detailStatus.equals("Rejected"))) {
            totalValueText.setText(TextUtils.formatUpTo4Decimals(0.0));
        } else {
            totalValueText.setText(TextUtils.roundToPlaces(Double.parseDouble(spanAdapter.computeTotalHours()) - dayTime.dayItem.unpaidHours, dayTime.entryCount));
        }
    }

    /**
     * Apply passes the copy to pagerAdapter.addTime. Don't Apply saves only this position with the
     * copy and lock flags off.
     */
    private void showSaveConfirmation(FinishSaveTime<Object> data) {
        FragmentActivity activity = getActivity();
        LocalizedLabels localizedLabels = LocalizedLabels.INSTANCE;
        UiUtils.showConfirmDialog(activity,
                localizedLabels.getApplyToAllTitle(requireContext()),
                localizedLabels.getCopyToAllAlertMessage(requireContext()),
                localizedLabels.getApplyLabel(requireContext()),
                (dialog1, which) -> pagerAdapter.addTime(data),
                localizedLabels.getDontApplyLabel(requireContext()),
                (dialog2, which) -> {
                    if (payType.equals("HOURLY5")) {
                        pagerAdapter.saveTime(data, position, false, dataExists, false, false);
                    } else {
                        pagerAdapter.saveTime(data, position, false, dataExists, false, false);
                    }
                }, false);
    }

    /**
     * Used when the day is marked as not worked. The copy keeps its note and day item but drops
     * every time list and total, and deleteTime is cleared.
     */
    private void resetTimeFields(FinishSaveTime<Object> data) {
        data.deleteTime = false;
        data.allocs = null;
        data.span = null;
        data.shifts = null;
        data.shiftTotalHrs = null;
        data.pieceTypes = null;
        data.total_hours = null;
        data.hours = null;
    }

    private boolean isUnpaidLunch(TimeSpan span) {
        return span.isLunch && !span.isLunchTaken;
    }

    /**
     * Null entries and null or zero hours count as empty. A null or empty list returns true, so
     * HOURLY8 and MIXED4 days with no hours are marked for deletion.
     */
    private boolean allHoursEmpty(ArrayList<FinishSaveTime.Hours> hours) {
        boolean allHoursEmpty = true;
        if (hours != null && !hours.isEmpty()) {
            for (FinishSaveTime.Hours currentHour : hours) {
                if (currentHour != null && currentHour.hours != null && currentHour.hours > 0) {
                    allHoursEmpty = false;
                    break;
                }
            }
        }
        return allHoursEmpty;
    }

    /**
     * Only HOURLY5 and HOURLY8 add the picked shift, with zero hours, creating the list if needed.
     * For other pay types it returns false and onShiftSelected ignores the pick.
     */
    private boolean addShiftDifferential(EngagementResponse.ShiftDifferential shiftDifferential) {
        if (payType.equalsIgnoreCase("HOURLY5") || payType.equalsIgnoreCase("HOURLY8")){
            FinishSaveTime.Shift shift = new FinishSaveTime.Shift(shiftDifferential.name, 0f);
            if (dayTime.shifts == null){
                dayTime.shifts = new ArrayList<>();
            }
            dayTime.shifts.add(shift);
            return true;
        }
        return false;
    }

    /**
     * Must be called before onActivityCreated. Without it the day is never loaded and most setup
     * is skipped.
     */
    public void bindPager(TimeHourlyDetailPagerAdapter.HourlyDetailData pagerAdapter,
                              int position, String engagementId) {
            this.pagerAdapter = pagerAdapter;
            this.position = position;
            this.engagementId = engagementId;
        }


    /**
     * Called from bindViews, so every view used here must already be bound. The span header may be
     * absent and is skipped then.
     */
    public void updateLabels() {
            View headerView = spanList.getHeaderView();
            if (headerView != null) {
                TextView labelStart = headerView.findViewById(R.id.tv_span_start);
                LocalizedLabels labels = LocalizedLabels.INSTANCE;
                labelStart.setText(labels.getStartLabel2(requireContext()));

                TextView labelEnd = headerView.findViewById(R.id.tv_span_end);
                labelEnd.setText(labels.getEngagementEndDateLabel(requireContext()));
            }
            TextView totalHrsLabel = totalHrsRow.findViewById(R.id.txt_total_label);

            LocalizedLabels labels = LocalizedLabels.INSTANCE;
            totalHrsLabel.setText(labels.getTotalHours(requireContext()));


            TextView customFieldsLabel = costAllocationLayout.findViewById(R.id.tv_custom_fields_label);
            customFieldsLabel.setText(labels.getCustomFieldsCaps(requireContext()));
            TextView noteText = noteStub.findViewById(R.id.tv_certify_text);
            noteText.setText(labels.getTimeCertifyMessage(requireContext()));
            addShiftButton.setText(labels.getAddShift(requireContext()));

            TextView shiftsLabel = shiftAllocationLayout.findViewById(R.id.tv_shifts_header_label);
            shiftsLabel.setText(labels.getShifts(requireContext()));

            TextView shiftsTotalLabel = shiftTotalRow.findViewById(R.id.txt_total_label);
            shiftsTotalLabel.setText(labels.getTotalHours(requireContext()));

            TextView hoursLabel = hourly8Layout.findViewById(R.id.txt_total_label);
            hoursLabel.setText(labels.getTotalHours(requireContext()));

            TextView holidayLabel = holidayRowParent.findViewById(R.id.tv_holiday_label);
            holidayLabel.setText(labels.getHolidayLabel(requireContext()));

        }

    /**
     * Opens the hours picker for the tapped shift row; the choice returns through onTimeSelected
     * with the same index.
     */
    @Override
    public void onRowSelected(int index) {
        ShiftListDialogFragment dialog = ShiftListDialogFragment.newInstance(null, LocalizedLabels.INSTANCE.getHourLabels(getActivity()), 1, index);
        dialog.setListener(this);
        dialog.show(getFragmentManager(), getString(R.string.bottom_sheet_hours_list));
    }

    @Override
    public void onShiftSelected(EngagementResponse.ShiftDifferential shift) {
        // Picks are ignored until setupShiftSection has built the shift adapter, and when the pay
        // type rejects the shift.
        if (shiftAdapter == null || !addShiftDifferential(shift)) {
            return;
        }

        shiftAdapter.notifyDataSetChanged();
        updateShiftVisibility();
        // When the first shift has just been added, the adapter is rebuilt on the current list and
        // the list is shown.
        if (dayTime != null && dayTime.shifts != null && dayTime.shifts.size() == 1) {
            shiftAdapter = new ShiftTimeAdapter(requireContext(), dayTime.shifts, this);
            shiftList.setAdapter(shiftAdapter);
            shiftAdapter.setChangeListener(shiftAdapterListener);
            shiftList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRowsCleared() {
        refreshShiftTotals();
        updateShiftVisibility();
        dayTime.deleteTime = true;
    }

    @Override
    public void onRowEditRequested() {
        spanAdapter.setShowDetails(true);
    }

    /**
     * Stores the picked hours on the row at index, recomputes the shift total and notifies the
     * listing. It does not set isUpdated.
     */
    @Override
    public void onTimeSelected(String hours, int index) {
        ShiftTimeAdapter adapter = this.shiftAdapter;
        if (adapter != null) {
            adapter.setShiftHours(hours, index);
        }
        refreshShiftTotals();
        notifyListingChanged();
    }

    void setDidNotWorkVisible(boolean visible) {
        didNotWorkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The host activity must implement this; onAttach throws ClassCastException otherwise.
     */
    public interface TimeHourlyDetailListener {
        void openRedirectUrl(String title, String redirectUrl);
    }

  /**
   * Saves nothing without a pager adapter. When the day carries the allocation-needed warning, a
   * confirmation with the page's date goes first, and only Yes saves.
   */
  @Override
  public void refreshData() {
      if (pagerAdapter == null) {
          return;
      }

      String time = DateUtils2.formatNumericDate(pagerAdapter.getPageTitle(position), "MMM dd, yyyy");
      final String cDate = DateUtils2.convertDate(requireContext(), "MMM dd, yyyy", "MMM dd, yyyy", time);
      if ("ALLOCATION_NEEDED".equalsIgnoreCase(this.dayTime.warning)) {
          showAllocationDialog(String.format(LocalizedLabels.INSTANCE.getAutoEntrySaveWarning(requireContext()), cDate));
      } else {
          saveTimeFromForm();
      }
  }

  protected void showAllocationDialog(String message) {
      // Does nothing for an empty message or when the fragment has no activity or view.
      if (!android.text.TextUtils.isEmpty(message)
              && getActivity() != null && getView() != null) {
          TimeHourlyDetailFragment self = this;
          UiUtils.showMessageYesNo(getActivity(), message,
                  (dialog, which) -> self.onConfirmSave(dialog, which),
                  (dialog, which) -> dismissDialog(dialog, which));
      }
  }

  private void onConfirmSave(DialogInterface dialog, int which) {
      saveTimeFromForm();
  }

  public void showPendingNotice() {
      // Shows the updates notice after a redirect link was followed, because showNoticeDialog set
      // forceRefresh.
      if (TimeHourlyDetailContainerFragment.forceRefresh) {
          LocalizedLabels labels = LocalizedLabels.INSTANCE;
          showNoticeDialog(labels.getUpdatesLabel(requireContext()), labels.getCeridianNotesUpdate(requireContext()));
      }
  }

/**
 * Runs when the copy button shows copyPrevLabel. It saves the live day through the manager. On
 * success dayTime becomes a copy of the response, every section is rebuilt, the day is marked
 * updated, and the button switches to the clear label so the next tap clears the day. Errors are
 * shown only while the fragment is still attached.
 */
private void submitTimeToServer()
{
    if (this.pagerAdapter == null) {
      return;
    }
     ((TimeContainerFragment)getParentFragment()).showProgress();

     DailyTimecardManager.getInstance().saveFinishTime(this.dayTime, this.payType, this.pagerAdapter.getHeader(), new ErrorMessages.ResultCallback2<FinishSaveTime<Object>>() {

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            if (getActivity() != null && getView() != null) {
                showError(error);
                ((TimeContainerFragment)getParentFragment()).hideProgress();
            }
        }

        @Override
        public void onSuccess(FinishSaveTime<Object> dayTimeResponse)
        {
            ((TimeContainerFragment)getParentFragment()).hideProgress();

            dayTime = (FinishSaveTime) DeepCopier.deepCopy(dayTimeResponse);

            refreshAll();
            markUpdatedAndRefresh();
            copyButton.setText(LocalizedLabels.INSTANCE.getClearThisDay(requireContext()));
       }
      });
}

/** Copying from the previous day needs the server's copy logic, a daily user, and no apply-to-all yet. */
private boolean canCopyPrevDay()
{
    return this.pagerAdapter.isCopyEnabled() && !this.pagerAdapter.isWeekly() && !this.pagerAdapter.isCopyAllApplied();
}

/**
 * Sets the shared copyInProgress flag so other pages' copy checks leave the progress indicator up.
 * On finish it adopts the copied day, marks it as having data, rebuilds the sections and the shift
 * adapter, and switches the button to the clear label. If copying is not allowed, the parent shows
 * its error state instead.
 */
private void copyFromPrevDay()
{
  if (this.pagerAdapter == null) {
            return;
        }
     if (canCopyPrevDay()) {
        logEvent("Worker Enter time hourly and view day time page", "Worker copy from prev workday tapped", null);
        copyInProgress = true;
        ((TimeContainerFragment)getParentFragment()).showProgress();

            String requestTag = ((TimeContainerFragment)getParentFragment()).getRequestTag();


            DailyTimecardManager.getInstance().observeHourlyTimecard(requestTag,
          getActivity().getApplication(), this.dayTime, this.pagerAdapter.getHeader(), this.payType, new DailyTimecardManager.FinishSaveCallback<Object>()
          {

            @Override
            public void onDismissed()
            {
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error)
            {
              copyInProgress = false;
              if (getActivity() != null && getView() != null) {
                showError(error);

                ((TimeContainerFragment)getParentFragment()).hideProgress();
              }
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFinishSave(FinishSaveTime<Object> copiedDayTime, String tag)
            {
              // The result is dropped when the activity is gone or finishing, and then
              // copyInProgress stays set.
              if ((getActivity() != null) && !getActivity().isFinishing()) {
                dayTime = copiedDayTime;
                dayTime.dayItem.isDataExists = true;
                refreshAll();

                ((TimeContainerFragment)getParentFragment()).hideProgress();

                copyInProgress = false;
                copyButton.setText(LocalizedLabels.INSTANCE.getClearThisDay(requireContext()));
                rebuildShiftAdapter();
                markUpdatedAndRefresh();

                FinishSaveTime.PtoData ptoData = copiedDayTime.ptoData;
                // For one specific PTO message code, the message text is looked up by that code,
                // filled with the leave tracking name and shown.
                if ((ptoData != null) && ("792".equals(ptoData.ptoMessageCode))) {
                  String message = MessageFormat.format(ErrorCodeManager.getSharedInstance().getErrorMessage(Integer.parseInt(copiedDayTime.ptoData.ptoMessageCode)), copiedDayTime.ptoData.leaveTrackingName);

                  showPtoMessage(message);
                }
                notifyParentFragment();
              }
            }
     });
      }
     else {
         ((TimeContainerFragment)getParentFragment()).showErrorState(null);
     }
}

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    LocalizedLabels labels = LocalizedLabels.INSTANCE;
    // Loaded before any view setup, because setupCopyButton compares the button text with these
    // labels.
    copyPrevLabel = labels.getCodeExpiredMessage(requireContext());
    copyLabel = labels.getCopyFromPreviousWorkdayLabel(requireContext());
    copiedLabel = labels.getClearThisDay(requireContext());

    this.isCeridian = PreferenceStore.getInstance(getActivity()).getWorkerFlowType() == 1112;
    if (this.pagerAdapter == null)
    {
      Logger.warn(getClass().getName(), getClass().getName() + " must set " + getClass().getName() + " before setting the fragment");
    }
    else
    {
      logScreen("Worker Enter time hourly and view day time page");
      this.payType = this.pagerAdapter.getTitle();
      // The pager's entry for this position is deep-copied, so edits change only this fragment's
      // dayTime until a save passes a copy back.
      this.dayTime = ((FinishSaveTime) DeepCopier.deepCopy(this.pagerAdapter.getTime(position)));
      FinishSaveTime.HourlyDayItem dayItem = this.dayTime.dayItem;

      // The assignment inside the condition always sets locked from isFlagged. The update label
      // shows only when the day is both flagged and editable.
      if ((this.locked = dayItem.isFlagged) && dayItem.isEditable) {
          this.updateLabel.setVisibility(View.VISIBLE);
      } else {
          this.updateLabel.setVisibility(View.GONE);
      }
      if ((this.isCeridian) ||
              (this.dayTime.dayItem.isFlagged)) {
          showNoticeDialog(labels.getUpdate(requireContext()), labels.getCeridianNotesUpdate(requireContext()));
      }

      if (this.dayTime.dayItem.isEditable) {
          TimeListingFragment.ListingListener listingListener = this.listener;
          if (listingListener != null) {
              listingListener.onDataLoaded();
          }
      }

      this.dataExists = this.dayTime.dayItem.isDataExists;

      setupDynamicViews();

      refreshAll();
    }
      // Runs even without a pager adapter. Its handler then has no day to update.
      setupDidNotWorkToggle();
      if (dayTime != null && dayTime.dayItem != null) {
          notifyContainer(dayTime.dayItem.isHoliday, dayTime.statusMessage);
      }
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      // The cast fails for a host activity that does not implement TimeHourlyDetailListener.
      this.listener4 = ((TimeHourlyDetailListener)activity);
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity + " must implement Time hourly detail fragment Listener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Only binds views here. Content is filled in onActivityCreated once the pager data is
    // available.
    View view = inflater.inflate(R.layout.worker_time_hourly_detail_fragment, container, false);
    bindViews(view);
    return view;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Pay-type layouts are applied on every resume, after refreshAll has made the sections
    // visible.
    hideSectionsForHourly5();
    updateHourly8Visibility();
    updateMixed4Visibility();
    showPendingNotice();
  }

  private void saveTimeFromForm()
  {
      logEvent("Worker Enter time hourly and view day time page", "Worker page save button tapped", null);

      // All changes below go to a deep copy, so a failed check leaves the form's dayTime
      // untouched.
      FinishSaveTime<Object> data = (FinishSaveTime) DeepCopier.deepCopy(dayTime);

      // Allocation rows with no custom fields get the manager's default request fields, cast by
      // pay type.
      if ((data.allocs != null) && (!data.allocs.isEmpty())) {
          for (Object dateAllocs : data.allocs) {
              if ((payType.equals("HOURLY1")) || (payType.equals("HOURLY9")) || (payType.equals("HOURLY5"))) {
                  Hourly1AllocationRequest hourly1Allocs = (Hourly1AllocationRequest) dateAllocs;
                  if ((hourly1Allocs != null) && ((hourly1Allocs.fields == null) || (hourly1Allocs.fields.isEmpty()))) {
                      hourly1Allocs.fields = DailyTimecardManager.getInstance().getRequestCustomFields();
                  }
              }
              else if (payType.equals("HOURLY2")) {
                  Hourly2AllocationRequest hourly2Allocs = (Hourly2AllocationRequest) dateAllocs;
                  if ((hourly2Allocs != null) && ((hourly2Allocs.fields == null) || (hourly2Allocs.fields.isEmpty()))) {
                      hourly2Allocs.fields = DailyTimecardManager.getInstance().getRequestCustomFields();
                  }
              }
          }
      }

      String signatureText = signatureView.getData();

      // When the signature has text and the note was edited or the signature is showing, the
      // suffix is appended. For example "Left early" becomes "Left early " plus the submitted
      // suffix, which setupNote strips again on the next load.
      data.note = (!signatureText.isEmpty() && (noteAdded || signatureView.getSignatureVisibility() == View.VISIBLE))
              ? signatureText + " " + getString(R.string.label_note_submitted_msg_small) : signatureText;

      data.noLunchBreak = !hasLunchTaken(data);
      // For an updated day the deletion flag is recomputed per pay type. For an unchanged day it
      // is only ever set, and only for span-based pay types.
      if (data.dayItem.isUpdated) {
          switch (payType) {
              case "MIXED4":
              case "HOURLY8":
                  ArrayList<FinishSaveTime.Hours> hours = data.hours;
                  data.deleteTime = hours == null || hours.isEmpty() || allHoursEmpty(data.hours);
                  break;
              case "HOURLY5":
                  // For HOURLY5 with a timestamp, the day is deleted only when every allocation
                  // has zero hours. Rows 0/0/0 and 4/0/0 give false, a single 0/0/0 row gives
                  // true, and no rows give false.
                  if (data.timestamp != 0L) {
                      boolean hasAllocatedBundle = false;
                      for (Object allocationObject : data.allocs) {
                          Hourly1AllocationRequest allocation = (Hourly1AllocationRequest) allocationObject;
                          if (allocation.regularHour > 0.0F || allocation.overTimeHour > 0.0F || allocation.doubleTimeHour > 0.0F) {
                              hasAllocatedBundle = false;
                              break;
                          }
                          hasAllocatedBundle = true;
                      }
                      data.deleteTime = hasAllocatedBundle;
                      break;
                  }
                  data.deleteTime = false;
                  break;
              default:
                  List<TimeSpan> spans = data.span;
                  data.deleteTime = spans == null || spans.isEmpty() || hasOnlyNonWorkSpans(data.span);
                  break;
          }
      } else {
          List<TimeSpan> spans = data.span;
          if ((spans == null || spans.size() <= 0 || hasOnlyNonWorkSpans(data.span)) &&
                  !payType.equalsIgnoreCase("HOURLY8") &&
                  !payType.equalsIgnoreCase("MIXED4") &&
                  !payType.equalsIgnoreCase("HOURLY5")) {
              data.deleteTime = true;
          }
      }


      // HOURLY5 sends no spans or piece types, locks each allocation row, and sums their hours
      // into workedHours. For example rows 6+1+0 and 2+0+0 give 9.
      if (payType.equals("HOURLY5")) {
          data.span = null;
          data.pieceTypes = null;
          if ((data.allocs != null) && (!data.allocs.isEmpty())) {
              float totalHour = 0.0F;
              for (int i = 0; i < data.allocs.size(); i++) {
                  Hourly1AllocationRequest dateAllocs = (Hourly1AllocationRequest) data.allocs.get(i);
                  dateAllocs.isEditable = Boolean.FALSE;
                  data.allocs.set(i, dateAllocs);
                  totalHour += dateAllocs.regularHour + dateAllocs.overTimeHour + dateAllocs.doubleTimeHour;
              }
              data.dayItem.workedHours = totalHour;
          }
      }


      if (payType.equalsIgnoreCase("HOURLY8") || payType.equalsIgnoreCase("MIXED4")) {
          data.span = null;
          data.pieceTypes = null;
          data.allocs = null;
          data.ptoData = null;
          // The total is read back from the displayed text with commas turned into dots, so "7,5"
          // is saved as 7.5.
          data.total_hours = UiUtils.parseFloatOrZero(hoursTotalText.getText().toString().replace(",", "."));
          data.dayItem.workedHours = Double.parseDouble(hoursAdapter.getTotalHours());
      }

      // A day marked as not worked keeps its note but sends no time data.
      if (submitted) {
          resetTimeFields(data);
      }

      clearMealBreaks(data);

      // Dispatches only when the live spans pass checkSpansValid.
      if (alwaysValid(data) && !checkSpansValid()) {
          dispatchSavedTime(data);
      }
  }

  private void dispatchSavedTime(FinishSaveTime<Object> data) {
      // For span-based pay types, worked hours are recomputed from the span adapter just before
      // saving.
      data.wrkinUS = data.isWorkedInUs;
      if (spanAdapter!= null && !payType.equals("HOURLY5") && !payType.equals("HOURLY8") && !payType.equals("MIXED4")) {
          data.dayItem.workedHours = Double.parseDouble(spanAdapter.computeTotalHours());
      }
      // The last page saves with the pager's copy flag and locked, registering this fragment as
      // the pending callback, but only when shouldSaveDirectly passes. When it fails, nothing is
      // saved.
      if (this.pagerAdapter != null && this.pagerAdapter.isLastPage()) {
          boolean isCopyEnabled = this.pagerAdapter.isCopyEnabled();
          if (shouldSaveDirectly(data)) {
              TimeDetailPagerFragment.setPendingCallback(TimeHourlyDetailFragment.this);
              this.pagerAdapter.saveTime(data, position, isCopyEnabled, dataExists, locked, false);
          }
      } else if (this.pagerAdapter != null && this.pagerAdapter.isFirstPage()) {
          // The first page always saves with the copy flag on and the final flag set, with no
          // confirmation.
          this.pagerAdapter.saveTime(data, position, true, dataExists, false, true);
      }
      else if (payType.equals("HOURLY5")) {
          // Middle-page HOURLY5 days ask about applying to all only when shouldSaveDirectly
          // passes, outside the isCeridian flow, and when the day is not submitted.
          if ((shouldSaveDirectly(data)) && (!isCeridian) && (!submitted)) {
              showSaveConfirmation(data);
          } else {
              if (this.pagerAdapter != null) {
                  this.pagerAdapter.saveTime(data, position,
                          false, dataExists, false, false);
              }
          }
      } else {
          // A new weekday entry that is not a holiday is checked further: empty live spans for
          // span-based pay types show the missing-time dialog and abort, and an unsubmitted day
          // asks about applying to all. Weekends, holidays and existing days go straight to a
          // plain save.
          if (!DateUtils2.isSaturday(data.timeDate, "MM/dd/yyyy") && !DateUtils2.isSunday(data.timeDate, "MM/dd/yyyy")
                  && !data.dayItem.isHoliday && !dataExists) {
              if (dayTime != null && dayTime.span != null && dayTime.span.isEmpty() &&
                      !payType.equalsIgnoreCase("HOURLY8") &&
                      !payType.equalsIgnoreCase("MIXED4")) {
                  showMissingTimeDialog();
                  return;
              }
              if (!submitted) {
                  showSaveConfirmation(data);
                  return;
              }
          }
          if (this.pagerAdapter != null) {
              this.pagerAdapter.saveTime(data, position,
                      false, dataExists, false, false);
          }
      }
    }

}
