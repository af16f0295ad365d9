/*
 * One contact entry as eight strings with plain get and set pairs. Nothing is validated, unset
 * fields read as null, and Serializable lets Java serialization write the object whole.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class ContactDetails implements Serializable {

    private String contactId;
    private String contactName;
    /**
     * contactNumber and contactNumber2 are independent; neither is required, and no order between
     * them is enforced.
     */
    private String contactNumber;
    private String contactNumber2;
    private String contactEmail;
    /**
     * Fax and address are plain text, stored as given.
     */
    private String contactFax;
    private String contactAddress;
    /**
     * Free text like the rest; this class defines no fixed set of values for it.
     */
    private String contactDept;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactNumber2() {
        return contactNumber2;
    }

    public void setContactNumber2(String contactNumber2) {
        this.contactNumber2 = contactNumber2;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactFax() {
        return contactFax;
    }

    public void setContactFax(String contactFax) {
        this.contactFax = contactFax;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactDept() {
        return contactDept;
    }

    public void setContactDept(String contactDept) {
        this.contactDept = contactDept;
    }
}
