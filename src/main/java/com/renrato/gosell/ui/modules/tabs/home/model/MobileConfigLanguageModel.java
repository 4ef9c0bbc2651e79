package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A language the app offers: its code (e.g. "vi") and display name.
 */
public class MobileConfigLanguageModel {
    private String langCode;
    private String langName;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public MobileConfigLanguageModel(String langCode, String langName) {
        this.langCode = langCode;
        this.langName = langName;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getLangName() {
        return langName;
    }
}
