/*
 * Gson model for a label response. Its data holds details, and each detail groups name/value items
 * under an operating-unit id and a parent flag. Fields are private with getters only, so Gson
 * fills them by reflection. mesg and status have no getter here. Any getter returns null when its
 * key is absent from the JSON.
 */
package com.obrano.wand.common.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class UILabelResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public static final class Data {
        @SerializedName("details")
        @Expose
        private List<Detail> details;
        @SerializedName("mesg")
        @Expose
        private String mesg;
        @SerializedName("status")
        @Expose
        private Integer status = 0;

        public final List<Detail> getDetails() {
            return this.details;
        }
    }

    public final class Detail {
        @SerializedName("items")
        @Expose
        private List<Item> items;
        @SerializedName("opUnitId")
        @Expose
        private Integer opUnitId;
        @SerializedName("parent")
        @Expose
        private Boolean parent;

        public final List<Item> getItems() {
            return this.items;
        }

        public final Integer getOpUnitId() {
            return this.opUnitId;
        }

        public final Boolean getParent() {
            return this.parent;
        }
    }

    public final class Item {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("value")
        @Expose
        private String value;

        public final String getName() {
            return this.name;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
