/*
 * Holds an organisation as Gson maps it from the server's JSON keys, and can be passed between
 * screens as a Parcelable.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One organisation in the server's list: its id and name.
 */
public class OrganisationList_ implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this creator, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OrganisationList_> CREATOR = new Parcelable.Creator<OrganisationList_>() {
        @Override
        public OrganisationList_ createFromParcel(Parcel source) {
            return new OrganisationList_(source);
        }

        @Override
        public OrganisationList_[] newArray(int size) {
            return new OrganisationList_[size];
        }
    };
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("Name")
    @Expose
    private String name;

    public OrganisationList_() {
    }

    protected OrganisationList_(Parcel in) {
        // Reads in the order writeToParcel writes: id, then name. Changing one side without the
        // other corrupts both fields.
        this.organisationID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also records a null id, which readValue restores as null.
        dest.writeValue(this.organisationID);
        dest.writeString(this.name);
    }
}
