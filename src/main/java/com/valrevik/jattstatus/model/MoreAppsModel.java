/*
 * Carries one app's package name and display name. Gson fills the two fields from the package_name
 * and app_name keys, and the Parcelable methods write and read the same two strings.
 */
package com.valrevik.jattstatus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An app of the maker's, as the server lists it.
 */
public class MoreAppsModel implements Parcelable
{
    @SerializedName("package_name")
    public String packageName;

    @SerializedName("app_name")
    public String appName;

    /**
     * Reads the fields in the same order that writeToParcel writes them, package first and then
     * name. Changing one order without the other swaps the two fields.
     */
    private MoreAppsModel(Parcel in)
    {
        packageName = in.readString();
        appName = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(packageName);
        parcel.writeString(appName);
    }

    public static final Creator<MoreAppsModel> CREATOR = new Creator<MoreAppsModel>()
    {
        @Override
        public MoreAppsModel createFromParcel(Parcel in)
        {
            return new MoreAppsModel(in);
        }

        @Override
        public MoreAppsModel[] newArray(int size)
        {
            return new MoreAppsModel[size];
        }
    };
}
