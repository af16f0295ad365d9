/*
 * Describes one language entry by its ID, name and code, each a string that stays null until set.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class LanguagelistDetails implements Serializable {

    public String getmLang_code() {
        return mLang_code;
    }

    public void setmLang_code(String mLang_code) {
        this.mLang_code = mLang_code;
    }

    /**
     * The code and name are stored independently, so nothing ensures they describe the same
     * language.
     */
    private String mLang_id;
    private String mLang_name;
    private String mLang_code;
    public String getmLang_id() {
        return mLang_id;
    }

    public void setmLang_id(String mLang_id) {
        this.mLang_id = mLang_id;
    }

    public String getmLang_name() {
        return mLang_name;
    }

    public void setmLang_name(String mLang_name) {
        this.mLang_name = mLang_name;
    }
}
