package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.schedule2.ScheduleUtils;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.adapters.TimeDaily1DetailPagerAdapter;
import com.obrano.wand.worker.time.ui.adapters.TimeHourlyDetailPagerAdapter;
import com.obrano.wand.worker.time.ui.views.MealBreakDialogFragment;
import com.obrano.wand.worker.time.ui.views.TimeCustomViewPager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callbacks.AddCandidateAdapter;
import com.obrano.wand.worker.time.ui.views.MealBreakDialogFragment.MealBreakListener;

/**
 * {@link TimePagerFragment} implementation for detailed time card entry.
 * Supports swiping between individual days while editing.
 *
 * Loads daily and hourly type displays, lists & submission into 1 viewpager instance.
 * @see DailyTimecardManager
 */
public class TimeDetailPagerFragment extends TimePagerFragment
{
	private DailySubmitRequest dailyRequest;
	private HourlyFinishSaveRequest<Object> hourlyRequest;

	private String templateType;
	private String breakStart = "";
	private String breakEnd = "";
	private boolean localSave;

	/**
	 * Shared by all instances of this fragment.
	 */
	private static AddCandidateAdapter pendingCallback;

	/**
	 * Remove 0 length span items from a hourly time card
	 * avoids user makings cards with just start & end times.
	 * @param day the day to clean up
	 * @param <T> the allocation type
	 */
	private static <T> void removeEmptySpans(FinishSaveTime<T> day)
	{
		// A null or empty list is left as is.
		if ((day.span == null) ||
		    (day.span.isEmpty()))
			return;

		//copy only non 0 spans
		List<TimeSpan> copy = new ArrayList<>(day.span.size());
		for (TimeSpan ts : day.span)
		{
			//keep break
			if ((ts.endHour > 0 || ts.endMinute > 0 || ts.startHour > 0 || ts.startMinute > 0) ||
			    (ts.track.equals("Paid Break")))
				copy.add(ts);
		}

		//copy back to day's list
		day.span.clear();
		// The list is refilled in place, so anything holding a reference to it sees the result.
		day.span.addAll(copy);
	}

	/**
	 * Removes lunch spans that were not taken
     * @param day current
	 */
	private static <T> void removeUntakenLunch(FinishSaveTime<T> day)
	{
		if ((day.span == null) ||
				(day.span.isEmpty()))
			return;

		//copy only active
		List<TimeSpan> copy = new ArrayList<>(day.span.size());
		for (TimeSpan ts : day.span)
		{
			// Lunch matching ignores case, while "Paid Break" matching is case-sensitive.
			if (ts.track.equalsIgnoreCase("Lunch"))
			{
				//keep only if active
				if (ts.isLunchTaken)
					copy.add(ts);
			}
			else
				copy.add(ts);
		}

		//copy back to day's list
		day.span.clear();
		day.span.addAll(copy);
	}

	/**
	 * Check hourly request to see if we should allow it to be submitted or no need to
	 * @param day    current time card data
	 * @param position current day position
	 * @param <T>    generic type
	 */
	private <T> void validateHourlySubmit(FinishSaveTime<Object> day, final int position, @NonNull String templateType, boolean forUpdate, boolean forForce)
	{
		//copy request so a single day is submitted without affecting main data
		HourlyFinishSaveRequest<Object> req = new HourlyFinishSaveRequest<>();
		// Only these four header fields are carried over. extraFields, isSaving, startTimeMillis
		// and requestKey are not part of the one-day request.
		req.date = hourlyRequest.date;
		req.cardType = hourlyRequest.cardType;
		req.type = hourlyRequest.type;
		req.engagementId = hourlyRequest.engagementId;

		//remove 0 length span items
		removeEmptySpans(day);
		removeUntakenLunch(day);

        req.dayTimesList = new ArrayList<>(1);
		req.dayTimesList.add(day);
		// The listed template types always go on to the checks below. Any other type needs
		// deleteTime, a did-not-work day, or spans left over after the cleanup above, so a day
		// holding only zero-length spans counts as empty.
		if (templateType.equals("PER_UNIT") || templateType.equals("PER_UNIT_ALLOC") ||
		    templateType.equals("HOURLY5") || templateType.equals("HOURLY8") || templateType.equals("MULTI_RATES3") ||
			templateType.equals("MIXED4")  || (((day.deleteTime))) ||
			(day.span != null && !day.span.isEmpty()) || day.isDidNotWorkDay)
		{
			//has hourly9 break times
			if (templateType.equals("HOURLY9"))
			{
				//check for paid break
				if (day.span != null && !day.span.isEmpty())
				{
					boolean foundError = false;
					int index = 0;
					for (TimeSpan span : day.span)
					{
						// An all-zero "Paid Break" blocks the submit. removeEmptySpans keeps such
						// spans on purpose so this check can still see them.
						if (span.track.equals("Paid Break"))
							if (span.endHour <= 0 && span.endMinute <= 0 && span.startHour <= 0 && span.startMinute <= 0)
							{
								foundError = true;
								break;
							}
						// Submission happens at most once, from inside the loop, and only when the
						// last span is reached with no all-zero paid break found; the break on an
						// error skips it.
						if (index == day.span.size() - 1 && !foundError)//submit on last
							submitHourly(req, templateType, forUpdate, forForce);
						index ++;
					}
					if (foundError)
						resetSaveButton();
				}
				else
					submitHourly(req, templateType, forUpdate, forForce);
			}
			else
			if (templateType.equalsIgnoreCase("HOURLY5"))
			{
				if (hasHourly1Hours(day) || day.deleteTime || day.isDidNotWorkDay)
					submitHourly(req, templateType, forUpdate, forForce);
				else
					resetSaveButton();
			}
			else
			if (templateType.equalsIgnoreCase("MIXED4"))
			{
				//no hours were entered
				if (day.dayItem.workedHours > 0 || day.deleteTime || day.isDidNotWorkDay)
					submitHourly(req, templateType, forUpdate, forForce);
				else
					resetSaveButton();
			}
			else
			if (templateType.equalsIgnoreCase("MULTI_RATES3"))
			{
				//no hours were entered
				if (hasMultiRateHours(day) || day.deleteTime)
					submitHourly(req, templateType, forUpdate, forForce);
				else
					resetSaveButton();
			}
			else
				submitHourly(req, templateType, forUpdate, forForce);
		}
		else
		//nothing entered for the day
		{
			resetSaveButton();
		}
	}

	/**
	 * Parses the request object into viewpager adapter so each row is shown as an item.
	 * @param req              the request object instance
	 * @param templateType     hourly 8, 1, 5, daily allocation type
	 * @param initialDayPosition the index of the day to load
	 */
	private void showDailyPager(DailySubmitRequest req, final String templateType, int initialDayPosition)
	{
		setAdapterAndPage(new TimeDaily1DetailPagerAdapter(requireActivity().getSupportFragmentManager(), new TimeDaily1DetailPagerAdapter.DailyDetailData()
		{
			@Override
			public String getDetailTitle()
			{
				return req.engagementId;
			}

			@Override
			public String getTitle()
			{
				return templateType;
			}

			@Override
			public String getPageTitle(int index)
			{
				return req.timeList.get(index).timeDate;
			}

			@Override
			public boolean isCopyLogicAllowed()
			{
				return (req.extraFields.isCopyLogicEnabled &&
				        !req.extraFields.isWeeklyUser &&
				        !req.extraFields.isCopyAllLogicApplied);
			}

			@Override
			public void setTime(DailySubmitRequest.Time time, int dayIndex)
			{
				updateDailyTime(time, dayIndex);
			}

			@Override
			public void addTime(DailySubmitRequest.Time time, int dayIndex)
			{
				// The day is replaced and the whole request goes back at once. req is dailyRequest
				// here, so the returned extra includes the change.
				req.timeList.set(dayIndex, time);
				finishDailyWithResult();
			}

			@Override
			public int getPageCount()
			{
				return req.timeList.size();
			}

			@Override
			public boolean isFirstPage()
			{
				return mPager.getCurrentItem() == 0;
			}

			@Override
			public boolean isLastPage()
			{
				return mPager.getCurrentItem() == getPageCount() - 1;
			}

			@Override
			public DailySubmitRequest.Time getTime(int index)
			{
				return req.timeList.get(index);
			}
		}), initialDayPosition);
	}

	/**
	 * Called when user edits a time card, and may apply it to all days.
	 * Closes the current view and returns the updated request object.
	 */
	private void finishDailyWithResult()
	{
		Intent intent = new Intent();
		intent.putExtra("com.obrano.wand.DAILY_DATA", dailyRequest);
		intent.putExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", templateType);
		requireActivity().setResult(AppCompatActivity.RESULT_OK, intent);
		requireActivity().finish();
	}

	/**
	 * Parses the request object into viewpager adapter so each row is shown as an item.
	 * @param req              the request object instance
	 * @param templateType   id for time card allocation type
	 * @param initialDayPosition the index of the day to load
	 */
	private void showHourlyPager(HourlyFinishSaveRequest<Object> req, final String templateType, int initialDayPosition)
	{
		setAdapterAndPage(new TimeHourlyDetailPagerAdapter(requireActivity().getSupportFragmentManager(), new TimeHourlyDetailPagerAdapter.HourlyDetailData()
		{
			@Override
			public String getHeader()
			{
				return req.engagementId;
			}

			@Override
			public String getTitle()
			{
				return templateType;
			}

			@Override
			public String getPageTitle(int index)
			{
				return req.dayTimesList.get(index).timeDate;
			}

			@Override
			public FinishSaveTime<Object> getTime(int index)
			{
				FinishSaveTime<Object> st = req.dayTimesList.get(index);
				// Request-level flags are stamped onto every day handed out. copyHourlyTime later
				// reads them back from the edited day after apply-all replaces the request.
				st.wasSaved = req.isSaving;
				st.timestamp = req.startTimeMillis;
				st.billingMessage = req.requestKey;
				return st;
			}

			@Override
			public void setTime(FinishSaveTime<Object> time, int dayIndex)
			{
				// The did-not-work flag is sticky: an edit can set it but never clear it.
				if (req.dayTimesList.get(dayIndex).isDidNotWorkDay)
					time.isDidNotWorkDay = true;

				req.dayTimesList.set(dayIndex, time);
				// do not submit directly!
			}

			@Override
			public boolean isCopyAllApplied()
			{
				return  req.extraFields.isCopyALLLogicApplied;
			}

			@Override
			public boolean isCopyEnabled()
			{
				return req.extraFields.isCopyLogicEnabled;
			}

			@Override
			public void saveTime(FinishSaveTime<Object> time, int index, boolean finishEditing, boolean forUpdate, boolean forForce, boolean applyToAll)
			{
				// Finishing returns the whole request to the caller without a server call.
				// Otherwise only this day is validated and submitted, with getTitle() supplying
				// the template type.
				if (finishEditing)
				{
					time.dayItem.isUpdated = true;

					req.dayTimesList.set(index, time);
					finishHourlyWithResult(applyToAll);
				}
				else
					validateHourlySubmit(time, index, getTitle(), forUpdate, forForce);
			}

			@Override
			public int getFlowType()
			{
				return viewMode;
			}

			@Override
			public boolean isWeekly()
			{
				return req.extraFields.isWeeklyUser;
			}

			@Override
			public String getFooter()
			{
				return req.timeCardType;
			}

			@Override
			public void addTime(FinishSaveTime<Object> time)
			{
				copyHourlyTime(time);
			}

			@Override
			public boolean isEditable(int index)
			{
                // A null day is never editable. HOURLY8 and MIXED4 are editable while hours is
                // null, HOURLY5 while workedHours is exactly 0.0, and all other types while span
                // is null.
                if (templateType.equalsIgnoreCase("HOURLY8") || templateType.equalsIgnoreCase("MIXED4"))
                {
                    return req.dayTimesList.get(index) != null && req.dayTimesList.get(index).hours == null;
                }
                if (templateType.equalsIgnoreCase("HOURLY5"))
                {
	                return req.dayTimesList.get(index) != null && req.dayTimesList.get(index).dayItem.workedHours == 0.0;
                }
                return req.dayTimesList.get(index) != null && req.dayTimesList.get(index).span == null;
            }

            @Override
            public boolean isLocked(int index)
            {
				return req.dayTimesList.get(index) != null && req.dayTimesList.get(index).isDidNotWorkDay;
            }

            @Override
			public int getPageCount()
			{
				return req.dayTimesList.size();
			}

			@Override
			public boolean isFirstPage()
			{
				return mPager.getCurrentItem() == 0;
			}

			@Override
			public boolean isLastPage()
			{
				return mPager.getCurrentItem() == getPageCount() - 1;
			}

			// saveTime marks a day it finishes as updated.
			@Override
			public boolean hasModifiedDays()
			{
				for (int i = 0; i < req.dayTimesList.size(); i++)
				{
					if (isDayModified(i))
						return true;
				}
				return false;
			}

			@Override
			public boolean isDayModified(int index)
			{
				FinishSaveTime<Object> day = req.dayTimesList.get(index);
				return day != null && day.dayItem != null && day.dayItem.isUpdated;
			}

			@Override
			public String getSummary()
			{
				return req.date;
			}

			@Override
			public boolean hasMissingBillingId(int index)
			{
				// An out-of-range index or a missing dayItem reports false, never a missing
				// billing id.
				if (req != null && req.dayTimesList != null && req.dayTimesList.size() > index && req.dayTimesList.get(index) != null && 
					req.dayTimesList.get(index).dayItem != null)
				{
					return req.dayTimesList.get(index).dayItem.billingId == null || req.dayTimesList.get(index).dayItem.billingId.isEmpty();
				}
				return false;
			}

			@Override
			public boolean isReadOnly()
			{
				return localSave;
			}
		}), initialDayPosition);
	}

	/**
	 * Called when user edits a time card, and may apply it to all days.
	 * Closes the current view and returns the updated request object.
	 * @param applyToAll This is set to true if you want the changes to apply to all days, else false.
	 */
	private void finishHourlyWithResult(boolean applyToAll)
	{
		Intent intent = new Intent();
		// Key strings must match exactly what the receiving screen reads, including their
		// spelling.
		intent.putExtra("com.obrano.wand.OURLY_DAYTA", hourlyRequest);
		intent.putExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", templateType);
		intent.putExtra("IS_TIME_CARD_SUBMISSION_ALLOWED", hourlyRequest.isSaving);
		intent.putExtra("BILL_ID", hourlyRequest.startTimeMillis);
		intent.putExtra("TIME_CARD_STATUS", hourlyRequest.requestKey);
		intent.putExtra("IS_TIMECARD_CHANGES_APPLIED_TO_ALL_DAYS", applyToAll);
		requireActivity().setResult(AppCompatActivity.RESULT_OK, intent);

		requireActivity().finish();
	}

	private  <T> void loadBreakTimes(HourlyFinishSaveRequest<T> request)
	{
		if (request.dayTimesList != null && request.dayTimesList.size() > 0)
		{
			// Break times are read from the first day only. A null value becomes "" so the dialog
			// always receives strings.
			String startFromRequest = request.dayTimesList.get(0).draftNote;
			String endFromRequest = request.dayTimesList.get(0).draftReason;

			breakStart = startFromRequest == null ? "" : startFromRequest;
			breakEnd = endFromRequest == null ? "" : endFromRequest;
		}
	}

	static void setPendingCallback(AddCandidateAdapter callback)
	{
		pendingCallback = callback;
	}

	private void showFinishDialog()
	{
		UiUtils.showMessageNoNegative(requireActivity(), LocalizedLabels.instance.getDailyValuesApplied(requireContext()), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finishDailyWithResult();
			}
		}, false);
	}

	private void showApplyAllDialog()
	{
		UiUtils.showMessageNoNegative(requireActivity(), LocalizedLabels.instance.getDailyValuesApplied(requireActivity()), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finishHourlyWithResult(true);
			}
		}, false);
	}

	private void showDateMismatchDialog(@Nullable final String messageDate, @NonNull String errorText, final int errorCode)
	{
		// If the message date is the day on screen, the handler only reloads. A null date falls to
		// the second branch, where the null guard skips the jump.
		if (hourlyRequest.dayTimesList.get(mPager.getCurrentItem()).timeDate.equalsIgnoreCase(messageDate))
		{
			UiUtils.showMessageNoNegative(requireActivity(), errorText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					onHourlyReload();
					dialog.dismiss();
				}
			}, false);
		}
		else
		{
			UiUtils.showMessageNoNegative(requireActivity(), errorText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					onHourlyReload();
					dialog.dismiss();
					// Status 708 never moves the pager, even when a date is present.
					if (messageDate != null && errorCode != 708)
						try
						{
							// The date must be in the same US numeric format as timeDate, because
							// findDayIndex needs an exact parsed match.
							Date date = DateUtils2.usNumericDateFormat().parse(messageDate);
							if (date != null)
								jumpToDate(date);
						}
						catch (ParseException pE)
						{
							pE.printStackTrace();
						}
				}
			}, false);
		}
	}

	/**
	 * Display error for invalid break values choose
	 * @param errorText          the locked status message
	 * @param request            current request
	 * @param forUpdate          update or save
	 * @param templateType         type of save/update
	 * @param errorCode          status returned by the server
	 * @param forForce           passed on when resubmitting
	 * @param showMealBreak      show break1
	 * @param showSecondMealBreak show break2
	 */
	private <T> void showMealBreakDialog(String errorText, final HourlyFinishSaveRequest<T> request, boolean forUpdate, final String templateType, int errorCode, boolean forForce, boolean showMealBreak, boolean showSecondMealBreak)
	{
		final MealBreakDialogFragment dialog = MealBreakDialogFragment.newInstance(errorText, errorCode, breakStart, breakEnd, showMealBreak, showSecondMealBreak);
		dialog.setListener(new MealBreakListener()
		{

			@Override
			public void onMealBreakSelected(@NonNull String s, @NonNull String e)
			{
				// With an empty list nothing is resubmitted, but the dialog still closes. Chosen
				// breaks are stored so that a later prompt opens pre-filled.
				if (!request.dayTimesList.isEmpty())
				{
					breakStart = s;
					breakEnd = e;

					//inject into day
					ScheduleUtils.applyMealBreakSelections(request, s, e);
					// The same request object is resubmitted, now with the breaks applied. A
					// repeat of the same status from the server brings this dialog back.
					submitHourly(request, templateType, forUpdate, forForce);
				}
				dialog.dismiss();
			}
		});

		if (getFragmentManager() != null)
			dialog.show(getFragmentManager(), null);
	}

	/**
	 * Display error for leave warning choose
	 * @param messageStr       the locked status message
	 * @param request            current request
	 * @param forUpdate          update or save
	 * @param templateType         type of save/update
	 * @param forForce           passed on when resubmitting
	 */
	private <T> void showLeaveValidationDialog(String messageStr, final HourlyFinishSaveRequest<T> request, boolean forUpdate, final String templateType, boolean forForce)
	{
		UiUtils.showMessageWithTypeface(requireActivity(),
				Html.fromHtml(messageStr).toString(),
				LocalizedLabels.instance.getSubmit2(requireActivity()), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (!request.dayTimesList.isEmpty())
						{
							// Requests sent from this class always hold a single day, so flagging
							// the first day covers the whole request.
							request.dayTimesList.get(0).skipLeaveValidation = true;
							submitHourly(request, templateType, forUpdate, forForce);
						}
					}
				}, LocalizedLabels.getCancelButtonText(requireActivity()), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// pendingCallback is static, so it can outlive the instance that set it,
						// and nothing in this class clears it.
						if (pendingCallback != null)
							pendingCallback.onRowEditRequested();
					}
				}, false);
	}

	/**
	 * Displays a confirmation instructing the user the submission was successful
	 * @param forUpdate if user made changes ? updated : saved
	 */
	private void showSuccessDialog(boolean forUpdate)
	{
		String message;
		if (forUpdate)
			message = LocalizedLabels.instance.getTimecardUpdatedMessage(requireActivity());
		else
			message = LocalizedLabels.instance.getTimecardSaved(requireActivity());

		UiUtils.showMessageNoNegative(requireActivity(), message, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				onHourlyReload();
				dialog.dismiss();

				//close view
				Intent intent = new Intent();
				intent.putExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", templateType);
				requireActivity().setResult(AppCompatActivity.RESULT_OK, intent);

				requireActivity().finish();
			}
		}, false);
	}

	/**
	 * Submits an hourly request to the server and handles the response.
	 * @param req          the request object to submit
	 * @param templateType hourly 8 1 or 5
	 * @param forUpdate    if user made changes ? updated : saved
	 * @param forForce     passed on when resubmitting
	 */
	private <T> void submitHourly(final HourlyFinishSaveRequest<T> req, String templateType, final boolean forUpdate, final boolean forForce)
	{
        //only submit when connected
        if (isNetworkAvailable())
        {
			updateSaveButton();
			// The save button state changes and pending hourly work is cancelled before the new
			// request starts.
			onHourlyCancel();

            // toString() tags the request so that onStop can cancel it under the same tag. Leaving
            // the screen drops an in-flight save and its callbacks.
            DailyTimecardManager.getInstance().startSaveHourly(toString(), requireActivity().getApplication(), templateType, req, false, false, false, new ErrorMessages.ResultCallback2<HourlyFinishSaveResponse>()
            {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error)
                {
					// Errors without a message restore the save button but show no dialog.
					if (!requireActivity().isFinishing())
					{
						updateSaveButtonSaved();
						onHourlyReload();
						if (error != null && !TextUtils.isEmpty(error.getMessage()))
							showError(error);
					}
                }

                @Override
                public void onSuccess(HourlyFinishSaveResponse response)
                {
	                int errorCode = response.data.status;
                    String message = ErrorCodeManager.getSharedInstance().getErrorMessage(errorCode);
                    //some statuses format the local message, others the server message
                    switch (errorCode)
                    {
	                    case 668: case 676: case 684: case 705: case 707: case 722: case 726:
	                    case 718: case 719:
	                    case 731: case 732: case 733: case 734:
	                    case 744: case 745: case 746: case 747: case 748: case 749:
	                    case 751: case 753:
		                    message = ErrorCodeManager.getSharedInstance().formatMessage(message, response.data.messageParams);
		                    break;

	                    case 768: case 777:
	                    case 752: case 754:
		                    message = ErrorCodeManager.getSharedInstance().formatMessage(response.data.message, response.data.messageParams);
		                    break;
                    }
					requireActivity();
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time the response arrives.
                    if (!requireActivity().isFinishing())
					{
						updateSaveButtonSaved();
						// A non-empty id means the save succeeded, whatever the status code. The
						// branches below apply only when no id came back, and they are tested in
						// order: leave warning, meal break, dated message, generic error.
						if (!TextUtils.isEmpty(response.data.id))
						{
							hideKeyboard();
							onHourlyReload();
							showSuccessDialog(forUpdate);
						}
						else
							if (errorCode == 752 || errorCode == 754)
							{
								showLeaveValidationDialog(message, req, forUpdate, templateType, forForce);
								onHourlyReload();
							}
							else if (ScheduleUtils.isSpecialTemplateType(errorCode) && ScheduleUtils.isHourlyTemplate(templateType))
								{
									// Parse the messageParams to determine which meal breaks to show
									ScheduleUtils.MealBreakFlags mealFlags = ScheduleUtils.parseMealBreakFlags(errorCode, response.data.messageParams);

									loadBreakTimes(req);
									// Show break prompt; after user selection the request is resubmitted
									showMealBreakDialog(message, req, forUpdate, TimeDetailPagerFragment.this.templateType, errorCode, forForce, mealFlags.showMealBreak, mealFlags.showSecondMealBreak);
									onHourlyReload();
								}
								else
									if (!TextUtils.isEmpty(response.data.messageDate))
									{
										hideKeyboard();
										onHourlyReload();

										if (response.data.messageParams != null && response.data.messageParams.length > 0)
										{
											message = ErrorCodeManager.getSharedInstance().formatMessage(message, response.data.messageParams);
											showDateMismatchDialog(response.data.messageDate, message, errorCode);
										}
										else
										{
											showDateMismatchDialog(response.data.messageDate, message, errorCode);
										}
									}
									else
									{
										hideKeyboard();
										onHourlyReload();
										showError(new com.obrano.wand.common.dto.Error(0, message));
									}
					}
                }
            });
        }
    }

	/**
	 * Applies the daily time to all days and shows the confirmation.
	 * @param time     the edited day
	 * @param dayIndex the index of the day
	 */
	private void updateDailyTime(DailySubmitRequest.Time time, int dayIndex)
	{
		DailyTimecardManager.applyDailyToAllDays(time, dailyRequest, dayIndex, new DailyTimecardManager.DailyApplyCallback()
		{
			@Override
			public void onApplied(DailySubmitRequest request)
			{
				// After this, isCopyLogicAllowed returns false for the replaced request.
				dailyRequest = request;
				dailyRequest.extraFields.isCopyAllLogicApplied = true;
				showFinishDialog();
			}
		}, requireContext());
	}

	/**
	 * Applies the hourly time to all days and shows the confirmation.
	 * @param time the edited day
	 */
	private void copyHourlyTime(FinishSaveTime<Object> time)
	{
		DailyTimecardManager.applyHourlyToAllDays(time, hourlyRequest, new DailyTimecardManager.HourlyApplyCallback<Object>()
		{
			@Override
			public void onApplied(HourlyFinishSaveRequest<Object> request)
			{
				hourlyRequest = request;
				// Once copy-all is marked, day details are not reloaded on the next creation, and
				// the request-level fields are restored from the day that getTime stamped.
				hourlyRequest.extraFields.isCopyALLLogicApplied = true;
				hourlyRequest.isSaving = time.wasSaved;
				hourlyRequest.startTimeMillis = time.timestamp;
				hourlyRequest.requestKey = time.billingMessage;
				showApplyAllDialog();
			}
		}, requireContext());
	}

	/**
	 * Finds the index of the day matching the given date.
	 * @param date the date to look for
	 * @return the day index or -1
	 */
	private int findDayIndex(Date date)
	{
		for (FinishSaveTime<Object> time : hourlyRequest.dayTimesList)
		{
			if (time.timeDate != null)
			{
				Date dayDate;
				try
				{
					dayDate = DateUtils2.usNumericDateFormat().parse(time.timeDate);
				}
				catch (ParseException pE)
				{
					pE.printStackTrace();
					dayDate = null;
				}
				// Days whose date cannot be parsed are skipped. The first day with an equal date
				// wins.
				if (dayDate != null && dayDate.compareTo(date) == 0)
					return hourlyRequest.dayTimesList.indexOf(time);
			}
		}
		return -1;
	}

	public static TimeDetailPagerFragment newDailyInstance(DailySubmitRequest request, String templateType, int dayPosition, int flowType)
	{
		TimeDetailPagerFragment fragment = new TimeDetailPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.obrano.wand.WORKER_DAILY_SAVE_BUNDLE", request);
		bundle.putString("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", templateType);
		bundle.putInt("com.obrano.wand.WORKER_DAY_POSITION", dayPosition);
		bundle.putInt("com.obrano.wand.WORKER_FLOW_TYPE", flowType);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static TimeDetailPagerFragment newHourlyInstance(HourlyFinishSaveRequest<Object> request, String templateType, boolean localSave, int dayPosition, int flowType)
	{
		TimeDetailPagerFragment fragment = new TimeDetailPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE", request);
		bundle.putString("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", templateType);
		bundle.putBoolean("com.obrano.wand.WORKER_LOCAL_SAVE", localSave);
		bundle.putInt("com.obrano.wand.WORKER_DAY_POSITION", dayPosition);
		bundle.putInt("com.obrano.wand.WORKER_FLOW_TYPE", flowType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Checks if any multi rate allocation has hours entered.
	 * @param day current time card data
	 */
	private boolean hasMultiRateHours(FinishSaveTime<Object> day)
	{
		if (day.allocs != null && !day.allocs.isEmpty())
		{
			float total = 0.0F;
			for (int i = 0; i < day.allocs.size(); i++)
			{
				MultiRateAllocationRequest alloc = (MultiRateAllocationRequest) day.allocs.get(i);
				// Labour-type allocations sum labors. All other allocations sum multiRates.
				if (alloc.type.equalsIgnoreCase(DailyTimecardManager.getInstance().getLaborType()))
				{
					for (MultiRateAllocationRequest.MrLabour labour : alloc.labors)
						total += labour.regularHour + labour.overTime + labour.doubleTime;
				}
				else
				{
					for (MultiRateAllocationResponse.MultiRate rate : alloc.multiRates)
						total += rate.mrHr + rate.mrDT + rate.mrOT;
				}
				// The total adds up across allocations and returns as soon as it is positive. For
				// example, a labour entry of 2 regular hours returns true at the first allocation.
				// Every allocation must be a MultiRateAllocationRequest.
				if (total > 0.0F)
					return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the first hourly allocation has hours entered.
	 * @param day current time card data
	 */
	private boolean hasHourly1Hours(FinishSaveTime<Object> day)
	{
		List<Object> allocs = day.allocs;
		float total;
		if (allocs != null)
		{
			try
			{
				if (!allocs.isEmpty())
				{
					// Only the first allocation counts. For example, 8 regular plus 1 overtime
					// gives 9, which is above 0. Entries that cancel out, such as 1 and -1, give
					// false.
					Hourly1AllocationRequest alloc = (Hourly1AllocationRequest) allocs.get(0);
					total = alloc.regularHour + alloc.overTimeHour + alloc.doubleTimeHour;
				}
				else
					total = 0.0F;
			}
			catch (IndexOutOfBoundsException e)
			{
				total = 0.0F;
			}
		}
		else
			total = 0.0F;
		return total > 0.0F;
	}

	/**
	 * Moves the pager to the day matching the given date.
	 * @param date the date to show
	 */
	private void jumpToDate(final Date date)
	{
		// The search runs off the UI thread, and mPager is only touched back on the UI thread.
		new Thread()
		{
			@Override
			public void run()
			{
				final int dayIndex = findDayIndex(date);
				final Activity activity = getActivity();
				if (activity == null)
					return;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						TimeCustomViewPager pager = mPager;
						if (pager != null)
						{
							// Only a found day marks the move as not made by the user and moves the
							// pager. With -1 the pager stays on the current day.
							if (dayIndex >= 0)
							{
								hasUnsavedChanges = false;
								pager.setSwipeAction(111);
								mPager.setCurrentItem(dayIndex);
							}
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle bundle)
	{
		super.onActivityCreated(bundle);
		Bundle arguments = getArguments();
		viewMode = arguments.getInt("com.obrano.wand.WORKER_FLOW_TYPE", 0);
		templateType = arguments.getString("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE");
		// The hourly key decides the mode, and the daily bundle is read otherwise. The keys must
		// match those written by newHourlyInstance and newDailyInstance.
		if (arguments.containsKey("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE"))
		{
			hourlyRequest = (HourlyFinishSaveRequest<Object>) arguments.getSerializable("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE");
			localSave = arguments.getBoolean("com.obrano.wand.WORKER_LOCAL_SAVE", false);
			if (hourlyRequest != null)
			{
				int dayPosition = arguments.getInt("com.obrano.wand.WORKER_DAY_POSITION", 0);
				// Day details are loaded only while copy-all has not been applied.
				if (!hourlyRequest.extraFields.isCopyALLLogicApplied)
				{
					DailyTimecardManager manager = DailyTimecardManager.getInstance();
					Application application = requireActivity().getApplication();
					manager.loadBillingDetails(application, hourlyRequest.date, hourlyRequest.engagementId);
				}
				showHourlyPager(hourlyRequest, templateType, dayPosition);
			}
		}
		else
		{
			dailyRequest = (DailySubmitRequest) arguments.getSerializable("com.obrano.wand.WORKER_DAILY_SAVE_BUNDLE");
			templateType = arguments.getString("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE");
			if (dailyRequest != null)
			{
				int dayPosition = arguments.getInt("com.obrano.wand.WORKER_DAY_POSITION", 0);
				showDailyPager(dailyRequest, templateType, dayPosition);
			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Cancels only requests tagged with this instance's toString().
		ApiServiceManager.Companion.getInstance().cancelRequest(toString());
	}

	@Override
	protected int getLeftImageRes()
	{
		return R.drawable.ic_toolbar_back;
	}

	@Override
	protected String getStatusText()
	{
		return LocalizedLabels.instance.getTimeCardLabel(requireContext());
	}
}
