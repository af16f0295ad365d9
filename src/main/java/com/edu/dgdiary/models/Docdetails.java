/*
 * Holds one document's ID, name, URL and time as plain strings. Each field stays null until its
 * setter runs, and nothing here checks or parses them.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class Docdetails implements Serializable {
    private String mDocId;
    private String mDocName;
    private String mDocUrl;

    public String getmDocTime() {
        return mDocTime;
    }

    public void setmDocTime(String mDocTime) {
        this.mDocTime = mDocTime;
    }

    /**
     * The time is kept as whatever string was set. No format is enforced.
     */
    private String mDocTime;
    public String getmDocId() {
        return mDocId;
    }

    public void setmDocId(String mDocId) {
        this.mDocId = mDocId;
    }

    public String getmDocName() {
        return mDocName;
    }

    public void setmDocName(String mDocName) {
        this.mDocName = mDocName;
    }

    public String getmDocUrl() {
        return mDocUrl;
    }

    public void setmDocUrl(String mDocUrl) {
        this.mDocUrl = mDocUrl;
    }
}
