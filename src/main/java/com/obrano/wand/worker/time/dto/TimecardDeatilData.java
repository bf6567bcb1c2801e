/*
 * Holds a status code and the timecard's AddTimeItem list, generic in the allocation type T.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimecardDeatilData<T> {
    @SerializedName("status")
    public int status;

    @SerializedName("items")
    public List<AddTimeItem<T>> items;
}
