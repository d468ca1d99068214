/*
 * Holds a video list response: the VideoLinksList entries plus a Status flag and an ErrorMessage,
 * filled by Gson from the matching keys. It travels as a Parcelable. The list is parcelled first
 * through VideoLinksList's own methods, then status, then the message, in the same order on write
 * and read.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoList implements Parcelable {
    public static final Parcelable.Creator<VideoList> CREATOR = new Parcelable.Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel source) {
            return new VideoList(source);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };
    @SerializedName("VideoLinksList")
    @Expose
    private List<VideoLinksList> videoLinksList = null;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    /**
     * No args constructor for use in serialization
     */
    public VideoList() {
    }

    /**
     * Reads list, status, errorMessage, matching writeToParcel.
     */
    protected VideoList(Parcel in) {
        // Rebuilds each entry through VideoLinksList.CREATOR; a null list written as length -1
        // comes back as null.
        this.videoLinksList = in.createTypedArrayList(VideoLinksList.CREATOR);
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    /**
     * @return The videoLinksList
     */
    public List<VideoLinksList> getVideoLinksList() {
        // Returns the stored list itself, not a copy.
        return videoLinksList;
    }

    /**
     * @param videoLinksList the VideoLinksList to set
     */
    public void setVideoLinksList(List<VideoLinksList> videoLinksList) {
        this.videoLinksList = videoLinksList;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue for status keeps null apart from false when the object is unparcelled.
        dest.writeTypedList(this.videoLinksList);
        dest.writeValue(this.status);
        dest.writeString(this.errorMessage);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoList{");
        // Entries print through VideoLinksList.toString, nested inside this object's braces.
        sb.append("videoLinksList=").append(this.videoLinksList);
        sb.append(", status=").append(this.status);
        sb.append(", errorMessage='").append(this.errorMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
