/*
 * Holds a list response: a list of OrganisationList_ entries plus a Status flag and an
 * ErrorMessage, filled by Gson from the matching keys. It travels as a Parcelable. The list is
 * written first, then status, then the message, and the Parcel constructor reads them back in that
 * same order.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganisationList implements Parcelable {

    public static final Parcelable.Creator<OrganisationList> CREATOR = new Parcelable.Creator<OrganisationList>() {
        @Override
        public OrganisationList createFromParcel(Parcel source) {
            return new OrganisationList(source);
        }

        @Override
        public OrganisationList[] newArray(int size) {
            return new OrganisationList[size];
        }
    };
    @SerializedName("OrganisationList")
    @Expose
    private List<OrganisationList_> organisationList = null;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    /**
     * No args constructor for use in serialization
     */
    public OrganisationList() {
    }

    /**
     * Reads in write order: list, status, errorMessage.
     */
    protected OrganisationList(Parcel in) {
        // Each element is rebuilt through OrganisationList_.CREATOR. A list written as null, which
        // writeTypedList records as length -1, comes back as null.
        this.organisationList = in.createTypedArrayList(OrganisationList_.CREATOR);
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    /**
     * @return The organisationList
     */
    public List<OrganisationList_> getOrganisationList() {
        // Returns the live list, so changes made by the caller show up in this object.
        return organisationList;
    }

    /**
     * @param organisationList the OrganisationList to set
     */
    public void setOrganisationList(List<OrganisationList_> organisationList) {
        this.organisationList = organisationList;
    }

    /**
     * @return The status
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * @return The errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the constructor; writeValue keeps a null status distinct from false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.organisationList);
        dest.writeValue(this.status);
        dest.writeString(this.errorMessage);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OrganisationList{");
        // The list's toString prints every element through its own toString.
        sb.append("organisationList=").append(this.organisationList);
        sb.append(", status=").append(this.status);
        sb.append(", errorMessage='").append(this.errorMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
