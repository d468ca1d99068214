/*
 * Holds an organisation response that Gson fills by key: id, name, web site, two logo strings,
 * description and prayer text, a nested CMSPageList list and a nested PrayerList list, and a
 * Status flag with an ErrorMessage. The object moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fields in the same fixed order. That order is
 * not the order in which the fields are declared, so any change must be made in both methods
 * together. The nested lists are parcelled element by element through the CREATOR of each element
 * class.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganisationDetail implements Parcelable {

    public static final Parcelable.Creator<OrganisationDetail> CREATOR = new Parcelable.Creator<OrganisationDetail>() {
        @Override
        public OrganisationDetail createFromParcel(Parcel source) {
            return new OrganisationDetail(source);
        }

        @Override
        public OrganisationDetail[] newArray(int size) {
            return new OrganisationDetail[size];
        }
    };

    /**
     * Starts as null and stays null when the JSON has no CMSPageList key; callers of
     * getcMSPageList must handle null as well as an empty list.
     */
    @SerializedName("CMSPageList")
    @Expose
    private List<CMSPageList> cMSPageList = null;
    @SerializedName("StatusCode")
    @Expose
    private Integer StatusCode;
    /**
     * Like cMSPageList, this is null unless the response has a PrayerList key.
     */
    @SerializedName("PrayerList")
    @Expose
    private List<PrayerList> pRayerList = null;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("WebSite")
    @Expose
    private String webSite;
    @SerializedName("IOSLogo")
    @Expose
    private String IOSLogo;
    @SerializedName("AndroidLogo")
    @Expose
    private String AndroidLogo;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Prayer")
    @Expose
    private String Prayer;

    /**
     * Boxed Boolean, so it can be true, false or null when the key is absent. Unboxing it directly
     * in a condition throws NullPointerException in the null case.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    /**
     * No args constructor for use in serialization
     */
    public OrganisationDetail() {
    }

    /**
     * The read order is id, name, webSite, IOSLogo, AndroidLogo, cMSPageList, pRayerList, status,
     * errorMessage, Prayer, Description. It must match writeToParcel entry for entry, because
     * every later read depends on the earlier ones consuming exactly the bytes that were written.
     */
    protected OrganisationDetail(Parcel in) {
        this.organisationID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.webSite = in.readString();
        this.IOSLogo = in.readString();
        this.AndroidLogo = in.readString();
        // createTypedArrayList calls CMSPageList.CREATOR once for each element. If writeTypedList
        // was given a null list it writes a length of -1, and this call then returns null, so a
        // null list stays null after the round trip.
        this.cMSPageList = in.createTypedArrayList(CMSPageList.CREATOR);
        this.pRayerList = in.createTypedArrayList(PrayerList.CREATOR);
        // readValue keeps a null status as null, mirroring writeValue in writeToParcel.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorMessage = in.readString();
        this.Prayer = in.readString();
        this.Description = in.readString();
    }

    /**
     * @return The organisationID
     */
    public Integer getOrganisationID() {
        return organisationID;
    }

    /**
     * @param organisationID the organisationID to set
     */
    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The webSite
     */
    public String getWebSite() {
        return webSite;
    }

    /**
     * @param webSite the webSite to set
     */
    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    /**
     * @return The IOSLogo
     */
    public String getIOSLogo() {
        return IOSLogo;
    }

    /**
     * @param iOSLogo the IOSLogo to set
     */
    public void setIOSLogo(String iOSLogo) {
        this.IOSLogo = iOSLogo;
    }

    /**
     * @return The AndroidLogo
     */
    public String getAndroidLogo() {
        return AndroidLogo;
    }

    /**
     * @param androidLogo the AndroidLogo to set
     */
    public void setAndroidLogo(String androidLogo) {
        this.AndroidLogo = androidLogo;
    }

    /**
     * @return The cMSPageList
     */
    public List<CMSPageList> getcMSPageList() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it also
        // change this object.
        return cMSPageList;
    }

    /**
     * @param cMSPageList the cMSPageList to set
     */
    public void setcMSPageList(List<CMSPageList> cMSPageList) {
        this.cMSPageList = cMSPageList;
    }

    /**
     * @return The pRayerList
     */
    public List<PrayerList> getpRayerList() {
        return pRayerList;
    }

    /**
     * @param pRayerList the pRayerList to set
     */
    public void setpRayerList(List<PrayerList> pRayerList) {
        this.pRayerList = pRayerList;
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

    public String getPrayer() {
        return Prayer;
    }

    public void setPrayer(String prayer) {
        this.Prayer = prayer;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads; the two nested lists sit between
     * the logo strings and status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.organisationID);
        dest.writeString(this.name);
        dest.writeString(this.webSite);
        dest.writeString(this.IOSLogo);
        dest.writeString(this.AndroidLogo);
        // Each CMSPageList element is written with its own writeToParcel, so the element classes
        // must keep their own read and write order consistent as well.
        dest.writeTypedList(this.cMSPageList);
        dest.writeTypedList(this.pRayerList);
        dest.writeValue(this.status);
        dest.writeString(this.errorMessage);
        dest.writeString(this.Prayer);
        dest.writeString(this.Description);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OrganisationDetail{");
        sb.append("organisationID=").append(this.organisationID);
        sb.append(", name='").append(this.name).append('\'');
        sb.append(", webSite='").append(this.webSite).append('\'');
        sb.append(", IOSLogo='").append(this.IOSLogo).append('\'');
        sb.append(", AndroidLogo='").append(this.AndroidLogo).append('\'');
        // Lists are appended through List.toString, which calls each element's toString, so the
        // nested records appear inline inside the braces.
        sb.append(", cMSPageList=").append(this.cMSPageList);
        sb.append(", pRayerList=").append(this.pRayerList);
        sb.append(", status=").append(this.status);
        sb.append(", errorMessage='").append(this.errorMessage).append('\'');
        sb.append(", Prayer='").append(this.Prayer).append('\'');
        sb.append(", Description='").append(this.Description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
