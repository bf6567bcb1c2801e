/*
 * Describes one time span of a day. The start and end are each split into date, hour, minute and
 * meridiem under short JSON keys, alongside leave, lunch, edit, banner and shift values.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeSpan implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("leaveRequestId")
    public String leaveRequestId;

    @SerializedName("leaveTypeId")
    public String leaveTypeId;

    @SerializedName("leaveType")
    public String leaveType;

    @SerializedName("track")
    public String track;

    @SerializedName("source")
    public String source;

    /**
     * Start and end fields begin as empty strings and zeros, so a span built in code has no nulls
     * here. An explicit JSON null still overwrites the string fields with null.
     */
    @SerializedName("sDate")
    public String startDate = "";

    @SerializedName("sHr")
    public int startHour = 0;

    @SerializedName("sMn")
    public int startMinute = 0;

    @SerializedName("sAmPm")
    public String startMeridiem = "";

    @SerializedName("eDate")
    public String endDate = "";

    @SerializedName("eHr")
    public int endHour = 0;

    @SerializedName("eMn")
    public int endMinute = 0;

    @SerializedName("eAmPm")
    public String endMeridiem = "";

    @SerializedName("fullDayOff")
    public boolean fullDayOff = false;

    /**
     * isEditable defaults to true, so a span stays editable unless the JSON sends false.
     */
    @SerializedName("isEditable")
    public boolean isEditable = true;

    @SerializedName("isLunch")
    public boolean isLunch = false;

    @SerializedName("isLunchTaken")
    public boolean isLunchTaken = false;

    @SerializedName("showErrorBanner")
    public boolean showErrorBanner = false;

    @SerializedName("shiftName")
    public String shiftName = "";
}
