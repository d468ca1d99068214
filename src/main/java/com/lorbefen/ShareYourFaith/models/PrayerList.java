/*
 * Holds one prayer entry of four strings: the text, an audio reference, a language code and a
 * language name. Gson fills it through the SerializedName keys, and it is parcelled either on its
 * own or inside OrganisationDetail's prayer list. writeToParcel and the Parcel constructor must
 * handle the four strings in the same order.
 */
package com.lorbefen.ShareYourFaith.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrayerList implements Parcelable {
    public static final Parcelable.Creator<PrayerList> CREATOR = new Parcelable.Creator<PrayerList>() {
        @Override
        public PrayerList createFromParcel(Parcel source) {
            return new PrayerList(source);
        }

        @Override
        public PrayerList[] newArray(int size) {
            return new PrayerList[size];
        }
    };
    /**
     * The JSON key matches the capitalised field name exactly; renaming the field has no effect on
     * Gson because the annotation fixes the key.
     */
    @SerializedName("PrayerText")
    @Expose
    private String PrayerText;
    @SerializedName("PrayerAudio")
    @Expose
    private String PrayerAudio;
    @SerializedName("LanguageCode")
    @Expose
    private String LanguageCode;
    @SerializedName("Language")
    @Expose
    private String Language;

    /**
     * No args constructor for use in serialization
     */
    public PrayerList() {
    }

    /**
     * Order is PrayerText, PrayerAudio, LanguageCode, Language. All four are strings, so a
     * mismatch with writeToParcel would not fail; it would quietly put, for example, the audio
     * value into the text field.
     */
    protected PrayerList(Parcel in) {
        // writeString/readString carry null, so a missing field stays null after parcelling.
        this.PrayerText = in.readString();
        this.PrayerAudio = in.readString();
        this.LanguageCode = in.readString();
        this.Language = in.readString();
    }

    /**
     * @return The PrayerText
     */
    public String getPrayerText() {
        return PrayerText;
    }

    /**
     * @param PrayerText the PrayerText to set
     */
    public void setPrayerText(String PrayerText) {
        this.PrayerText = PrayerText;
    }

    /**
     * @return The PrayerAudio
     */
    public String getPrayerAudio() {
        return PrayerAudio;
    }

    /**
     * @param PrayerAudio the PrayerAudio to set
     */
    public void setPrayerAudio(String PrayerAudio) {
        this.PrayerAudio = PrayerAudio;
    }

    /**
     * @return The LanguageCode
     */
    public String getLanguageCode() {
        return LanguageCode;
    }

    /**
     * @param LanguageCode the LanguageCode to set
     */
    public void setLanguageCode(String LanguageCode) {
        this.LanguageCode = LanguageCode;
    }

    /**
     * @return The Language
     */
    public String getLanguage() {
        return Language;
    }

    /**
     * @param Language the Language to set
     */
    public void setLanguage(String Language) {
        this.Language = Language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the constructor. OrganisationDetail's writeTypedList
        // calls this method once for each prayer.
        dest.writeString(this.PrayerText);
        dest.writeString(this.PrayerAudio);
        dest.writeString(this.LanguageCode);
        dest.writeString(this.Language);
    }

    @Override
    public String toString() {
        // Each string is quoted; a null value prints as null, for example PrayerAudio='null'.
        final StringBuilder sb = new StringBuilder("PrayerList{");
        sb.append("PrayerText='").append(this.PrayerText).append('\'');
        sb.append(", PrayerAudio='").append(this.PrayerAudio).append('\'');
        sb.append(", LanguageCode='").append(this.LanguageCode).append('\'');
        sb.append(", Language='").append(this.Language).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
