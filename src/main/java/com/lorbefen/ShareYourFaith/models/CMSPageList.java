/*
 * Holds one page record from a JSON response, filled by Gson through the SerializedName keys, and
 * carries it between Android components as a Parcelable. writeToParcel writes the five fields in a
 * fixed order and the Parcel constructor reads them back in that same order. A Parcel stores no
 * field names, so the two methods must stay aligned whenever a field is added, removed or moved.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMSPageList implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; createFromParcel
     * hands the work to the protected constructor, and newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<CMSPageList> CREATOR = new Parcelable.Creator<CMSPageList>() {
        @Override
        public CMSPageList createFromParcel(Parcel source) {
            return new CMSPageList(source);
        }

        @Override
        public CMSPageList[] newArray(int size) {
            return new CMSPageList[size];
        }
    };
    @SerializedName("CMSPageID")
    @Expose
    private Integer cMSPageID;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("PageName")
    @Expose
    private String pageName;
    @SerializedName("Header")
    @Expose
    private String header;
    @SerializedName("Body")
    @Expose
    private String body;

    /**
     * No args constructor for use in serialization
     */
    public CMSPageList() {
    }

    /**
     * Reads back what writeToParcel wrote: cMSPageID, organisationID, pageName, header, body.
     */
    protected CMSPageList(Parcel in) {
        // readValue returns a boxed Integer, matching writeValue in writeToParcel, so an id that
        // was null before parcelling comes back as null rather than 0.
        this.cMSPageID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.organisationID = (Integer) in.readValue(Integer.class.getClassLoader());
        // The three strings come back in write order. Because they share one type, swapping two
        // reads would compile and run but put, for example, the header text into pageName.
        this.pageName = in.readString();
        this.header = in.readString();
        this.body = in.readString();
    }

    /**
     * @return The cMSPageID
     */
    public Integer getCMSPageID() {
        return cMSPageID;
    }

    /**
     * @param cMSPageID the cMSPageID to set
     */
    public void setCMSPageID(Integer cMSPageID) {
        this.cMSPageID = cMSPageID;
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
     * @return The pageName
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * @param pageName the pageName to set
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * @return The header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header the header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * The order here is a contract with the Parcel constructor: ids first through writeValue, then
     * the three strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.cMSPageID);
        dest.writeValue(this.organisationID);
        dest.writeString(this.pageName);
        dest.writeString(this.header);
        dest.writeString(this.body);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ids are not; a null field prints as null,
        // for example CMSPageList{cMSPageID=null,...}.
        final StringBuilder sb = new StringBuilder("CMSPageList{");
        sb.append("cMSPageID=").append(this.cMSPageID);
        sb.append(",organisationID=").append(this.organisationID);
        sb.append(",pageName='").append(this.pageName).append('\'');
        sb.append(",header='").append(this.header).append('\'');
        sb.append(",body='").append(this.body).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
