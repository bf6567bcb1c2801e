/*
 * One holiday of the week with its date, day, message and hours; the hours are kept as a string
 * under "hdyHrs".
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Holiday implements Serializable{

    @SerializedName("date")
    public String date;

    @SerializedName("hdyMsg")
    public String holidayMessage;

    @SerializedName("day")
    public String day;

    @SerializedName("hdyHrs")
    public String holidayHours;
}
