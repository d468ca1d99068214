/*
 * Holds one video entry, a title and a URL string, filled by Gson and carried as a Parcelable.
 * Both parcel methods handle the title first and the URL second.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoLinksList implements Parcelable {
    public static final Parcelable.Creator<VideoLinksList> CREATOR = new Parcelable.Creator<VideoLinksList>() {
        @Override
        public VideoLinksList createFromParcel(Parcel source) {
            return new VideoLinksList(source);
        }

        @Override
        public VideoLinksList[] newArray(int size) {
            return new VideoLinksList[size];
        }
    };
    @SerializedName("VideoTitle")
    @Expose
    private String videoTitle;
    @SerializedName("VideoURL")
    @Expose
    private String videoURL;

    /**
     * No args constructor for use in serialization
     */
    public VideoLinksList() {
    }

    /**
     * Reads the title and then the URL, the same order writeToParcel uses. Swapping them would
     * exchange the values without any error.
     */
    protected VideoLinksList(Parcel in) {
        this.videoTitle = in.readString();
        this.videoURL = in.readString();
    }

    /**
     * @return The videoTitle
     */
    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * @param videoTitle the videoTitle to set
     */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * @return The videoURL
     */
    public String getVideoURL() {
        return videoURL;
    }

    /**
     * @param videoURL the videoURL to set
     */
    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // VideoList's writeTypedList calls this method for each entry in its list.
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoURL);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VideoLinksList{");
        sb.append("videoTitle='").append(this.videoTitle).append('\'');
        sb.append(", videoURL='").append(this.videoURL).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
