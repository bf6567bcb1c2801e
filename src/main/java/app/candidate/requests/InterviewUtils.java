/*
 * Copies interview and candidate notification payloads into the InterviewItem and CandidateItem
 * models field by field. It also parses and formats the interview date strings those payloads
 * carry: weekday, month, day, 24-hour time and year, then one or more zone words. Parsing cuts the
 * text after the last space and reads the rest with DATE_FORMAT_STRING. The range formatters call
 * parseDate, add the duration with addMinutes and append the zone words again. The only shared
 * state is the per-thread SimpleDateFormat.
 */
package app.candidate.requests;

import android.content.Context;
import android.text.TextUtils;

import app.labels.LocalizedStrings;
import app.resources.StringResourceIds;
import app.util.DateUtils2;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Instrumented
public class InterviewUtils {

    private final static Character SPACE_CHAR = ' ';
    private final static Character DASH_CHAR = '-';

    /**
     * SimpleDateFormat holds mutable parse state, so each thread gets its own instance.
     * initialValue runs lazily on a thread's first get, and DATE_FORMAT_STRING is a compile-time
     * constant, so declaring it later is harmless.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Locale.US keeps the English day and month abbreviations parseable whatever the
            // device locale. No zone is set, so parseDate reads times in the device default zone.
            return new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);
        }
    };

    /**
     * Unlike the other two variants, this one sets neither needClientApprvl nor
     * isResumeInterviewScheduleOkToCancel, so both keep InterviewItem's defaults.
     */
    public static InterviewItem interviewItemFromCancelled(Notification.CancelledInterview ci) {
        InterviewItem ii = new InterviewItem();
        ii.method = ci.interviewMethod;
        ii.durationInMins = ci.interviewDuration;
        ii.date = ci.interviewDate;
        ii.requestedBy = ci.requestedBy;
        ii.location = ci.location;
        ii.scheduleId = ci.schid;
        ii.style = ci.interviewStyle;
        ii.phoneNo = ci.contcatPhone;
        return ii;
    }

    public static InterviewItem interviewItemFromRequested(Notification.RequestedInterView ri) {
        InterviewItem ii = new InterviewItem();
        ii.method = ri.interviewMethod;
        ii.durationInMins = ri.interviewDuration;
        ii.date = ri.interviewDate;
        ii.requestedBy = ri.requestedBy;
        ii.location = ri.location;
        ii.scheduleId = ri.schid;
        ii.style = ri.interviewStyle;
        ii.phoneNo = ri.contactPhone;
        ii.needClientApprvl = ri.needClientApprvl;
        return ii;
    }

    public static InterviewItem interviewItemFromUpcoming(Notification.UpcomingInterview ui) {
        InterviewItem ii = new InterviewItem();
        ii.method = ui.interviewMethod;
        ii.durationInMins = ui.interviewDuration;
        ii.date = ui.interviewDate;
        ii.requestedBy = ui.requestedBy;
        ii.location = ui.location;
        ii.scheduleId = ui.schId;
        ii.phoneNo = ui.contactPhone;
        ii.style = ui.interviewStyle;
        ii.isResumeInterviewScheduleOkToCancel = ui.isResumeInterviewScheduleOkToCancel;
        return ii;
    }

    /**
     * Starts from the bill_rate_per_hour resource and replaces it only when unit matches a listed
     * name, ignoring case. So "hourly" gives the per-hour label and an unknown unit keeps the
     * default. "Weekly" and "Bi Weekly" share one suffix, and a null unit throws
     * NullPointerException.
     */
    public static String getBillRateLabel(String unit, Context context) {
        String ret = context.getString(StringResourceIds.bill_rate_per_hour);
        if (unit.equalsIgnoreCase("Per Hour") || unit.equalsIgnoreCase("Hourly"))
            ret = LocalizedStrings.instance.getPerHourLabel(context);
        else if (unit.equalsIgnoreCase("Per Hour Straight"))
            ret = LocalizedStrings.instance.getStraightHourSuffix(context);
        else if (unit.equalsIgnoreCase("Per Day") || unit.equalsIgnoreCase("Daily"))
            ret = LocalizedStrings.instance.getPerDayLabel(context);
        else if (unit.equalsIgnoreCase("Daily Prorated"))
            ret = LocalizedStrings.instance.getDailyProrateSuffix(context);
        else if (unit.equalsIgnoreCase("Daily Tiered"))
            ret = LocalizedStrings.instance.getDailyTieredSuffix(context);
        else if (unit.equalsIgnoreCase("Variable Prorated"))
            ret = LocalizedStrings.instance.getVariableProratedSuffix(context);
        else if (unit.equalsIgnoreCase("Project Based"))
            ret = LocalizedStrings.instance.getProjectBasedSuffix(context);
        else if (unit.equalsIgnoreCase("Annual Salary"))
            ret = LocalizedStrings.instance.getAnnualRateSuffix(context);
        else if (unit.equalsIgnoreCase("Weekly") || unit.equalsIgnoreCase("Bi Weekly"))
            ret = LocalizedStrings.instance.getWeeklySuffix(context);
        else if (unit.equalsIgnoreCase("Monthly"))
            ret = LocalizedStrings.instance.getMonthlySuffix(context);
        else if (unit.equalsIgnoreCase("Per Unit"))
            ret = LocalizedStrings.instance.getUnitSuffix(context);

        return ret;
    }

    private static final String DATE_FORMAT_STRING = "E MMM dd HH:mm:ss yyyy";

    /**
     * Only the final zone word is cut off. SimpleDateFormat.parse(String) ignores text after the
     * matched pattern, so earlier zone words left in datePart do no harm. Input with no space
     * makes substring throw StringIndexOutOfBoundsException, and a ParseException is printed and
     * yields null.
     */
    public static Date parseDate(String input) {
        Date date = null;
        String datePart = input.substring(0, input.lastIndexOf(SPACE_CHAR));
        SimpleDateFormat format = getDateFormat();
        try {
            date = format.parse(datePart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses a fresh formatter because it sets a time zone, which would otherwise carry over into
     * later parseDate calls on the same thread.
     */
    public static Date parseDateWithZone(String input, List<CandidateTimeZoneResponse.Timezone> timezones) {
        String timeZoneKey = findTimezoneKey(input, timezones);
        String datePart = input.substring(0, input.lastIndexOf(SPACE_CHAR));
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneKey));
        Date date = null;
        try {
            date = format.parse(datePart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Extracts the timezone key for a particular date and returns it.
     * @param dateText Date string
     * @param timezones list of timezones used to find the timezone within the date string
     * @return timezone key if found else "GMT" as default
     */
    private static String findTimezoneKey(String dateText, List<CandidateTimeZoneResponse.Timezone> timezones) {
        // The substring keeps its leading space, which is why the comparison below trims it.
        String timezoneString = dateText.substring(dateText.lastIndexOf(' '));  // find the timezone string in the date (item behind last space)
        String timeZoneKey = null;
        // The loop only confirms that the trimmed token is a listed key, so the result is that
        // token itself or GMT. An empty list always gives GMT.
        for (CandidateTimeZoneResponse.Timezone tz : timezones) {
            if (TextUtils.equals(tz.key, timezoneString.trim())) {
                timeZoneKey = tz.key;
                break;
            }
        }

        if (timeZoneKey == null) {
            timeZoneKey = "GMT"; // set to gmt timezone if no equivalent found
        }

        return timeZoneKey;
    }

    /**
     * The start is shown in the device zone while the input's zone words are appended unchanged.
     * With duration "45" and a 14:30 start, the end is 15:15: start text, dash, end in
     * timeAmPmFormat, then the zone.
     */
    public static String formatInterviewRange(String dateType, String duration, boolean includeDay, List<CandidateTimeZoneResponse.Timezone> zones, Context context) {
        StringBuilder builder = new StringBuilder();
        Date date = parseDate(dateType);
        String[] chunks = dateType.split(" ");
        if (includeDay) {
            builder.append(DateUtils2.weekdayDateTimeFormat().format(date));
        } else {
            builder.append(DateUtils2.longDateTimeFormat().format(date));
        }

        Date endDate = addMinutes(date, duration);
        builder.append(DASH_CHAR);
        builder.append(DateUtils2.timeAmPmFormat().format(endDate));
        builder.append(SPACE_CHAR);

        StringBuilder zoneIdBuilder = new StringBuilder();
        // Tokens 0 to 4 are weekday, month, day, time and year, so index 5 onward is a zone label
        // that may span several words. Each word gets a leading space, which adds to the space
        // appended above.
        for (int currIndex = 5; currIndex < chunks.length; currIndex = currIndex + 1) {
            zoneIdBuilder.append(" ");
            zoneIdBuilder.append(chunks[currIndex]);
        }
        builder.append(zoneIdBuilder);
        return builder.toString();
    }

    public static String formatInterviewRangeNoZone(String dateType, String duration, Context context) {
        StringBuilder builder = new StringBuilder();
        Date date = parseDate(dateType);
        builder.append(DateUtils2.longDateTimeFormat().format(date));

        Date endDate = addMinutes(date, duration);
        builder.append(DASH_CHAR);
        builder.append(DateUtils2.timeAmPmFormat().format(endDate));
        builder.append(SPACE_CHAR);

        StringBuilder zoneIdBuilder = new StringBuilder();
        String[] chunks = dateType.split(" ");
        for (int currIndex = 5; currIndex < chunks.length; currIndex = currIndex + 1) {
            zoneIdBuilder.append(" ");
            zoneIdBuilder.append(chunks[currIndex]);
        }
        builder.append(zoneIdBuilder);
        return builder.toString();
    }

    /**
     * Assigns whitespace-separated tokens by position, so it needs seven tokens and a dash in the
     * sixth or it throws ArrayIndexOutOfBoundsException. With tokens 4 to 6 as "10:00", "AM-11:00"
     * and "AM", startTime is "10:00 AM" and displayText is "10:00am - 11:00am".
     */
    public static CandidateInterviewTime parseInterviewTime(String interviewDate) {
        LogInstrumentation.d("[[ ", interviewDate);
        CandidateInterviewTime ret = new CandidateInterviewTime();
        String[] chunks = interviewDate.split("\\s+");
        String[] idChunks = chunks[5].split("-");
        ret.startTime = chunks[4] + " " + idChunks[0];
        ret.timeZoneId = chunks[0] + " " + chunks[1] + " " + chunks[2] + ", " + chunks[3];
        ret.displayText = chunks[4] + idChunks[0].toLowerCase() + " - " + idChunks[1] + chunks[6].toLowerCase();
        ret.endTime = chunks[1] + " " + chunks[2] + " " + chunks[3];
        ret.date = chunks[0].substring(0, 3);
        ret.location = chunks[1] + " " + chunks[2];
        ret.candidateId = "";
        ret.interviewId = chunks[1] + " " + chunks[2] + " " + chunks[3] + " " +
                chunks[4] + " " + idChunks[0];
        // Tokens from index 7 are joined, each followed by a space, so the result has a trailing
        // space and stays empty with exactly seven tokens.
        for (int i = 7; i < chunks.length; i++) {
            ret.candidateId = String.format("%s%s ", ret.candidateId, chunks[i]);
        }
        return ret;
    }

    public static CandidateItem candidateFromCancelled(Notification.CancelledInterview item) {
        CandidateItem ret = new CandidateItem();
        ret.statusText = item.candidateName;
        ret.jobTitle = item.jobTitle;
        ret.requestId = item.reqId;
        ret.submittedDate = item.date;
        ret.requestType = item.type;
        ret.id = item.candidateId;
        return ret;
    }

    public static CandidateItem candidateFromUpcoming(Notification.UpcomingInterview item) {
        CandidateItem ret = new CandidateItem();
        ret.statusText = item.candName;
        ret.jobTitle = item.jobTitle;
        ret.requestId = item.reqId;
        ret.requestType = item.type;
        ret.submittedDate = item.date;
        ret.id = item.canId;
        return ret;
    }

    public static CandidateItem candidateFromRequested(Notification.RequestedInterView item) {
        CandidateItem ret = new CandidateItem();
        ret.statusText = item.candidateName;
        ret.jobTitle = item.jobTtitle;
        ret.requestId = item.reqId;
        ret.submittedDate = item.date;
        ret.requestType = item.type;
        ret.id = item.candidateId;
        return ret;
    }


    /**
     * Strips leading and trailing non-breaking spaces and line breaks.
     */
    public static String trimWhitespace(String trimString) {
        // Removes only non-breaking spaces and line feeds, one per pass. Plain spaces, tabs and
        // carriage returns stay, and input made only of the removed characters becomes empty.
        String ret = trimString;
        while (ret.startsWith("\u00a0") || ret.startsWith("\n")) {
            ret = ret.substring(1);
        }

        while (ret.endsWith("\u00a0") || ret.endsWith("\n")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;
    }

    private static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT.get();
    }

    /**
     * Splits at the first dash, reformats each side through DateUtils2 and rejoins them with " -
     * ". Text without a dash comes back unchanged, and spaces around the dash remain in the
     * halves.
     */
    public static String formatTimeRange(Context context,String dateRange){
       String ret=dateRange;
       int index= dateRange.indexOf("-");
       if(index!=-1){
           String date1=dateRange.substring(0,index);
           date1= DateUtils2.convertDate(context,"EEEE, MMM dd yyyy, hh:mm a","EEEE, MMM dd yyyy, hh:mm a",date1);
           String date2=dateRange.substring(index+1);
           date2= DateUtils2.formatRangeWithNote(context,"hh:mm a","hh:mm a",date2);
           ret=date1+" - "+date2;
       }
       return ret;
    }

    public static List<String> resumeFileNames(List<CandidateItem.Resume> resumes) {
        List<String> ret = new ArrayList<>();
        for (CandidateItem.Resume resume: resumes) {
            ret.add(resume.fileName);
        }
        return ret;
    }

    public static Date addMinutes(Date date,String duration) {
        // Duration is decimal minutes: "45" adds 2,700,000 ms and "1.5" adds 90,000 ms. The cast
        // drops fractional milliseconds, and non-numeric text throws NumberFormatException.
        long time=(long)(date.getTime() + Double.valueOf(duration) * 60.0 * 1000.0);
        return new Date(time);
    }

}
