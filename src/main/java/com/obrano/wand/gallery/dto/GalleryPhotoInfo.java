/*
 * Carries one captured or picked photo as a file path, a rotation in degrees and a URI string. It
 * can travel through Bundles and Intents as a Parcelable, and can also be handled by Gson and Java
 * serialization.
 */
package com.obrano.wand.gallery.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class used to store information related to the photos that were captured or picked
 */
public class GalleryPhotoInfo implements Parcelable, Serializable
{
    @SerializedName("photoPath")
    public String photoPath;

    @SerializedName("rotationDegree")
    public int rotationDegree;

    @SerializedName("photoUri")
    public String mPhotoUri;   // URI of the photo file, as a string

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes path, rotation, then URI; the Parcel constructor reads them back in this same order,
     * and changing one side without the other gives fields the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(photoPath);
        dest.writeInt(rotationDegree);
        dest.writeString(mPhotoUri);
    }

    public GalleryPhotoInfo()
    {
    }

    private GalleryPhotoInfo(Parcel in)
    {
        photoPath = in.readString();
        rotationDegree = in.readInt();
        mPhotoUri = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, for example the photo
     * lists kept in saved state and in activity results.
     */
    public static final Parcelable.Creator<GalleryPhotoInfo> CREATOR = new Parcelable.Creator<GalleryPhotoInfo>()
    {
        @Override
        public GalleryPhotoInfo createFromParcel(Parcel in)
        {
            return new GalleryPhotoInfo(in);
        }

        @Override
        public GalleryPhotoInfo[] newArray(int size)
        {
            return new GalleryPhotoInfo[size];
        }
    };
}
