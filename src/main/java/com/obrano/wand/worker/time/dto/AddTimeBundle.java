/*
 * Carries display text and tags between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, because a Parcel is read
 * back by position.
 */
package com.obrano.wand.worker.time.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class AddTimeBundle implements Parcelable {

    public String title;
    public String subtitle;
    public String description;
    public List<String> tags;
    public String footer;

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild instances on the
     * receiving side.
     */
    public static final Parcelable.Creator<AddTimeBundle> CREATOR = new Parcelable.Creator<AddTimeBundle>() {
        @Override
        public AddTimeBundle createFromParcel(Parcel in) {
            return new AddTimeBundle(in);
        }

        @Override
        public AddTimeBundle[] newArray(int size) {
            return new AddTimeBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        // tags must be non-null here because toArray is called on it directly.
        dest.writeStringArray(tags.toArray(new String[tags.size()]));
        dest.writeString(footer);
    }

    public AddTimeBundle() {
    }

    private AddTimeBundle(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        // Arrays.asList returns a fixed-size list, so adding to or removing from the unparceled
        // tags throws UnsupportedOperationException.
        tags = Arrays.asList(in.createStringArray());
        footer = in.readString();
    }
}
