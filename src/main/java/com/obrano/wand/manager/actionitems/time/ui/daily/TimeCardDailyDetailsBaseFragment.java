/*
 * Shows one day of a manager's time card as a page inside a slider, and lets the manager approve
 * or reject that day. newInstance reads the card's item type and picks a concrete subclass. Page
 * flags travel in the arguments bundle and are read back in onActivityCreated. bindDetailsViews
 * fills the header, comment and notes from dailyItem. An approve or reject goes through
 * TimeCardActionRepository, and its callback runs handleStatusUpdate, which broadcasts the change,
 * lets the subclass apply the new status, rebinds the page and then advances the slider. The
 * parent fragment must implement ProgressCallback and ScrollStateListener, because toolbar and
 * button state are pushed to it.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.DateUtils2;
import app.util.NumberUtils;
import app.workforce.list.WorkforceRepository;
import actionitems.manager.ActionItemManager;
import timecard.action.TimeCardActionRepository;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardBaseActionItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyApprove;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyReject;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Subclasses supply updateAllocationList, updateStatusFor and getScreenName. dailyItem must hold a
 * TimeCardDailyDetailsDailyHourly before bindDetailsViews or the approve/reject paths run, because
 * those paths cast it to that type.
 */
public abstract class TimeCardDailyDetailsBaseFragment extends ManagerBaseFragment implements View.OnClickListener {

    /**
     * Position of this page in the slider. It is compared with the parent's current position so
     * that only the visible page drives the shared progress UI.
     */
    int subIndex;
    /**
     * Written only by setLoading. setMenuVisibility reads it to show the spinner again when a page
     * that was busy off screen becomes visible.
     */
    boolean approveBusy = false;
    boolean isFromWorkforce = false;
    boolean isFromSource = false;
    boolean isReadOnly = false;
    boolean isApprovable = true;
    boolean isApproved = false;
    /**
     * When true, bindDetailsViews leaves the approve state and the toolbar buttons untouched.
     */
    boolean blockMultipleCards = false;
    TimeCardBaseActionItem actionItem;
    /**
     * Holds the last value requested from updateApproveState, even when read-only mode forced the
     * controls off. The scroll listener ignores events while it is false.
     */
    private boolean backgroundUpdate;
    /**
     * Set by newInstance or, if absent, rebuilt from the parent fragment in onActivityCreated. The
     * referent can be cleared, so callers check get() for null before use.
     */
    WeakReference<TimeCardDailyDetailsSliderPagerFragment> sliderRef;
    TimeCardBaseItem cardItem;

    ViewGroup contentLayout;

    ViewGroup detailsHeader;

    DynamicLinearLayout dynamicList;

    View hoursSection;
    EditText commentInput;

    TextView rejectHeader;

    LinearLayout notesLayout;
    protected String sourceLabel = "";
    private ScrollStateListener scrollStateListener;

    /**
     * Untyped here and cast to TimeCardDailyDetailsDailyHourly by its readers. While it is null,
     * getCurrentDetails returns null.
     */
    Object dailyItem = null;

    protected abstract void updateAllocationList();

    /**
     * Implemented by the parent fragment. It receives the enable flag for the approve/reject
     * controls, both from updateApproveState and from the scroll direction.
     */
    public interface ScrollStateListener {
        void setApproveRejectBusy(boolean enabled);
    }

    /**
     * Sent unchanged as the identifying keys of approveDaily and rejectDaily. They default to
     * empty strings.
     */
    String employeeId = "";
    String payrollId = "";
    String weekKey = "";
    ProgressCallback progressCallback;

    /**
     * Picks the subclass from the card's item type. isFromTelvaRo skips the lookup and forces type
     * 15. Otherwise the item must be found, and its getItemType is called directly. From the
     * workforce the lookup uses findTimeItemById. From a source screen, a missed findTimeItem
     * falls back to the manager's selected item. Types 12, 14 and unknown types get the hourly
     * page, and 15 gets TelvaRoTimeCardDailyDetailsFragment.
     */
    public static TimeCardDailyDetailsBaseFragment newInstance(long id, int subIndex, Boolean isFromTelvaRo, boolean isFromWorkForce, boolean isReadOnly, boolean isFromSource, boolean isApproved, WeakReference<TimeCardDailyDetailsSliderPagerFragment> sliderRef, boolean blockMultipleCards) {
        TimeCardActionItem temp;
        int itemType;
        if (isFromTelvaRo) {
            temp = null;
            itemType = 15;

        } else if (isFromWorkForce) {
            temp = ActionItemManager.getInstance().findTimeItemById(id);
            itemType = temp.getItemType();

        } else {
            temp = ActionItemManager.getInstance().findTimeItem(id);
            if (isFromSource && temp == null) {
                temp = (TimeCardActionItem) ActionItemManager.getInstance().getSelectedItem();
            }

            itemType = temp.getItemType();
        }

        TimeCardDailyDetailsBaseFragment fragment;
        switch (itemType) {
            case 12:
                fragment = new TimeCardDailyDetailsHourlyFragment();
                break;
            case 13:
                // For type 13, the hourly page is used when engBillType is "MULTIRATE" in any
                // case, or when the payload subType matches "Mixed 3", "Mixed 4" or "Multiple
                // Rates 2" ignoring case. Any other type-13 card gets the daily page.
                if ((temp.engBillType != null && temp.engBillType.equalsIgnoreCase("MULTIRATE"))
                        || (temp.payload != null && ((TimeCardRollupDetailedDailyHourly) temp.payload).data.subType.equalsIgnoreCase("Mixed 3"))
                        || (temp.payload != null && ((TimeCardRollupDetailedDailyHourly) temp.payload).data.subType.equalsIgnoreCase("Multiple Rates 2")
                        || (temp.payload != null && ((TimeCardRollupDetailedDailyHourly) temp.payload).data.subType.equalsIgnoreCase("Mixed 4")))) {
                    fragment = new TimeCardDailyDetailsHourlyFragment();

                } else {
                    fragment = new TimeCardDailyDetailsDailyFragment();
                }
                break;
            case 14:
                fragment = new TimeCardDailyDetailsHourlyFragment();
                break;
            case 15:
                fragment = new TelvaRoTimeCardDailyDetailsFragment();
                break;
            default:
                fragment = new TimeCardDailyDetailsHourlyFragment();
                break;
        }

        // Flags go into the arguments so they survive fragment recreation. sliderRef is only a
        // field, so onActivityCreated rebuilds it from the parent when it is lost.
        Bundle args = new Bundle();
        args.putLong("CARD_ID", id);
        args.putInt("CARD_SUB_INDEX", subIndex);
        args.putBoolean("IS_FROM_WORKFORCE", isFromWorkForce);
        args.putBoolean("IS_READ_ONLY", isReadOnly);
        args.putBoolean("FROM", isFromSource);
        args.putBoolean("IS_APPROVED", isApproved);
        args.putBoolean("BLOCK_MULTIPLE_TIME_CARDS", blockMultipleCards);

        fragment.setArguments(args);
        fragment.sliderRef = sliderRef;

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A recreated fragment comes back without the field. The parent is then assumed to be the
        // slider, and the cast fails otherwise.
        if (sliderRef == null) {
            sliderRef = new WeakReference<>((TimeCardDailyDetailsSliderPagerFragment) getParentFragment());
        }

        Bundle args = getArguments();
        if (args != null) {
            // Each key is read only when present, so a missing key keeps the field's declared
            // default, for example isApprovable stays true.
            if (args.containsKey("CARD_SUB_INDEX")) {
                subIndex = args.getInt("CARD_SUB_INDEX");
            }

            if (args.containsKey("IS_FROM_WORKFORCE")) {
                isFromWorkforce = args.getBoolean("IS_FROM_WORKFORCE");
            }

            if (args.containsKey("IS_READ_ONLY")) {
                isReadOnly = args.getBoolean("IS_READ_ONLY");
            }

            if (args.containsKey("FROM")) {
                isFromSource = args.getBoolean("FROM");
            }

            if (args.containsKey("IS_APPROVED")) {
                isApproved = args.getBoolean("IS_APPROVED");
            }

            if (args.containsKey("BLOCK_MULTIPLE_TIME_CARDS")) {
                blockMultipleCards = args.getBoolean("BLOCK_MULTIPLE_TIME_CARDS");
            }

            if (isReadOnly) {
                lockIfReadOnly();
            }

        }

        // The comment box starts disabled; updateApproveState(true) is what enables it later.
        if (commentInput != null) {
            commentInput.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        // If the first cast throws, neither listener is assigned and both remain null.
        // notifyProgress and the scroll-state call in updateApproveState check for null. Other
        // direct calls on progressCallback need a parent that implements it.
        try {
            progressCallback = (ProgressCallback) getParentFragment();
            scrollStateListener = (ScrollStateListener) getParentFragment();
        }
        catch(ClassCastException e) {
        }

        return ret;
    }

    @Override
    public void onLeftClick(View v) {
        // Clicks on the header cancel button are swallowed here; every other left click goes to
        // the base fragment.
        if  (v.getId() != R.id.action_item_time_header_cancel_button) {
            super.onLeftClick(v);

        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * The pager's visibility switch serves as the page-shown signal. A page that became busy while
     * off screen gets its spinner back only if it is now the current page. A page that is not busy
     * hides any progress left over.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {
            TimeCardDailyDetailsSliderPagerFragment parent = sliderRef.get();
            logScreen(getScreenName());

            if (approveBusy) {
                if (parent != null && subIndex == parent.getCurrentPosition()) {
                    setLoading(true, 1);
                }
            }
            else {
                setLoading(false, 1);
            }

            updateButtonsForState(true, subIndex);
        }
    }

    /**
     * Acts only when this page is the slider's current page and has details. Status code 0 enables
     * approving and hides the edit icon. Any other code disables approving and shows the edit icon
     * only when isApprovable. The read-only check runs last, so it overrides both branches.
     */
    void updateButtonsForState(boolean restore, int subIndex) {

        TimeCardDailyDetailsSliderPagerFragment parent = sliderRef.get();
        if (parent != null && parent.isCurrentPage(subIndex)) {
            TimeCardDailyDetailsDailyHourly.Data.Details details = (TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails();
            if (details != null) {
                int code = TimeCardBaseItem.statusToCode(details.status);

                if (code == 0) {
                    progressCallback.refreshToolbar();
                    updateApproveState(true);
                    setEditIconVisible(false);

                } else {
                    updateApproveState(false);
                    setEditIconVisible(isApprovable);
                }
            }
        }

        if (isReadOnly) {
            lockIfReadOnly();
        }
    }

    void lockIfReadOnly() {

        if (isReadOnly) {
            progressCallback.refreshToolbar();
            updateApproveState(false);
        }
    }

    /**
     * approveBusy is recorded whatever page is showing, but the progress view is touched only when
     * this page is current. Type 1 calls showProgress with false as its first argument, and every
     * other type passes true.
     */
    void setLoading(boolean enabled, int type) {
        approveBusy = enabled;

        TimeCardDailyDetailsSliderPagerFragment parent = sliderRef.get();
        if (enabled) {
            if (parent != null && subIndex == parent.getCurrentPosition()) {
                if (type == 1) {
                    showProgress(false, false);

                }
                else {
                    showProgress(true, false);
                }
            }

        }
        else {
            if (parent != null && subIndex == parent.getCurrentPosition()) {
                hideProgress();
            }
        }
    }


    /**
     * Returns early when detached. The order is header, subclass allocation list, comment box,
     * notes block, hours section, then approve state. The code reads details fields directly, so
     * it needs dailyItem to have a first detail.
     */
    void bindDetailsViews() {

        if (getActivity() == null) {
            return;
        }

        TimeCardDailyDetailsDailyHourly dailyHourlyData = ((TimeCardDailyDetailsDailyHourly) dailyItem);
        TimeCardDailyDetailsDailyHourly.Data.Details details = (TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails();

        bindHeader(details);

        updateAllocationList();

        String reject = details.rejectReason;

        // pending (0) and approved (1) cards show the status notes instead of the reject reason
        boolean alwaysStrip;
        // For any other code, for example 2, the reject reason is kept and the submitted marker is
        // always stripped from it.
        if (1 != TimeCardBaseItem.statusToCode(details.status) && TimeCardBaseItem.statusToCode(details.status) != 0) {
            alwaysStrip = true;
        } else {
            reject = details.statusNotes;
            alwaysStrip = false;
        }

        if (reject == null) {
            reject = "";
        }

        // The marker is removed whenever it appears. If a pending or approved note such as "Looks
        // good" has no marker, the reject header is hidden and the text is shown as is. An empty
        // note leaves the header visible.
        String submitted = getString(R.string.label_note_submitted_msg);
        if (reject.contains(submitted) || alwaysStrip) {
            reject = reject.replace(submitted, "");

        } else if (!reject.isEmpty()) {
            if (rejectHeader != null) {
                rejectHeader.setVisibility(View.GONE);
            }
        }

        commentInput.setText(UiUtils.htmlToText(reject));

        String notes = details.notes;
        // The notes block appears only for non-empty notes. When the text carries the submitted
        // marker, the marker is cut from the text and shown as the separate wand_notes label.
        if (notes != null && notes.length() > 0) {
            notesLayout.setVisibility(View.VISIBLE);
            TextView title = notesLayout.findViewById(R.id.status_field);
            title.setText(LocalizedLabels.INSTANCE.getNotesLabel(getContext()));

            TextView noteEdit = notesLayout.findViewById(R.id.status_notes);
            TextView wandNote = notesLayout.findViewById(R.id.wand_notes);
            wandNote.setText(LocalizedLabels.getSubmittedNoteLabel(getContext()));

            if (!notes.contains(submitted)) {
                wandNote.setVisibility(View.GONE);

            } else {
                wandNote.setVisibility(View.VISIBLE);

                notes = notes.replace(submitted, "");
            }

            noteEdit.setText(UiUtils.htmlToText(notes));

        } else {
            notesLayout.setVisibility(View.GONE);
        }

        // The hours section is only ever hidden here, never shown again, so the layout default
        // decides its visibility for cards that have allocation hours.
        if (!dailyHourlyData.hasAllocationHours()) {
            hoursSection.setVisibility(View.GONE);
        }

        if (!this.blockMultipleCards) {
            if (TimeCardBaseItem.statusToCode(details.status) == 0) {
                updateApproveState(true);
                updateButtonsForState(false, subIndex);

            } else {
                updateApproveState(false);
                updateButtonsForState(true, subIndex);
            }
        }

    }

    /**
     * Fills the header views from one detail. It needs a non-null status string, because
     * equalsIgnoreCase is called on it.
     */
    void bindHeader(TimeCardDailyDetailsDailyHourly.Data.Details details) {

        TextView day = detailsHeader.findViewById(R.id.card_day);
        TextView status = detailsHeader.findViewById(R.id.card_status);
        TextView date = detailsHeader.findViewById(R.id.card_date);
        TextView numberOfHours = detailsHeader.findViewById(R.id.card_number_of_hours);
        TextView numberTitle = detailsHeader.findViewById(R.id.card_number_of_hours_title);
        ImageView statusImage = detailsHeader.findViewById(R.id.card_status_image);

        int type = TimeCardBaseItem.statusToCode(details.status);

        int imageId = 0;
        // Only codes 1 (approved) and 2 (rejected) have an icon. Any other code passes 0 instead
        // of a drawable id.
        switch (type) {
            case 1:
                imageId = R.drawable.ic_user_status_approved;
                break;
            case 2:
                imageId = R.drawable.ic_user_status_rejected;
                break;
        }

        statusImage.setImageResource(imageId);

        // details.day is handed to DateUtils2 with the pattern pair "E, MMMM dd, yyyy" and "EEEE".
        // The result then goes through convertDate with the full-weekday pattern on both sides.
        // Both formatters use Locale.US so that parsing does not depend on the device language.
        SimpleDateFormat iso = new SimpleDateFormat("E, MMMM dd, yyyy", Locale.US);
        SimpleDateFormat dayOfWeekSdf = new SimpleDateFormat("EEEE", Locale.US);

        String convertedDay = DateUtils2.reformatDateWithFormats(details.day, iso, dayOfWeekSdf);
        day.setText(DateUtils2.convertDate(getContext(), "EEEE", "EEEE", convertedDay));

        // The three known statuses match in any case and are replaced by localized labels. Any
        // other status text is shown raw.
        if (details.status.equalsIgnoreCase("Pending")) {
            status.setText(LocalizedStrings.INSTANCE.getPendingLabel(getContext()));

        } else if (details.status.equalsIgnoreCase("Approved")) {
            status.setText(LocalizedLabels.INSTANCE.getBillingApprovedStatus2(getContext()));

        } else if (details.status.equalsIgnoreCase("Rejected")) {
            status.setText(LocalizedLabels.INSTANCE.getRejectedText(getContext()));

        } else {
            status.setText(details.status);
        }
        // details.date uses the same two-step path, with "MM/dd/yyyy" as the input pattern and
        // "MMM dd, yyyy" as the display pattern.
        SimpleDateFormat sdfIso = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat dateOfWeekSdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

        String convertedDate = DateUtils2.reformatDateWithFormats(details.date, sdfIso, dateOfWeekSdf);
        date.setText(DateUtils2.convertDate(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", convertedDate));

        numberOfHours.setText(NumberUtils.formatDecimal(details.totalHours));
    }

    /**
     * Shows a one-button OK dialog. The given listener is what carries the flow on after the user
     * confirms.
     */
    void showDialogWithAction(String errorMessage, View.OnClickListener onOkClickListener) {

        UiUtils.showCustomDialogWithSequence(getContext(), errorMessage,
                LocalizedStrings.INSTANCE.getOkLabel(getContext()), "",
                onOkClickListener, null, false);
    }

    void showErrorDialog(String message) {
        UiUtils.showTwoButtonDialog(getContext(), message, LocalizedStrings.INSTANCE.getOkLabel(getContext()), "", null, null);
    }

    /**
     * Only the first detail of the daily item is used. The result is null when dailyItem is null.
     */
    TimeCardDailyDetailsBaseItem getCurrentDetails() {

        TimeCardDailyDetailsDailyHourly dailyHourlyDetails = (TimeCardDailyDetailsDailyHourly) dailyItem;
        return dailyHourlyDetails != null ? dailyHourlyDetails.getFirstDetail() : null;
    }


    /**
     * backgroundUpdate keeps the requested value, but the controls and the parent get the
     * effective value, which read-only mode forces to false. The edit icon is always hidden first,
     * so a caller that wants it must call setEditIconVisible(true) afterwards, as the callbacks
     * do.
     */
    void updateApproveState(boolean enabled) {
        this.backgroundUpdate = enabled;
        boolean effectiveEnabled = enabled;
        if (isReadOnly) {
            effectiveEnabled = false;
        }

        setEditIconVisible(false);

        if (scrollStateListener != null) {
            scrollStateListener.setApproveRejectBusy(effectiveEnabled);
        }

        if (commentInput != null) {
            commentInput.setEnabled(effectiveEnabled);
        }
    }

    /**
     * No explicit hide call exists, so false falls back to refreshToolbar to rebuild the toolbar
     * without the icon.
     */
    void setEditIconVisible(boolean visible) {
        if (visible) {
            progressCallback.showEditIcon();

        } else {
            progressCallback.refreshToolbar();
        }
    }

    void restoreContentAlpha() {
        if (getActivity() != null && contentLayout != null) {
            contentLayout.setAlpha(1.0f);
        }
    }

    /**
     * handleStatusUpdate calls this before rebinding. It receives the server status code and the
     * response's totalAmount.
     */
    protected abstract void updateStatusFor(int statusCode, String bonusHours);

    protected abstract String getScreenName();

    /**
     * The listener needs scrollStateListener to be set. Events are ignored while backgroundUpdate
     * is false, for negative offsets and while resting at the top. Moving from oldY 120 to scrollY
     * 80 counts as scrolling up and passes true. Moving from 80 to 120 passes false.
     */
    void attachScrollListener(CustomScrollView customScrollView) {
        customScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onScroll(final View scrollView, final int scrollX, final int scrollY, final int oldX, final int oldY) {
                if (!backgroundUpdate) {
                    return;
                }

                if (scrollX < 0 || scrollY < 0) {
                    return;
                }

                if (scrollY == 0 && oldY == 0) {
                    return;
                }

                boolean scrollingUp = (oldY > scrollY);

                scrollStateListener.setApproveRejectBusy(scrollingUp);
            }
        });
    }

    public void setApproveEnabled() {
        progressCallback.showEditIcon();
    }

    /**
     * cardItem must be a TimeCardRollupDetailedDailyHourly. Once it has no pending details left, a
     * back press closes the screen.
     */
    void exitIfNoPendingDetails() {
        if (!((TimeCardRollupDetailedDailyHourly) cardItem).hasPendingDetails()) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Only the current page advances the slider. The exit check runs either way, so finishing the
     * last pending day closes the screen.
     */
    private void refreshSliderAndExit() {
        TimeCardDailyDetailsSliderPagerFragment parent = sliderRef.get();
        if (parent != null && subIndex == parent.getCurrentPosition()) {
            parent.moveToNextPage();
        }

        exitIfNoPendingDetails();
    }

    /**
     * Null or empty notes come back unchanged, so a blank approval carries no marker. Otherwise
     * the localized submitted label is appended once: "OK" gains the label, and text that already
     * contains it is left alone.
     */
    private String appendSubmittedNote(String notes) {
        if (notes != null && !notes.isEmpty()) {
            String submittedNote = LocalizedLabels.getSubmittedNoteLabel(getContext());

            if (!notes.contains(submittedNote)) {
                notes = notes + submittedNote;
            }
        }

        return notes;
    }

    /**
     * The response's totalAmount is passed on as bonusHours.
     */
    void onApproveResult(TimeCardBaseItem item ){
        TimeCardDailyApprove approve = (TimeCardDailyApprove) item;
        int status = approve.data.status;
        String bonusHours = approve.data.totalAmount;

        handleStatusUpdate(status, bonusHours);
    }

    void onRejectResult(TimeCardBaseItem item){
        TimeCardDailyReject reject = (TimeCardDailyReject) item;
        int status = reject.data.status;
        String bonusHours = reject.data.totalAmount;

        handleStatusUpdate(status, bonusHours);
    }

    /**
     * The broadcast goes first so that listening screens refresh. Next the subclass applies the
     * status, and rebinding happens only while attached. The message is looked up by status code.
     * Codes 206 and 207 advance at once and show the message through notifyProgress, each with its
     * own icon. Any other code shows a dialog and advances only after OK.
     */
    void handleStatusUpdate(int statusCode, String bonusHours) {
        sendApprovalBroadcast();
        updateStatusFor(statusCode, bonusHours);
        if (getActivity() != null) {
            bindDetailsViews();
            final String message = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);

            switch (statusCode) {
                case 206:
                    refreshSliderAndExit();

                    notifyProgress(message, R.drawable.ic_toast_error);
                    break;

                case 207:
                    refreshSliderAndExit();

                    notifyProgress(message, R.drawable.icn_select_error);
                    break;

                default:
                showDialogWithAction(message,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshSliderAndExit();
                            }
                        });
                    break;
            }
        }
    }

    /**
     * sendBroadcastSync runs every registered receiver before it returns. Nothing is sent while
     * the fragment is detached.
     */
    void sendApprovalBroadcast() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .sendBroadcastSync(intent);
    }


    /**
     * Null-checked, so a parent that does not implement ProgressCallback simply gets no message.
     */
    void notifyProgress(String message, int iconId) {
        if (progressCallback != null) {
            progressCallback.openItemDetails(message, iconId);
        }
    }

    /**
     * The title joins the approval-type label with the current detail's first and last name, and
     * the current comment text is prefilled. The keyboard is hidden before the sheet slides in.
     * Submitting logs an event and starts rejectWithMessage with the entered text.
     */
    void showRejectCommentDialog(String comment) {
        String title = LocalizedLabels.INSTANCE.getTimecardApprovalTypeLabel(getContext()) + " "
                + ((TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails()).fname
                + " "
                + ((TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails()).lname;

        UiUtils.hideKeyboard(getContext(), contentLayout);

        FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(), android.R.id.content,
                CommentsAddOrUpdateFragment.createWithTitleAndSubtitle(title, comment,
                        new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                            @Override
                            public void onSubmit(String notes) {
                                TimeCardDailyDetailsBaseFragment.this.logEvent(getScreenName(), "Reject Message Entered", "Single");

                                rejectWithMessage(notes);
                            }
                        }, 15));
    }

    /**
     * The repository's isFetching flag is set before the checks, so it is set even when there are
     * no details or no network. The reject itself only opens the comment dialog.
     */
    void rejectDetails() {
        WorkforceRepository.getInstance().isFetching = true;
        if(getCurrentDetails() != null) {

            if(isNetworkAvailable()) {
                logEvent(getScreenName(),String.format("%s_%s", "Rejected From", getScreenName()),"Single");

                onRejectClick();
            }
        }
    }

    /**
     * Logs the event with a null label and re-enables the approve state. No request is made here.
     */
    public void rejectFromScreen() {
        logEvent(getScreenName(),String.format("%s_%s", "Rejected From", getScreenName()),null);
        updateApproveState(true);
    }

    /**
     * Approves with whatever is currently typed in the comment box. It does nothing without
     * details or a network.
     */
    void onApproveClick() {
        WorkforceRepository.getInstance().isFetching = true;
        if(getCurrentDetails() != null) {
            if(isNetworkAvailable()) {
                String notes = commentInput.getText().toString();
                logEvent(getScreenName(),String.format("%s_%s", "Approved From", getScreenName()),"Single");

                approveWithNotes(notes);
            }
        }
    }

    void onRejectClick() {
        String notes = commentInput.getText().toString();

        showRejectCommentDialog(notes);
    }

    /**
     * The controls are disabled and a type-2 spinner is shown before the request. The submitted
     * marker is added only to the text sent to the server, while the local note keeps inputNote.
     * Both callbacks clear the spinner and re-enable the controls and edit icon. The fragment must
     * be attached when the request starts, and actionItem must be set before success.
     */
    void approveWithNotes(final String inputNote) {
        setLoading(true, 2);
        updateApproveState(false);
        setEditIconVisible(false);

        final String notes = appendSubmittedNote(inputNote);

        TimeCardActionRepository.getInstance().approveDaily(getActivity().getApplication(), this.getClass().getName(),  employeeId, weekKey, payrollId, notes
                , new ErrorMessages.ResultCallback2<TimeCardDailyApprove>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        setLoading(false, 2);
                        updateApproveState(true);
                        setEditIconVisible(true);


                        showError(error);
                    }

                    @Override
                    public void onSuccess(TimeCardDailyApprove result) {
                        setLoading(false, 2);
                        updateApproveState(true);
                        setEditIconVisible(true);

                        ((TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails()).statusNotes = inputNote;
                        actionItem.selected = true;

                        onApproveResult(result);

                        TimeCardDailyDetailsDailyHourly.Data.Details details = (TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails();
                        // After the rebind, the reject reason is cleared and the comment box gets
                        // the note without the marker.
                        details.rejectReason = "";
                        details.statusNotes = inputNote;
                        if (inputNote != null) {
                            commentInput.setText(UiUtils.htmlToText(inputNote));
                        }
                    }
                });
    }

    /**
     * Mirrors approveWithNotes, but the text is sent without the submitted marker. On error only
     * the default message is shown, not the server error.
     */
    void rejectWithMessage(String inputNote) {
        setLoading(true, 2);
        updateApproveState(false);
        setEditIconVisible(false);

        final String notes = inputNote;

        TimeCardActionRepository.getInstance().rejectDaily(getActivity().getApplication(), this.getClass().getName(),employeeId, weekKey, payrollId, notes
                , new ErrorMessages.ResultCallback2<TimeCardDailyReject>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        setLoading(false, 2);
                        updateApproveState(true);
                        setEditIconVisible(true);

                        String defaultError = ErrorCodeManager.getSharedInstance().getDefaultErrorMessage();
                        showErrorDialog(defaultError);
                    }

                    @Override
                    public void onSuccess(TimeCardDailyReject result) {
                        setLoading(false, 2);
                        updateApproveState(true);
                        setEditIconVisible(true);

                        ((TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails()).rejectReason = notes;
                        actionItem.selected = true;

                        onRejectResult(result);
                    }
                });
    }

    public void refreshToolbar() {
        progressCallback.refreshToolbar();
    }

    /**
     * Implemented by the parent fragment. setHeaderTitles is part of the contract even though no
     * method in this class calls it.
     */
    public interface ProgressCallback {
        public void refreshToolbar();
        public void openItemDetails(String message, int iconId);
        public void showEditIcon();
        public void setHeaderTitles(String title, String subtitle);
    }
}
