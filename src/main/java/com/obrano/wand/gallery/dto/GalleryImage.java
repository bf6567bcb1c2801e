/*
 * Holds one gallery image's URI, id, file path, MIME type, title, rotation, date taken and a
 * selection flag in private fields set once by the constructor, with Gson keys pinned to the field
 * names; there are no getters, and toString prints every field but the flag.
 */
package com.obrano.wand.gallery.dto;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * To hold each gallery image/photo with its metadata
 */
public class GalleryImage implements IGalleryImage
{
    @SerializedName("mUri")
    private Uri mUri;

    @SerializedName("mId")
    private long mId;

    @SerializedName("mDataPath")
    private String mDataPath;

    @SerializedName("mMimeType")
    private String mMimeType;

    @SerializedName("mTitle")
    private String mTitle;

    @SerializedName("mRotation")
    private int mRotation;

    @SerializedName("mDateTaken")
    private long mDateTaken;

    @SerializedName("mIsSelected")
    private boolean mIsSelected;

    /**
     * The id comes first and the title comes after the date taken, so callers must keep this
     * argument order; mIsSelected is not a parameter and stays false.
     */
    public GalleryImage(long _id, Uri uri, String dataPath, String mimeType, long dateTaken, String title,
                        int rotation)
    {
        mUri = uri;
        mId = _id;
        mDataPath = dataPath;
        mMimeType = mimeType;
        mDateTaken = dateTaken;
        mTitle = title;
        mRotation = rotation;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "-- GalleryImage -- Title = " + mTitle + " Id = " + mId + " MimeType = " + mMimeType + " mPath = " + mDataPath +
            " Date Taken = " + mDateTaken + " mRotation = " + mRotation;
    }
}
