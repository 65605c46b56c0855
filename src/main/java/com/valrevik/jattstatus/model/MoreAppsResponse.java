/*
 * Holds the more-apps reply as Gson reads it, and can be written to a Parcel and read back.
 */
package com.valrevik.jattstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAppsResponse implements Parcelable
{
    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public List<MoreAppsModel> data;

    /**
     * Reads in the order writeToParcel writes: one byte for success, where nonzero means true,
     * then the typed list; a null list is written and read back as null.
     */
    private MoreAppsResponse(Parcel in)
    {
        success = in.readByte() != 0;
        data = in.createTypedArrayList(MoreAppsModel.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeTypedList(data);
    }

    public static final Creator<MoreAppsResponse> CREATOR = new Creator<MoreAppsResponse>()
    {
        @Override
        public MoreAppsResponse createFromParcel(Parcel in)
        {
            return new MoreAppsResponse(in);
        }

        @Override
        public MoreAppsResponse[] newArray(int size)
        {
            return new MoreAppsResponse[size];
        }
    };
}
