/*
 * Gson model of security question sets that can also be passed between Android components as a
 * Parcelable. The reply's data holds three question lists, saved question answers, a status and a
 * message, and each list entry is a SecurityItem. Parcelling nests: the response writes its Data,
 * Data writes its fields and typed lists, and each SecurityItem writes three strings. Each reader
 * must consume fields in exactly the order its writer produced them.
 */
package com.obrano.wand.account.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.ArrayList;

public class GetSecurityQuestionsResponse extends BaseResponse implements Parcelable {

    @SerializedName("data")
    public Data data;

    /**
     * Restores data from the parcel; Data's class loader lets the framework find its CREATOR.
     */
    protected GetSecurityQuestionsResponse(Parcel in) {
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<GetSecurityQuestionsResponse> CREATOR = new Creator<GetSecurityQuestionsResponse>() {
        @Override
        public GetSecurityQuestionsResponse createFromParcel(Parcel in) {
            return new GetSecurityQuestionsResponse(in);
        }

        @Override
        public GetSecurityQuestionsResponse[] newArray(int size) {
            return new GetSecurityQuestionsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes data as one nested parcelable, which readParcelable in the constructor reads
        // back.
        dest.writeParcelable(data, flags);
    }

    /**
     * One question entry: the empty constructor is for Gson, and the Parcel constructor is for
     * CREATOR.
     */
    public static class SecurityItem implements Parcelable {
        /**
         * The JSON key Value fills question, and the key label fills id.
         */
        @SerializedName("Value")
        public String question;

        @SerializedName("label")
        public String id;

        @SerializedName("answer")
        public String answer;

        public SecurityItem() {
        }

        public SecurityItem(Parcel in) {
            // The read order question, id, answer must match the write order in writeToParcel
            // below.
            question = in.readString();
            id = in.readString();
            answer = in.readString();
        }

        public static final Creator<SecurityItem> CREATOR = new Creator<SecurityItem>() {
            @Override
            public SecurityItem  createFromParcel(Parcel in) {
                return new SecurityItem (in);
            }

            @Override
            public SecurityItem [] newArray(int size) {
                return new SecurityItem [size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(question);
            dest.writeString(id);
            dest.writeString(answer);
        }
    }

    public static class Data implements Parcelable {
        @SerializedName("SET1")
        public ArrayList<SecurityItem> set1Questions;

        @SerializedName("SET2")
        public ArrayList<SecurityItem> set2Questions;

        @SerializedName("SET3")
        public ArrayList<SecurityItem> set3Questions;

        @SerializedName("savedSecQuestionsAnswers")
        public ArrayList<SecurityItem> savedQuestions;

        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String message;

        /**
         * Reads status and message first and then three typed lists, mirroring writeToParcel;
         * changing either side alone shifts every field read after it.
         */
        protected Data(Parcel in) {
            status = in.readInt();
            message = in.readString();
            // createTypedArrayList rebuilds each entry through SecurityItem.CREATOR, and a list
            // written as null comes back as null.
            set1Questions = in.createTypedArrayList(SecurityItem.CREATOR);
            set2Questions = in.createTypedArrayList(SecurityItem.CREATOR);
            set3Questions = in.createTypedArrayList(SecurityItem.CREATOR);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(message);
            dest.writeTypedList(set1Questions);
            dest.writeTypedList(set2Questions);
            dest.writeTypedList(set3Questions);
        }
    }
}
