/*
 * Gson-mapped payload that holds all the category fields declared by the other expense payloads
 * under the same JSON keys, so one object can carry a rejected expense of any of those categories.
 * Fields are private and are written through final setters, and nothing in this class reads them
 * back. Their values leave the object only through serialization.
 */
package com.obrano.wand.worker.expense.save.dto;

import kotlin.NotImplementedError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddRejectedExpense extends BaseAddExpense {
    /**
     * Uses the same key as the expType field of the auto and travel-fare payloads.
     */
    @Expose
    @SerializedName("expType" )
    private String expType;

    /**
     * The where, who, what and why keys match the meals and entertainment payloads.
     */
    @Expose
    @SerializedName("where" )
    private String where;

    @Expose
    @SerializedName("who" )
    private String who;

    @Expose
    @SerializedName("what" )
    private String what;

    @Expose
    @SerializedName("why" )
    private String why;

    /**
     * Name, city and state share their keys with the lodging payload, and name also with the auto
     * payload.
     */
    @Expose
    @SerializedName("name" )
    private String name;

    @Expose
    @SerializedName("city" )
    private String city;

    @Expose
    @SerializedName("state" )
    private String state;

    /**
     * Uses the same keys as the communication payload.
     */
    @Expose
    @SerializedName("commType" )
    private String commType;

     @Expose
    @SerializedName("freq" )
    private String freq;

    @Expose
    @SerializedName("desc" )
    private String desc;

    /**
     * ExpDest, expDest2, from and milage use the same keys as the mileage and travel-fare
     * payloads.
     */
    @Expose
    @SerializedName("expDest" )
    private String expDest;

    @Expose
    @SerializedName("expDest2" )
    private String expDest2;

    @Expose
    @SerializedName("from" )
    private String from;

     @Expose
    @SerializedName("milage" )
    private String milage;

    /**
     * Unlike every other field here, miscTravel has no setter, so within this class it gets a
     * value only when the object is read from JSON.
     */
    @Expose
    @SerializedName("miscTravel" )
    private String miscTravel;


    @Override
    public String getPrimaryLabel() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public String getSecondaryLabel() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    /**
     * Each setter is a plain final assignment with no validation. Passing null clears the field,
     * and Gson's default settings leave a null field out of the output.
     */
    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCommType(String commType) {
        this.commType = commType;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setExpDest(String expDest) {
        this.expDest = expDest;
    }

    public final void setExpDest2(String expDest2) {
        this.expDest2 = expDest2;
    }

    public final void setExpType(String expType) {
        this.expType = expType;
    }

    public final void setFreq(String freq) {
        this.freq = freq;
    }

    public final void setFrom(String from) {
        this.from = from;
    }


    public final void setMilage(String milage) {
        this.milage = milage;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setWhat(String what) {
        this.what = what;
    }

    public final void setWhere(String where) {
        this.where = where;
    }


    public final void setWho(String who) {
        this.who = who;
    }

    public final void setWhy(String why) {
        this.why = why;
    }
}
