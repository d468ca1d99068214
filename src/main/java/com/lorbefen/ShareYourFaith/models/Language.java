package com.lorbefen.ShareYourFaith.models;

/**
 * A language the app can show, as a code (e.g. "en", "es", "zh-rTW") and its display name. Saved
 * as JSON under "preferred_lang".
 */
public class Language {
    private String language_code;
    private String language_name;

    /**
     * An empty constructor, for building a Language from its saved JSON.
     */
    public Language() {
    }

    /**
     * language_code is a code such as "en" or "zh-rTW". language_name is the name shown.
     */
    public Language(String language_code, String language_name) {
        this.language_code = language_code;
        this.language_name = language_name;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }
}
