/*
 * Holds the details of one extra entry: ID, title, description, image URL, address, email, contact
 * and school ID. All are plain strings, null until set, with no validation, and the object can be
 * serialized whole.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class ExtrasDetails implements Serializable {

    /**
     * No setter here checks that the ID is unique or non-empty. That is up to whoever fills the
     * object.
     */
    private String extraId;

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public String getExtraImageurl() {
        return extraImageurl;
    }

    public void setExtraImageurl(String extraImageurl) {
        this.extraImageurl = extraImageurl;
    }

    public String getExtraAddress() {
        return extraAddress;
    }

    public void setExtraAddress(String extraAddress) {
        this.extraAddress = extraAddress;
    }

    public String getExtraEmail() {
        return extraEmail;
    }

    public void setExtraEmail(String extraEmail) {
        this.extraEmail = extraEmail;
    }

    public String getExtraContact() {
        return extraContact;
    }

    public void setExtraContact(String extraContact) {
        this.extraContact = extraContact;
    }

    /**
     * The school ID is stored as given. Nothing in this class links it to any other model.
     */
    public String getExtraSchoolId() {
        return extraSchoolId;
    }

    public void setExtraSchoolId(String extraSchoolId) {
        this.extraSchoolId = extraSchoolId;
    }

    /**
     * These fields come after the accessors but are ordinary private strings, null until set.
     */
    private String extraTitle;

    private String extraDescription;

    private String extraImageurl;

    private String extraAddress;

    /**
     * Stored as a raw string. No email format check is made.
     */
    private  String extraEmail;

    private String extraContact;

    private String extraSchoolId;
}
