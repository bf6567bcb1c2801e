/*
 * Allocation share of a time card read from JSON: an eng_id and percentage, hour figures ("hours",
 * "othrs", "dthrs", "ptohrs", "totalHrs"), units worked, task key/value items and multi-rate rows.
 * The hour fields are primitive floats, so an absent key stays 0 and counts as no hours in the
 * checks of TimeCardDailyDetailsDailyHourly. The Allocation classes in both daily hourly DTOs
 * extend it without adding anything.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;

import java.util.List;
import java.util.Map;

public class TimeCardBaseAllocationItem {

    /**
     * Name and hours pair with getters only, so it cannot change once built.
     */
    public static class allocationTafwItem {

        private String name;
        private double hours;

        public allocationTafwItem(String name, double hours) {
            this.name = name;
            this.hours = hours;
        }

        public String getName() {
            return name;
        }

        public double getHours() {
            return hours;
        }
    }

    @SerializedName("eng_id")
    public String engId;

    @SerializedName("percentage")
    public String percentage;


    @SerializedName("hours")
    public float hours;

    @SerializedName("pieceType")
    public String pieceType;

    @SerializedName("dthrs")
    public float dthrs;

    @SerializedName("othrs")
    public float othrs;

    @SerializedName("ptohrs")
    public float ptoHours;

    @SerializedName("totalHrs")
    public float totalhours;

    @SerializedName("tafwHours")
    public Map<String, String> tafwHours;

    public List<allocationTafwItem> tafwItems;

    @SerializedName("items")
    public List<AllocationItem> allocationItems;

    @SerializedName("multiRates")
    public List<MultiRateAllocationResponse.MultiRate> multiRates;

    @SerializedName("unitsWorked")
    public float unitsWorked;

    /**
     * Task entry; TimeCardDailyDetailsDailyHourly.hasAllocationHours treats any non-null value as
     * allocated hours.
     */
    public static class AllocationItem {

        public AllocationItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

    }
}
