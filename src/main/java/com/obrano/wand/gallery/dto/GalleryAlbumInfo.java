/*
 * Holds one album's name, id, image count and small thumbnail bitmap as public fields, with Gson
 * keys pinned to the field names; toString joins them all into a single log line.
 */
package com.obrano.wand.gallery.dto;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class GalleryAlbumInfo
{
    @SerializedName("mAlbumName")
    public String mAlbumName;
    @SerializedName("mAlbumId")
    public String mAlbumId;
    @SerializedName("mImageCount")
    public int mImageCount;
    @SerializedName("mMicroThumbnailImage")
    public Bitmap mMicroThumbnailImage;

    @NonNull
    @Override
    public String toString()
    {
        return "-- ALBUM INFO -- Album Name = " + mAlbumName + " Album Id = " + mAlbumId +
            " Image count = " + mImageCount + "Thumbnail = " + mMicroThumbnailImage;
    }
}
