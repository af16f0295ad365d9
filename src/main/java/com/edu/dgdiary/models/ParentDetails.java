/*
 * Parent record of id, name, contact and email strings with plain accessors and no checks; unset
 * fields read as null. The accessor names keep the fields' lower-case p, as in getpId and
 * setpEmail.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class ParentDetails implements Serializable {

    private String pId;
    private String pName;
    private String pContact;
    private String pEmail;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpContact() {
        return pContact;
    }

    public void setpContact(String pContact) {
        this.pContact = pContact;
    }

    public String getpEmail() {
        return pEmail;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }
}
